/*
 * Carries the instrument whose order parameters are being asked for, together with a grid flag and
 * an order editor type, as a change request that can be serialized and diffed. A frozen DEFAULT is
 * the empty baseline returned by newEmpty, and setters call checkWritable before changing state.
 * readFields and writeFields must handle the fields in the same order. subtractFrom and addTo
 * compute and reapply deltas of the key and type against another request. The grid flag is on the
 * wire only when the stream's protocol version is at least 38.
 */
package com.fenvetro.account.data;

import java.io.IOException;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;

/**
 * Request for the order parameters of an instrument.
 */
public class GridOrderRequest extends ChangeRequest implements CustomSerializable {

	/**
	 * Shared baseline instance; it is frozen in the static block before any other code can reach
	 * it.
	 */
	public static final GridOrderRequest DEFAULT = new GridOrderRequest();
	static {
		DEFAULT.freeze();
	}

	private Instrument key = Instrument.DEFAULT;
	private boolean requestForGrid;
	private OrderEditorType type = OrderEditorType.UNDEFINED;

	/**
	 * Specifies the key (instrument) of the order.
	 * @param key instrument of the order
	 */
	public final void setKey(Instrument key) {
		checkWritable();
		// A null key is rejected here, so later calls such as equals, hashCode and freeze can call
		// methods on key without checking for null.
		if (key == null) throw new NullPointerException();
		this.key = key;
	}

	public final void readFields(CustomInput in) throws IOException {
		// The stream's registry size is used as the protocol version; it decides whether the grid
		// flag is present.
		int protocolVersion = in.registrySize();
		super.readFields(in);
		key = (Instrument) in.readCustomSerializable();
		// Below version 38 nothing is read for the flag, so requestForGrid keeps the value it had
		// before this call.
		if (protocolVersion >= 38) {
			requestForGrid = in.readBoolean();
		}
		type = (OrderEditorType) in.readCustomSerializable();
	}

	public final void writeFields(CustomOutput out) throws IOException {
		// Must mirror readFields exactly: same order and same version gate, or the reader would
		// take the wrong bytes for type.
		int protocolVersion = out.registrySize();
		super.writeFields(out);
		out.writeObject(key);
		if (protocolVersion >= 38) {
			out.writeBoolean(requestForGrid);
		}
		out.writeObject(type);
	}

	protected final void subtractFrom(DiffableObject _o) {
		GridOrderRequest o = (GridOrderRequest) _o;
		key = (Instrument) TransferObjects.difference(key, o.key);
		type = (OrderEditorType) TransferObjects.difference(type, o.type);
	}

	public final boolean isValid() {
		return key.equals(Instrument.DEFAULT);
	}

	protected final void addTo(DiffableObject _o) {
		GridOrderRequest o = (GridOrderRequest) _o;
		key = (Instrument) TransferObjects.merge(key, o.key);
		type = this.type != null ? this.type : o.type;
	}

	/**
	 * Clears the request for the order grid.
	 */
	public final void clearRequestForGrid() {
		checkWritable();
		requestForGrid = false;
	}

	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof GridOrderRequest)) return false;

		final GridOrderRequest that = (GridOrderRequest) obj;
		if (!key.equals(that.key)) return false;
		if (this.requestForGrid != that.requestForGrid) return false;
		return this.type.equals(that.type);
	}

	public int hashCode() {
		int result;
		// Hash built with multiplier 29: a true flag starts at 1, becomes 29 + type hash, then 29
		// times that plus the key hash.
		result = requestForGrid ? 1 : 0;
		result = 29 * result + type.hashCode();
		result = 29 * result + key.hashCode();
		return result;
	}

	public final boolean freeze() {
		// The key is frozen only when the base freeze reports true.
		if (super.freeze()) {
			key.freeze();
			return true;
		}
		return false;
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	/**
	 * The new request shares the key and type references with this one, and the base state is
	 * copied through copyStateTo.
	 */
	protected final Object copy() {
		GridOrderRequest request = new GridOrderRequest();
		super.copyStateTo(request);
		request.key = key;
		request.type = type;
		request.requestForGrid = requestForGrid;
		return request;
	}

	/**
	 * Returns a string representation of the object.
	 * @return a string representation of the object.
	 */
	public String toString() {
		return key +
			"{type=" + type +
			", requestForGrid=" + requestForGrid +
			"}\n";
	}
}
