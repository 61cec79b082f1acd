/*
 * Carries the id of the order whose details are asked for, plus a string field, as a change
 * request that can be serialized, diffed and merged. Serialization rejects registry sizes below 17
 * and writes the superclass state, then the string, then the id. Differences subtract the id and
 * pass the string through TransferObjects. isValid reports true only when the id is zero.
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

/**
 * The <code>OrderDetailsRequest</code> represents request for order details.
 */
public class OrderDetailsRequest extends ChangeRequest implements CustomSerializable {

	/**
	 * Shared instance returned by newEmpty, with id 0 and an empty string, frozen by the static
	 * block below.
	 */
	public static final OrderDetailsRequest DEFAULT = new OrderDetailsRequest();

	static {
		DEFAULT.freeze();
	}

	/**
	 * The dummy string.
	 */
	private String dummy = "";

	/**
	 * The int field, which specifies order id for which details should be
	 * requested.
	 */
	private int orderId;

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.CustomSerializable#readFields(com.fenvetro.mobtr.api.CustomInput)
	 */
	public final void readFields(CustomInput input) throws IOException {
		int registrySize = input.registrySize();
		// The same gate as writeFields: a registry size of 16 throws, while 17 and above proceed.
		if (registrySize < 17)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + registrySize);
		// After the superclass state, the order is dummy then orderId, matching writeFields
		// exactly.
		super.readFields(input);
		dummy = input.readString();
		orderId = input.readInt();
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.CustomSerializable#writeFields(com.fenvetro.mobtr.api.CustomOutput)
	 */
	public final void writeFields(CustomOutput output) throws IOException {
		int registrySize = output.registrySize();
		if (registrySize < 17)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + registrySize);
		super.writeFields(output);
		output.writeString(dummy);
		output.writeInt(orderId);
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.DiffableObject#subtractFrom(com.fenvetro.mobtr.api.DiffableObject)
	 */
	protected final void subtractFrom(DiffableObject o) {
		OrderDetailsRequest that = (OrderDetailsRequest) o;
		// The id becomes a delta: a request for 7 against a base of 7 leaves 0, which isValid then
		// reports as true. addTo with the same base adds the 7 back.
		orderId -= that.orderId;
		dummy = (String) TransferObjects.difference(dummy, that.dummy);
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.ChangeRequest#isValid()
	 */
	public final boolean isValid() {
		return orderId == 0;
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.DiffableObject#addTo(com.fenvetro.mobtr.api.DiffableObject)
	 */
	protected final void addTo(DiffableObject o) {
		OrderDetailsRequest that = (OrderDetailsRequest) o;
		orderId += that.orderId;
		// A non-null string is kept; only a null one takes the other object's value.
		dummy = (dummy != null) ? dummy : that.dummy;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || (getClass() != o.getClass()))
			return false;

		OrderDetailsRequest that = (OrderDetailsRequest) o;
		if (orderId != that.orderId)
			return false;
		// dummy is dereferenced here and in hashCode, so it must be non-null.
		if (!dummy.equals(that.dummy))
			return false;

		return true;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Starts from the int id itself, so id 3 gives 31 * 3 + dummy.hashCode().
		int result = orderId;
		result = 31 * result + dummy.hashCode();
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
    	OrderDetailsRequest result = new OrderDetailsRequest();
    	// Request state is copied with copyStateTo. The dummy string is shared.
    	super.copyStateTo(result);
    	result.orderId = orderId;
    	result.dummy = dummy;
    	return result;
	}

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
		return "OrderDetailsRequest{" + "orderId=" + orderId + ", dummy=" + dummy + "}";
	}
}
