/*
 * A change request carrying one string field, exchanged only when the stream's registry size is 42
 * or more. readFields and writeFields handle the parent's fields first and then the string, so
 * both ends must use the same order. subtractFrom and addTo form a pair against a base request:
 * subtraction stores the TransferObjects.difference of the strings, and addition takes the base's
 * string only where the local one is null. A frozen shared DEFAULT is both what newEmpty returns
 * and the reference isValid compares against.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;

import java.io.IOException;
import java.io.InvalidObjectException;

public class NewsConfigurationRequest extends ChangeRequest implements CustomSerializable {
	/**
	 * Shared instance returned by newEmpty and compared against in isValid; the static block
	 * freezes it right after construction.
	 */
	public static final NewsConfigurationRequest DEFAULT = new NewsConfigurationRequest();

	private String dummy = "";

	static {
		DEFAULT.freeze();
	}

	public final void readFields(CustomInput custominput) throws IOException {
		// registrySize is used as the protocol version here; any value under 42, such as 41,
		// throws before super.readFields runs.
		int protocol_version = custominput.registrySize();
		if (protocol_version < 42) {
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + protocol_version);
		}
		super.readFields(custominput);
		dummy = custominput.readString();
	}

	public final void writeFields(CustomOutput customoutput) throws IOException {
		int protocol_version = customoutput.registrySize();
		if (protocol_version < 42) {
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + protocol_version);
		}
		super.writeFields(customoutput);
		customoutput.writeString(dummy);
	}

	protected final void subtractFrom(DiffableObject diffableobject) {
		super.subtractFrom(diffableobject);

		NewsConfigurationRequest start = (NewsConfigurationRequest) diffableobject;

		dummy = (java.lang.String) TransferObjects.difference(dummy, start.dummy);
	}

	/**
	 * Holds only when this request equals DEFAULT, so any string other than the empty one makes
	 * the request invalid.
	 */
	public final boolean isValid() {
		return equals(DEFAULT);
	}

	protected final void addTo(DiffableObject diffableobject) {
		super.addTo(diffableobject);

		NewsConfigurationRequest base = (NewsConfigurationRequest) diffableobject;
		// A non-null local value wins; the base's value is taken only when this one is null.
		dummy = dummy != null ? dummy : base.dummy;
	}

	/**
	 * Starts from super.equals, and only when that holds compares the strings, treating two nulls
	 * as equal.
	 */
	public boolean equals(Object obj) {
		boolean flag = false;

		if (super.equals(obj)) {
			NewsConfigurationRequest other = (NewsConfigurationRequest) obj;
			flag = dummy != null ? dummy.equals(other.dummy)
				: other.dummy == null;
		}
		return flag;
	}

	/**
	 * Combines the parent hash and the string hash with multiplier 31, using 0 for a null string,
	 * so it covers the same state that equals compares.
	 */
	public int hashCode() {
		int i = 0;

		i = 31 * i + super.hashCode();
		i = 31 * i + (dummy != null ? dummy.hashCode() : 0);
		return i;
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	/**
	 * Parent state moves over through copyStateTo; the string reference is shared with the copy.
	 */
	protected final Object copy() {
		NewsConfigurationRequest obj = new NewsConfigurationRequest();
		super.copyStateTo(obj);
		obj.dummy = dummy;
		return obj;
	}

	public String toString() {
		return "NewsConfigurationRequestTO{" + "dummy=" + dummy + ", " + super.toString() + "}";
	}
}
