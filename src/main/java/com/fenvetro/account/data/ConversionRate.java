/*
 * Holds a conversion rate as an AccountState value plus a long timestamp, and plugs both into the
 * DiffableObject scheme. readFields and writeFields stream the two fields after the superclass
 * state. subtractFrom and addTo turn an object into a delta against another object and back again,
 * and freeze, copy and newEmpty manage the shared frozen DEFAULT. Streams for protocol versions
 * below 46 are rejected in both directions.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.CompactNumber;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;
import java.io.IOException;
import java.io.InvalidObjectException;

public class ConversionRate extends DiffableObject implements CustomSerializable {
    /**
     * Shared instance, frozen in the static block; newEmpty hands it out as the empty baseline for
     * diffs, so it must not be changed.
     */
    public static final ConversionRate DEFAULT;
    private AccountState rate;
    private long timestamp; // field v46

    static {
        DEFAULT = new ConversionRate();
        ConversionRate.DEFAULT.freeze();
    }

    public ConversionRate() {
        // Starts from AccountState.DEFAULT rather than null so freeze, copy and the diff methods
        // always have a value to work on; timestamp starts at 0.
        this.rate = AccountState.DEFAULT;
    }

    public final void readFields(final CustomInput customInput) throws IOException {
        final int registrySize = customInput.registrySize();
        // registrySize is treated as the protocol version and the class needs at least 46, so a
        // version 45 stream throws InvalidObjectException before anything is read.
        if (registrySize < 46) {
            throw new InvalidObjectException(new StringBuffer("Unable to serialize/deserialize this class for protocol version ").append(registrySize).toString());
        }
        super.readFields(customInput);
        // Must read in exactly the order writeFields writes: superclass state, then rate, then
        // timestamp.
        this.rate = (AccountState) customInput.readCustomSerializable();
        this.timestamp = customInput.readLong();
    }

    public final void writeFields(final CustomOutput customOutput) throws IOException {
        final int registrySize = customOutput.registrySize();
        if (registrySize < 46) {
            throw new InvalidObjectException(new StringBuffer("Unable to serialize/deserialize this class for protocol version ").append(registrySize).toString());
        }
        super.writeFields(customOutput);
        customOutput.writeObject(this.rate);
        customOutput.writeLong(this.timestamp);
    }

    protected final void subtractFrom(final DiffableObject diffableObject) {
        super.subtractFrom(diffableObject);
        final ConversionRate conversionRate = (ConversionRate) diffableObject;
        this.rate = (AccountState) TransferObjects.difference(this.rate, conversionRate.rate);
        // Timestamps are diffed by plain subtraction, e.g. 1500 minus 1200 stores 300, which addTo
        // adds back.
        this.timestamp -= conversionRate.timestamp;
    }

    protected final void addTo(final DiffableObject diffableObject) {
        super.addTo(diffableObject);
        final ConversionRate conversionRate = (ConversionRate) diffableObject;
        this.rate = (AccountState) TransferObjects.merge(this.rate, conversionRate.rate);
        this.timestamp += conversionRate.timestamp;
    }

    public boolean equals(final Object o) {
        if (!super.equals(o)) {
            return false;
        }
        final ConversionRate conversionRate = (ConversionRate) o;
        return ((this.rate != null) ? this.rate.equals(conversionRate.rate) : (conversionRate.rate == null)) && this.timestamp == conversionRate.timestamp;
    }

    public int hashCode() {
        // The (int) cast keeps only the low 32 bits of timestamp, so e.g. 4294967297 hashes the
        // same as 1.
        return (super.hashCode() * 31 + ((this.rate != null) ? this.rate.hashCode() : 0)) * 31 + (int) this.timestamp;
    }

    public final boolean freeze() {
        if (!super.freeze()) {
            return false;
        }
        // Reached only when super.freeze reports success, and freezes the nested rate along with
        // this object.
        this.rate.freeze();
        return true;
    }

    public final DiffableObject newEmpty() {
        return ConversionRate.DEFAULT;
    }

    protected final Object copy() {
        final ConversionRate conversionRate = new ConversionRate();
        super.copyStateTo(conversionRate);
        // The rate reference is shared with the source, not cloned.
        conversionRate.rate = this.rate;
        conversionRate.timestamp = this.timestamp;
        return conversionRate;
    }

    public String toString() {
        return new StringBuffer("ConvRate{").append(String.valueOf(this.rate)).append(", ").append(CompactNumber.format(this.timestamp)).append("}").toString();
    }
}
