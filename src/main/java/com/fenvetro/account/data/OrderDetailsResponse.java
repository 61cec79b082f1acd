/*
 * Answers an order details request with an error string, a list of order actions, a list of
 * execution reports and the request it responds to. It is serialized behind a registry-size gate
 * of 17 and combined with another response through subtractFrom and addTo. The embedded request is
 * exposed through getResponse, and through getChanges after a writability check. freeze passes on
 * to the two lists and the request once the superclass freeze succeeds.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.api.TransferObjects;
import com.fenvetro.mobtr.api.UpdateResponse;

import java.io.IOException;
import java.io.InvalidObjectException;

/**
 * The <code>OrderDetailsResponse</code> represents response for
 * {@link com.fenvetro.account.data.OrderDetailsRequest}.
 */
public class OrderDetailsResponse extends UpdateResponse implements CustomSerializable {

	/**
	 * Because static initializers execute in text order, this is constructed before the static
	 * block further down runs. Its fields start as the empty list and OrderDetailsRequest.DEFAULT.
	 */
	public static final OrderDetailsResponse DEFAULT = new OrderDetailsResponse();
	/**
	 * The error, which occurs during request execution, if it exists.
	 */
	private String error = "";

	/**
	 * The list of order actions, which were taken for specified order.
	 */
	private MarshalList orderActions = MarshalList.EMPTY_LIST;

	/**
	 * The list of execution reports, which represents execution reports for the
	 * specified order.
	 */
	private MarshalList executionReports = MarshalList.EMPTY_LIST;

	/**
	 * The request, which specifies order id for which details should be
	 * returned.
	 */
	private OrderDetailsRequest request = OrderDetailsRequest.DEFAULT;

	static {
		// Runs after DEFAULT has been built, so freeze sees the fully initialized instance and its
		// nested defaults.
		DEFAULT.freeze();
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.UpdateResponse#getResponse()
	 */
	public final ChangeRequest getResponse() {
		// Returns the stored request reference directly, with no writability check, unlike
		// getChanges.
		return request;
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.CustomSerializable#readFields(com.fenvetro.mobtr.api.CustomInput)
	 */
	public final void readFields(CustomInput input) throws IOException {
		int registrySize = input.registrySize();
		if (registrySize < 17)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + registrySize);
		// After the superclass state, the wire order is error, executionReports, orderActions,
		// request. writeFields must match, and the casts assume the stream holds those exact types
		// at those positions.
		super.readFields(input);
		error = input.readString();
		executionReports = (MarshalList)input.readCustomSerializable();
		orderActions = (MarshalList)input.readCustomSerializable();
		request = (OrderDetailsRequest)input.readCustomSerializable();
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.CustomSerializable#writeFields(com.fenvetro.mobtr.api.CustomOutput)
	 */
	public final void writeFields(CustomOutput output) throws IOException {
		int registrySize = output.registrySize();
		if (registrySize < 17)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + registrySize);
		super.writeFields(output);
		output.writeString(error);
		output.writeCustomSerializable(executionReports);
		output.writeCustomSerializable(orderActions);
		output.writeCustomSerializable(request);
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.DiffableObject#subtractFrom(com.fenvetro.mobtr.api.DiffableObject)
	 */
	protected final void subtractFrom(DiffableObject o) {
		OrderDetailsResponse that = (OrderDetailsResponse) o;
		// The request is combined with merge, while the two lists and the error string use
		// TransferObjects.difference.
		request = (OrderDetailsRequest) request.merge(that.request);
		orderActions = (MarshalList) TransferObjects.difference(orderActions, that.orderActions);
		executionReports = (MarshalList) TransferObjects.difference(executionReports, that.executionReports);
		error = (String) TransferObjects.difference(error, that.error);
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.DiffableObject#addTo(com.fenvetro.mobtr.api.DiffableObject)
	 */
	protected final void addTo(DiffableObject o) {
		OrderDetailsResponse that = (OrderDetailsResponse) o;
		request.mergeInto(that.request);
		orderActions = (MarshalList) TransferObjects.merge(orderActions, that.orderActions);
		executionReports = (MarshalList) TransferObjects.merge(executionReports, that.executionReports);
		// A non-null error is kept; the other object's error is used only when this one is null.
		error = (error != null) ? error : that.error;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || (getClass() != o.getClass()))
			return false;

		OrderDetailsResponse that = (OrderDetailsResponse) o;
		// error, both lists and request are dereferenced directly, so each must be non-null;
		// hashCode relies on the same.
		if (!error.equals(that.error))
			return false;
		if (!executionReports.equals(that.executionReports))
			return false;
		if (!orderActions.equals(that.orderActions))
			return false;
		if (!request.equals(that.request))
			return false;

		return true;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		int result = request.hashCode();
		result = 31 * result + orderActions.hashCode();
		result = 31 * result + executionReports.hashCode();
		result = 31 * result + error.hashCode();
		return result;
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.DiffableObject#freeze()
	 */
	public final boolean freeze() {
		// Nested parts are frozen only when super.freeze() returns true; a false result leaves
		// them as they are.
		if (super.freeze()) {
			executionReports.freeze();
			orderActions.freeze();
			request.freeze();
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.UpdateResponse#getChanges()
	 */
	public final ChangeRequest getChanges() {
		// checkWritable runs first. The request is then replaced by its copyOnWrite result, and
		// that same object is returned, so later getResponse calls return it too.
		checkWritable();
		return request = (OrderDetailsRequest)request.copyOnWrite();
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
    	OrderDetailsResponse result = new OrderDetailsResponse();
    	// The lists, request and error are shared by reference with the copy; getChanges is the
    	// path that replaces the request field.
    	super.copyStateTo(result);
    	result.request = request;
    	result.orderActions = orderActions;
    	result.executionReports = executionReports;
    	result.error = error;
    	return result;
	}

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
		return "OrderDetailsResponse{" + "request=" + request + ", orderActions=" + orderActions + ", executionReports=" + executionReports + ", error=" + error + "}";
	}
}
