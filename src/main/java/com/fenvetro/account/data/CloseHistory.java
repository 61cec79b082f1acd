/*
 * Holds two int lists, closes and timestamps, as a diffable value that can be written, read,
 * diffed and merged. A frozen DEFAULT instance with empty lists is what newEmpty returns.
 * readFields and writeFields refuse any protocol version below 38. Otherwise they handle the
 * base-class state first, then closes, then timestamps, and both methods must keep that order.
 * subtractFrom and addTo pass each list through TransferObjects.difference or merge in turn, and
 * copy hands the clone the same list references.
 */
package com.fenvetro.account.data;

import java.io.IOException;
import java.io.InvalidObjectException;

import com.fenvetro.format.SafeStrings;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableIntList;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;

/**
 * A history of a position's closes
 */
public class CloseHistory extends DiffableObject implements CustomSerializable {

	public static final CloseHistory DEFAULT = new CloseHistory();

	static {
		// Frozen once at class load; freeze, defined below, also freezes both lists.
		DEFAULT.freeze();
	}

	private DiffableIntList closes = DiffableIntList.EMPTY;
	private DiffableIntList timestamps = DiffableIntList.EMPTY;

    public final void readFields(final CustomInput in) throws IOException {
        final int version = in.registrySize();
		// The value from registrySize() serves as the protocol version; below 38 this class has no
		// wire form, so both directions throw rather than read or write anything.
		if (version < 38)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + version);

        super.readFields(in);
        // Read order must mirror writeFields exactly: base state, then closes, then timestamps.
        closes = (DiffableIntList) in.readCustomSerializable();
        timestamps = (DiffableIntList) in.readCustomSerializable();
    }

    public final void writeFields(final CustomOutput out) throws IOException {
        final int version = out.registrySize();
		if (version < 38)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + version);

        super.writeFields(out);
        out.writeCustomSerializable(closes);
        out.writeCustomSerializable(timestamps);
    }

    protected final void subtractFrom(DiffableObject base) {
		CloseHistory _this = (CloseHistory) base;
        // Each list is replaced by its difference against the base's list; the cast above is
        // unchecked, so a base of another type throws ClassCastException.
        closes = (DiffableIntList) TransferObjects.difference(closes, _this.closes);        
        timestamps = (DiffableIntList) TransferObjects.difference(timestamps, _this.timestamps);
    }

    protected final void addTo(DiffableObject dop) {
		CloseHistory that = (CloseHistory) dop;
		closes = (DiffableIntList) TransferObjects.merge(closes, that.closes);
		timestamps = (DiffableIntList) TransferObjects.merge(timestamps, that.timestamps);
    }
    
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        CloseHistory that = (CloseHistory) obj;
		if (!closes.equals(that.closes)) return false;
		if (!timestamps.equals(that.timestamps)) return false;
		return true;
    }

    public int hashCode() {
		// Folds the same two fields that equals compares, as closes times 31 plus timestamps.
		return closes.hashCode() * 31 + timestamps.hashCode();
    }

    public final boolean freeze() {
        // The lists are frozen only when super.freeze() returns true; otherwise false is returned
        // and the lists are left untouched.
        if (super.freeze()) {
			closes.freeze();
			timestamps.freeze();
            return true;
        } else {
            return false;
        }
    }

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	/**
	 * The clone gets the base state through copyStateTo and shares both list objects with this
	 * instance.
	 */
	protected final Object copy() {
		CloseHistory clone = new CloseHistory();
		super.copyStateTo(clone);
		clone.closes = closes;
		clone.timestamps = timestamps;
		return clone;
	}

    public String toString() {
        return "QBCD" +
            "{closes=" + SafeStrings.describe(closes) +
			", timestamps=" + SafeStrings.describe(timestamps) +
            "}";
    }
}
