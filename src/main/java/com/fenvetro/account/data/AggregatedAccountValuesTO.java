/*
 * Carries an account id, a list of instruments and a list of int margin values as a diffable
 * transfer object. readFields and writeFields stream these three after the superclass fields, in
 * the same order, and refuse any protocol version below 57. subtractFrom turns an object into a
 * delta against a start object, and addTo rebuilds a full object from a delta and a base, field by
 * field through TransferObjects. The frozen shared INSTANCE is what newEmpty returns, and the
 * lists default to MarshalList.EMPTY_LIST2 and DiffableIntList.EMPTY.
 */
package com.fenvetro.account.data;

import java.io.IOException;
import java.io.InvalidObjectException;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableIntList;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.api.TransferObjects;

/**
 * TO with aggregated account values: account id, instruments and margin values
 */
public class AggregatedAccountValuesTO 
	extends DiffableObject
	implements CustomSerializable
{
	/**
	 * Shared empty value handed out by newEmpty; the static block freezes it as soon as the class
	 * loads.
	 */
	public static final AggregatedAccountValuesTO INSTANCE = new AggregatedAccountValuesTO();

	static { INSTANCE.freeze(); }

	private int accountId;
	
	private MarshalList instruments = MarshalList.EMPTY_LIST2;

	private DiffableIntList marginValues = DiffableIntList.EMPTY;

	// --- methods of DiffableObject and TransferObject ---

	public final void readFields(CustomInput in)
		throws IOException
	{
		// The value from registrySize() serves as the protocol version, and writeFields applies
		// the same check, so reading and writing agree; below 57 this throws
		// InvalidObjectException before the superclass reads anything.
		int protocolVersion = in.registrySize();
		if (protocolVersion < 57) {
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + protocolVersion);
		}

		super.readFields(in);

		// Field order must match writeFields exactly: id, then instruments, then margin values.
		this.accountId = in.readInt();
		this.instruments = (MarshalList)in.readCustomSerializable();
		this.marginValues = (DiffableIntList)in.readCustomSerializable();
	}

	public final void writeFields(CustomOutput out)
		throws IOException
	{
		int protocolVersion = out.registrySize();
		if (protocolVersion < 57) {
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + protocolVersion);
		}

		super.writeFields(out);

		out.writeInt(this.accountId);
		out.writeCustomSerializable(this.instruments);
		out.writeCustomSerializable(this.marginValues);
	}

	protected final void subtractFrom(DiffableObject startObj)
	{
		super.subtractFrom(startObj);

		AggregatedAccountValuesTO start = (AggregatedAccountValuesTO)startObj;
		// The id is subtracted like a number and addTo adds it back, e.g. id 42 against a start id
		// of 40 gives a delta of 2, and 2 added to 40 restores 42.
		accountId -= start.accountId;
		instruments = (MarshalList)TransferObjects.difference(this.instruments, start.instruments);
		this.marginValues = (DiffableIntList)TransferObjects.difference(this.marginValues, start.marginValues);
	}


	protected final void addTo(DiffableObject baseObj)
	{
		super.addTo(baseObj);

		AggregatedAccountValuesTO base = (AggregatedAccountValuesTO)baseObj;
		
		// Mirror of subtractFrom, so a delta id of 2 on a base id of 40 yields 42, and the lists
		// are merged with the base's lists.
		this.accountId += base.accountId;
		this.instruments = (MarshalList)TransferObjects.merge(this.instruments, base.instruments);
		this.marginValues = (DiffableIntList)TransferObjects.merge(this.marginValues, base.marginValues);
	}

	// --- new properties and methods

	public final int getAccountId() {
		return accountId;
	}

	public final MarshalList getInstruments() {
		return instruments;
	}

	public final DiffableIntList getMarginValues() {
		return marginValues;
	}

	// Infrastructure


	public final boolean freeze() {

		// The lists are frozen only when super.freeze() returns true; otherwise false is passed on
		// and the lists are left as they are.
		if (!super.freeze()) {
			return false;
		}

		instruments.freeze();
		marginValues.freeze();

		return true;
	}


	public final DiffableObject newEmpty() {
		return INSTANCE;
	}

	protected final Object copy() {
		// The lists are shared by reference, so the copy and the original point at the same list
		// objects.
		AggregatedAccountValuesTO copy = new AggregatedAccountValuesTO();
		super.copyStateTo(copy);

		copy.accountId = this.accountId;
		copy.instruments = this.instruments;
		copy.marginValues = this.marginValues;

		return copy;
	}

	public boolean equals(Object obj) {

		if (!super.equals(obj)) {
			return false;
		}
		// The cast is only reached after super.equals has returned true.
		AggregatedAccountValuesTO other = (AggregatedAccountValuesTO)obj;
		return accountId == other.accountId &&
			(instruments != null ? instruments.equals(other.instruments) : other.instruments == null) &&
			(marginValues != null ? marginValues.equals(other.marginValues) : other.marginValues == null);
	}

	public int hashCode() {
		int result = super.hashCode();
		// Uses the 31 multiplier over the same three fields that equals compares, on top of the
		// superclass hash.
		result = 31 * result + accountId;
		result = 31 * result + (instruments != null ? instruments.hashCode() : 0);
		result = 31 * result + (marginValues != null ? marginValues.hashCode() : 0);
		return result;
	}

	public String toString() {
		return "AggregatedAccountValuesTO{" +
			"accountId=" + accountId +
			", instruments=" + instruments +
			", marginValues=" + marginValues +
			", " + super.toString() +
			'}';
	}

}
