/*
 * Carries a request for orders whose only payload is a single string, sent from protocol version 2
 * onwards. It follows the change-request pattern: a frozen DEFAULT baseline, setters guarded by
 * checkWritable, version-gated serialization, and per-field diff and merge against another
 * request.
 */
package com.fenvetro.account.data;

import java.io.IOException;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;

public final class OrdersRequest extends ChangeRequest implements CustomSerializable {

	public static final OrdersRequest DEFAULT;
	static {
		DEFAULT = new OrdersRequest();
		DEFAULT.freeze();
	}

	private String dummy = "";

	public final void readFields(CustomInput in) throws IOException {
		int protocolVersion = in.registrySize();
		super.readFields(in);
		// Before version 2 nothing is read, so the string stays at its current value; writeFields
		// uses the same gate.
		if (protocolVersion >= 2) {
			dummy = in.readUtf();
		}
	}

	public final void writeFields(CustomOutput out) throws IOException {
		int protocolVersion = out.registrySize();
		super.writeFields(out);
		if (protocolVersion >= 2) {
			out.writeString(dummy);
		}
	}

	protected final void subtractFrom(DiffableObject _o) {
		OrdersRequest o = (OrdersRequest) _o;
		dummy = (String) TransferObjects.difference(dummy, o.dummy);
	}

	public final void setDummy(String dummy) {
		checkWritable();
		requireNonNull(dummy);
		this.dummy = dummy;
	}

	public final boolean isValid() {
		// Reports true only while the string equals the empty string.
		return "".equals(dummy);

	}

	protected final void addTo(DiffableObject _o) {
		OrdersRequest o = (OrdersRequest) _o;
		// Keeps this value unless it is null, and otherwise takes the other request's value.
		dummy = dummy != null ? dummy : o.dummy;
	}

	public final boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof OrdersRequest)) return false;

		final OrdersRequest that = (OrdersRequest) obj;
		return this.dummy.equals(that.dummy);
	}

	public final int hashCode() {
		int result;
		// A fixed string hash plus the string's hash; two requests with equal strings hash the
		// same.
		result = "Orders request".hashCode();
		result = result + this.dummy.hashCode();
		return result;
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	protected final Object copy() {
		// The string reference is shared with the copy, and the base state is copied through
		// copyStateTo.
		OrdersRequest request = new OrdersRequest();
		super.copyStateTo(request);
		request.dummy = dummy;
		return request;
	}

	public final String toString() {
		return "Orders request" +
			"{dummy=" + dummy +
			"}\n";
	}
}
