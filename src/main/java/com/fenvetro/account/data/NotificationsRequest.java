/*
 * A change request holding one string field, usable only from registry size 35 upward; reading and
 * writing throw InvalidObjectException below that. The string follows the parent's fields on the
 * wire. subtractFrom diffs the string against a start request through TransferObjects.difference,
 * and addTo fills a null string from the base. isValid is satisfied only by a request equal to the
 * frozen DEFAULT.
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

public class NotificationsRequest extends ChangeRequest implements CustomSerializable {
	public static final NotificationsRequest DEFAULT = new NotificationsRequest();

	private String dummy = "";

	static {
		DEFAULT.freeze();
	}

	public final void readFields(CustomInput custominput) throws IOException {
		// A size of 34 or less throws before super.readFields runs.
		int protocol_version = custominput.registrySize();
		if (protocol_version < 35) {
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + protocol_version);
		}
		super.readFields(custominput);
		dummy = custominput.readString();
	}

	public final void writeFields(CustomOutput customoutput) throws IOException {
		int protocol_version = customoutput.registrySize();
		if (protocol_version < 35) {
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + protocol_version);
		}
		super.writeFields(customoutput);
		customoutput.writeString(dummy);
	}

	protected final void subtractFrom(DiffableObject diffableobject) {
		NotificationsRequest start = (NotificationsRequest) diffableobject;
		dummy = (java.lang.String) TransferObjects.difference(dummy, start.dummy);
	}

	/**
	 * equals compares only the string after a class check, and DEFAULT holds the empty string, so
	 * any request whose string is empty counts as valid.
	 */
	public final boolean isValid() {
		return equals(DEFAULT);
	}

	protected final void addTo(DiffableObject diffableobject) {
		NotificationsRequest base = (NotificationsRequest) diffableobject;
		// A non-null local value wins; the base's value is taken only when this one is null.
		dummy = dummy != null ? dummy : base.dummy;
	}

	/**
	 * Requires exactly the same class and dereferences the string without a null check.
	 */
	public boolean equals(Object obj) {
		boolean flag = true;
		if (this != obj) {
			if (obj == null || getClass() != obj.getClass()) {
				flag = false;
			} else {
				NotificationsRequest other = (NotificationsRequest) obj;
				if (!dummy.equals(other.dummy)) {
					flag = false;
				}
			}
		}
		return flag;
	}

	public int hashCode() {
		int i = 0;
		// With i starting at 0 the result is just the string's hash, consistent with equals
		// comparing only the string.
		i = 31 * i + dummy.hashCode();
		return i;
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	/**
	 * Parent state moves over through copyStateTo; the string is shared.
	 */
	protected final Object copy() {
		NotificationsRequest obj = new NotificationsRequest();
		super.copyStateTo(obj);
		obj.dummy = dummy;
		return obj;
	}

	public String toString() {
		return "NotificationsRequest{" + "dummy=" + dummy + "}";
	}
}
