/*
 * A change request with one string field whose wire presence depends on the registry size: from 2
 * up the string follows the parent's fields, below that only the parent's fields are exchanged. It
 * offers a setter that checks writability and rejects null before assigning. subtractFrom and
 * addTo pair with another request to diff and fill in the string, and isValid accepts only the
 * empty string.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;

import java.io.IOException;

public class NewsRequest extends ChangeRequest implements CustomSerializable {
	public static final NewsRequest DEFAULT = new NewsRequest();

	private String dummy = "";

	static {
		DEFAULT.freeze();
	}

	public final void readFields(CustomInput custominput) throws IOException {
		int protocol_version = custominput.registrySize();
		super.readFields(custominput);
		// At registry size 1 the string is not read and keeps its current value, the empty string
		// for a new instance.
		if (protocol_version >= 2) {
			dummy = custominput.readString();
		}
	}

	public final void writeFields(CustomOutput customoutput) throws IOException {
		int protocol_version = customoutput.registrySize();
		super.writeFields(customoutput);
		if (protocol_version >= 2) {
			customoutput.writeString(dummy);
		}
	}

	protected final void subtractFrom(DiffableObject diffableobject) {
		NewsRequest start = (NewsRequest) diffableobject;
		dummy = (java.lang.String) TransferObjects.difference(dummy, start.dummy);
	}

	/**
	 * checkWritable runs before the null check; keeping the string non-null matters because equals
	 * and hashCode call its methods directly.
	 */
	public final void setDummy(String s) {
		checkWritable();
		requireNonNull(s);
		dummy = s;
	}

	public final boolean isValid() {
		// Written with the literal first, so a null string yields false instead of throwing.
		return "".equals(dummy);
	}

	protected final void addTo(DiffableObject obj) {
		NewsRequest other = (NewsRequest) obj;
		dummy = (dummy != null) ? dummy : other.dummy;
	}

	public boolean equals(final Object obj) {
		if (this == obj)
			return true;

		if (obj == null || getClass() != obj.getClass())
			return false;

		final NewsRequest req = (NewsRequest) obj;
		if (!dummy.equals(req.dummy))
			return false;

		return true;
	}

	public int hashCode() {
		// Adds a fixed class-name hash to the string's hash, so requests with equal strings hash
		// alike, as equals requires.
		return "NewsRequestTO".hashCode() + dummy.hashCode();
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	protected final Object copy() {
		NewsRequest obj = new NewsRequest();
		super.copyStateTo(obj);
		obj.dummy = dummy;
		return obj;
	}

	public String toString() {
		return "NewsRequestTO{dummy=" + dummy + "}\n";
	}
}
