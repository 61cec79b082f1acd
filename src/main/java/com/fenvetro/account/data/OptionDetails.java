/*
 * Holds an option's type, strike and expiry time as a value that can be serialized through
 * CustomInput and CustomOutput, and combined field by field with another instance as a difference
 * or a sum. readFields and writeFields share one field order, and both refuse registry sizes below
 * 21. subtractFrom and addTo use integer arithmetic for strike and expires and handle type
 * separately. copy, equals and hashCode cover the same three fields.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.Decimal;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.util.Date;

public class OptionDetails extends DiffableObject implements CustomSerializable {

	/**
	 * Shared instance returned by newEmpty, built with the field defaults: type UNDEFINED, strike
	 * 0 and expires 0.
	 */
	public static final OptionDetails DEFAULT = new OptionDetails();

	/**
	 * The type of the option.
	 */
	private OptionType type = OptionType.UNDEFINED;

	/**
	 * @return the type
	 */
	public final OptionType getType() {
		return type;
	}
	/**
	 * The strike of the option.
	 */
	private int strike;

	/**
	 * The expiration time of the option.
	 */
	private long expires;

	/**
	 * @return the strike
	 */
	public final int getStrike() {
		return strike;
	}

	/**
	 * @return the expires
	 */
	public final long getExpires() {
		return expires;
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.CustomSerializable#readFields(com.fenvetro.mobtr.api.CustomInput)
	 */
	public final void readFields(CustomInput input) throws IOException {
		// Reading and writing apply the same gate: a registry size of 20 throws before anything is
		// read, while 21 or more proceeds.
		int registrySize = input.registrySize();
		if (registrySize < 21)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + registrySize);
		// Superclass state comes first, then expires, type and strike. writeFields must emit
		// exactly this sequence, or every later field is misread.
		super.readFields(input);
		expires = input.readLong();
		type = (OptionType)input.readCustomSerializable();
		strike = input.readInt();
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.CustomSerializable#writeFields(com.fenvetro.mobtr.api.CustomOutput)
	 */
	public final void writeFields(CustomOutput output) throws IOException {
		int registrySize = output.registrySize();
		if (registrySize < 21)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + registrySize);
		super.writeFields(output);
		output.writeLong(expires);
		output.writeCustomSerializable(type);
		output.writeInt(strike);
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.DiffableObject#subtractFrom(com.fenvetro.mobtr.api.DiffableObject)
	 */
	protected final void subtractFrom(DiffableObject o) {
		OptionDetails that = (OptionDetails)o;
		type = (OptionType)TransferObjects.difference(type, that.type);
		// Numeric fields become plain deltas: strike 105 minus 100 leaves 5, and addTo adding 100
		// back restores 105. The long expires follows the same rule, while type goes through
		// TransferObjects.difference instead of arithmetic.
		strike -= that.strike;
		expires -= that.expires;
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.DiffableObject#addTo(com.fenvetro.mobtr.api.DiffableObject)
	 */
	protected final void addTo(DiffableObject o) {
		OptionDetails that = (OptionDetails)o;
		// A non-null type is kept, and only a null one takes the other object's type.
		type = (type != null) ? type : that.type;
		strike += that.strike;
		expires += that.expires;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Uses a getClass() comparison rather than instanceof, so an instance of a subclass never
		// equals an OptionDetails.
		if (o == null || (getClass() != o.getClass()))
			return false;

		OptionDetails that = (OptionDetails)o;
		if (expires != that.expires)
			return false;
		if (strike != that.strike)
			return false;
		// type may be null here, for example after subtractFrom with equal types.
		if (type != null ? !type.equals(that.type) : that.type != null)
			return false;

		return true;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		int result = (type != null) ? type.hashCode() : 0;
		result = 31 * result + strike;
		// Folds the 64-bit expires into 32 bits by XOR-ing its halves. For expires = 2^32 + 5,
		// this gives 0x100000004, which the int cast truncates to 4.
		result = 31 * result + (int)(expires ^ (expires >>> 32));
		return result;
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.DiffableObject#newEmpty()
	 */
	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.DiffableObject#copy()
	 */
	protected final Object copy() {
    	// super.copyStateTo carries the inherited state over first. Fields are then assigned by
    	// reference, so the copy shares the same OptionType object.
    	OptionDetails result = new OptionDetails();
    	super.copyStateTo(result);
    	result.type = type;
    	result.strike = strike;
    	result.expires = expires;
    	return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
    public String toString() {
		// expires is passed to java.util.Date, so it is shown as milliseconds since the epoch,
		// rendered in the default time zone.
		return "OptionDetails{" +
			"type=" + type +
			", strike=" + Decimal.format(strike) +
			", expires=" + new Date(expires).toString() +
			", " +
			"}\n";
	}
}
