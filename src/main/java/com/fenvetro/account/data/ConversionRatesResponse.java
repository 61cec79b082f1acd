/*
 * Pairs a MarshalList of conversion rates with the ConversionRatesRequest it answers, and can be
 * read or written only from protocol version 46 on. On the wire the superclass state comes first,
 * then the rates, then the request, and readFields reads them in that order. subtractFrom and
 * addTo apply TransferObjects to both fields after the superclass has done its part. freeze
 * reaches both fields only when super.freeze succeeds. getChanges swaps in the request returned by
 * copyOnWrite, and newEmpty returns the frozen DEFAULT.
 */
package com.fenvetro.account.data;

import java.io.IOException;
import java.io.InvalidObjectException;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.api.TransferObjects;
import com.fenvetro.mobtr.api.UpdateResponse;

public class ConversionRatesResponse extends UpdateResponse implements
		CustomSerializable {

	public static final ConversionRatesResponse DEFAULT = new ConversionRatesResponse();
    static { DEFAULT.freeze(); }
    
    private MarshalList convertRates;
    private ConversionRatesRequest request;

    /**
     * Both fields start from shared defaults, the frozen request DEFAULT and
     * MarshalList.EMPTY_LIST2, so neither is null on a new response.
     */
    public ConversionRatesResponse() {
        this.request = ConversionRatesRequest.DEFAULT;
        this.convertRates = MarshalList.EMPTY_LIST2;
    }
    
    public final ChangeRequest getResponse() {
        return this.request;
    }

    public final void readFields(CustomInput input) throws IOException {
        int registrySize = input.registrySize();
        // Versions below 46, for example 40, throw InvalidObjectException before anything is
        // consumed.
        if (registrySize < 46) {
            throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + registrySize);
        }
        super.readFields(input);
        // Rates are read before the request to mirror writeFields; swapping these two lines would
        // misread every stream.
        this.convertRates = (MarshalList) input.readCustomSerializable();
        this.request = (ConversionRatesRequest) input.readCustomSerializable();
    }

    public final void writeFields(CustomOutput output) throws IOException {
        int registrySize = output.registrySize();
        if (registrySize < 46) {
            throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + registrySize);
        }
        super.writeFields(output);
        output.writeCustomSerializable(this.convertRates);
        output.writeCustomSerializable(this.request);
    }

    protected final void subtractFrom(DiffableObject o) {
        super.subtractFrom(o);
        ConversionRatesResponse that = (ConversionRatesResponse) o;
        this.convertRates = (MarshalList) TransferObjects.difference(this.convertRates, that.convertRates);
        this.request = (ConversionRatesRequest) TransferObjects.difference(this.request, that.request);
    }

    protected final void addTo(DiffableObject o) {
        super.addTo(o);
        ConversionRatesResponse that = (ConversionRatesResponse) o;
        this.convertRates = (MarshalList) TransferObjects.merge(this.convertRates, that.convertRates);
        this.request = (ConversionRatesRequest) TransferObjects.merge(this.request, that.request);
    }

    public boolean equals(Object o) {
        boolean result = false;
        if (super.equals(o)) {
            ConversionRatesResponse that = (ConversionRatesResponse) o;
            // Both fields must match, each compared null-safely; the cast relies on super.equals
            // having returned true first.
            result = (this.convertRates != null ? this.convertRates.equals(that.convertRates) : that.convertRates == null) && (this.request != null ? this.request.equals(that.request) : that.request == null);
        }
        return result;
    }

    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.convertRates != null ? this.convertRates.hashCode() : 0);
        result = 31 * result + (this.request != null ? this.request.hashCode() : 0);
        return result;
    }

    public final boolean freeze() {
        boolean frozen;
        // Children are frozen only when super.freeze reports true, and that same flag is returned.
        if (frozen = super.freeze()) {
            this.convertRates.freeze();
            this.request.freeze();
        }
        return frozen;
    }

    public final ChangeRequest getChanges() {
        // request is reassigned to what copyOnWrite returns, and that same object is handed back,
        // so the caller's edits land in the request this response holds.
        return this.request = (ConversionRatesRequest) this.request.copyOnWrite();
    }

    public final DiffableObject newEmpty() {
        return DEFAULT;
    }

    /**
     * Shallow copy: the clone shares the rates list and the request with this response.
     */
    protected final Object copy() {
        ConversionRatesResponse clone = new ConversionRatesResponse();
        super.copyStateTo(clone);
        clone.request = this.request;
        clone.convertRates = this.convertRates;
        return clone;
    }

    public String toString() {
        return new StringBuffer().append("ConversionRatesResponseTO{").append("convertrates=").
                append(this.convertRates).append(", request=").append(this.request).
                append(", ").append(super.toString()).append("}").
                    toString();
    }

}
