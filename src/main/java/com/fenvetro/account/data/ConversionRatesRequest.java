/*
 * Carries an Instrument as a change request that can be read or written only from protocol version
 * 46 on. Serialization writes the superclass fields first and then the instrument, and readFields
 * consumes them in that same order. subtractFrom and addTo let the superclass handle its fields
 * first, then replace the instrument with its TransferObjects difference from, or merge with, the
 * other request. DEFAULT is frozen at class load and is what newEmpty returns, and freeze passes
 * on to the held instrument.
 */
package com.fenvetro.account.data;

import java.io.IOException;
import java.io.InvalidObjectException;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;

public class ConversionRatesRequest extends ChangeRequest implements CustomSerializable {
	
	public static final ConversionRatesRequest DEFAULT = new ConversionRatesRequest();
    static { DEFAULT.freeze(); }
    
    private Instrument instrument;

    public ConversionRatesRequest() {
        this.instrument = Instrument.DEFAULT;
    }
    
    public final void readFields(CustomInput input) throws IOException {
        int registrySize = input.registrySize();
        // registrySize serves as the protocol version; any value below 46, such as 45, throws
        // InvalidObjectException before any field is read.
        if (registrySize < 46) {
            throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + registrySize);
        }
        super.readFields(input);
        this.instrument = (Instrument) input.readCustomSerializable();
    }

    public final void writeFields(CustomOutput output) throws IOException {
        int registrySize = output.registrySize();
        // Same gate as readFields, so writer and reader agree that no stream below version 46
        // carries this class.
        if (registrySize < 46) {
            throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + registrySize);
        }
        super.writeFields(output);
        output.writeCustomSerializable(this.instrument);
    }

    protected final void subtractFrom(DiffableObject o) {
        super.subtractFrom(o);
        ConversionRatesRequest that = (ConversionRatesRequest) o;
        this.instrument = (Instrument) TransferObjects.difference(this.instrument, that.instrument);
    }

    /**
     * True only when the held instrument equals Instrument.DEFAULT, so a freshly constructed
     * request reports true.
     */
    public final boolean isValid() {
        return Instrument.DEFAULT.equals(this.instrument);
    }

    protected final void addTo(DiffableObject o) {
        super.addTo(o);
        ConversionRatesRequest that = (ConversionRatesRequest) o;
        this.instrument = (Instrument) TransferObjects.merge(this.instrument, that.instrument);
    }

    public boolean equals(Object o) {
        boolean result = false;
        // The cast below runs only once super.equals has returned true for o; the instrument is
        // then compared null-safely.
        if (super.equals(o)) {
            ConversionRatesRequest that = (ConversionRatesRequest) o;
            result = (this.instrument != null ? this.instrument.equals(that.instrument) : that.instrument == null);
        }
        return result;
    }

    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.instrument != null ? this.instrument.hashCode() : 0);
        return result;
    }

    public final boolean freeze() {
        boolean frozen;
        if (frozen = super.freeze()) {
            this.instrument.freeze();
        }
        return frozen;
    }

    public final DiffableObject newEmpty() {
        return DEFAULT;
    }

    protected final Object copy() {
        ConversionRatesRequest clone = new ConversionRatesRequest();
        super.copyStateTo(clone);
        // Shallow copy: the clone shares this instrument reference instead of getting its own.
        clone.instrument = this.instrument;
        return clone;
    }
    
    public String toString() {
        return new StringBuffer().append("ConversionRatesRequestTO{").append("instrument=").
                append(this.instrument).append(", ").append(super.toString()).append("}").
                    toString();
    }
}
