/*
 * Builds the response that answers an order-parameter request: it holds the originating
 * GridOrderRequest, lists of parameters and expiration times, a slot array of parameters, and an
 * order edit template. Like the other transfer objects, it reads and writes its fields in a fixed
 * order gated by the protocol version taken from the stream's registry size. Deltas against
 * another response are taken per field with TransferObjects, and a frozen DEFAULT serves as the
 * empty baseline. getChanges hands out a writable version of the request and stores it back into
 * this response.
 */
package com.fenvetro.account.data;

import java.io.IOException;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.api.TransferObjects;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.collections.SlotArray;

/**
 * The response with order parameters containing data for clients
 * representation.
 */
public class OrderParams extends UpdateResponse implements CustomSerializable {

	public static final OrderParams DEFAULT = new OrderParams();
	static {
		DEFAULT.freeze();
	}

	/**
	 * Every field starts at a shared empty constant, so none is null for equals, hashCode and
	 * freeze.
	 */
	private GridOrderRequest request = GridOrderRequest.DEFAULT;
	private MarshalList paramsList = MarshalList.EMPTY_LIST2;
	private SlotArray paramsMap = SlotArray.INSTANCE;
	private OrderEditRequest template = OrderEditRequest.INSTANCE;
	private MarshalList expirationTimesList = MarshalList.EMPTY_LIST2;

	/**
	 * Gives the request this response answers.
	 */
	public final ChangeRequest getResponse() {
		return request;
	}

	public final void readFields(CustomInput in) throws IOException {
		// The expiration list is read from version 3 and the parameter slot array from version 38;
		// at version 2 both keep their defaults. The order must match writeFields.
		int protocolVersion = in.registrySize();
		super.readFields(in);
		if (protocolVersion >= 3) {
			expirationTimesList = (MarshalList) in.readCustomSerializable();
		}
		paramsList = (MarshalList) in.readCustomSerializable();
		if (protocolVersion >= 38) {
			paramsMap = (SlotArray) in.readCustomSerializable();
		}
		request = (GridOrderRequest) in.readCustomSerializable();
		template = (OrderEditRequest) in.readCustomSerializable();
	}

	public final void writeFields(CustomOutput out) throws IOException {
		// Same order and same gates as readFields; the request and template are always written
		// last.
		int protocolVersion = out.registrySize();
		super.writeFields(out);
		if (protocolVersion >= 3) {
			out.writeObject(expirationTimesList);
		}
		out.writeObject(paramsList);
		if (protocolVersion >= 38) {
			out.writeObject(paramsMap);
		}
		out.writeObject(request);
		out.writeObject(template);
	}

	protected final void subtractFrom(DiffableObject _o) {
		OrderParams o = (OrderParams) _o;
		request = (GridOrderRequest) request.merge(o.request);
		paramsList = (MarshalList) TransferObjects.difference(paramsList, o.paramsList);
		paramsMap = (SlotArray) TransferObjects.difference(paramsMap, o.paramsMap);
		template = (OrderEditRequest) TransferObjects.difference(template, o.template);
		expirationTimesList = (MarshalList) TransferObjects.difference(expirationTimesList, o.expirationTimesList);
	}

	protected final void addTo(DiffableObject _o) {
		OrderParams o = (OrderParams) _o;
		request.mergeInto(o.request);
		paramsList = (MarshalList) TransferObjects.merge(paramsList, o.paramsList);
		paramsMap = (SlotArray) TransferObjects.merge(paramsMap, o.paramsMap);
		template = (OrderEditRequest) TransferObjects.merge(template, o.template);
		expirationTimesList = (MarshalList) TransferObjects.merge(expirationTimesList, o.expirationTimesList);
	}

	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof OrderParams)) return false;

		final OrderParams that = (OrderParams) obj;
		if (!this.paramsList.equals(that.paramsList)) return false;
		if (!this.paramsMap.equals(that.paramsMap)) return false;
		if (!this.request.equals(that.request)) return false;
		if (!this.expirationTimesList.equals(that.expirationTimesList)) return false;
		return this.template.equals(that.template);
	}

	public final MarshalList getParamsList() {
		return paramsList;
	}

	public final OrderEditRequest getTemplate() {
		return template;
	}

	public final MarshalList getExpirationTimesList() {
		return expirationTimesList;
	}

	public int hashCode() {
		int result;
		// Five fields are combined with multiplier 29, starting from the template hash.
		result = template.hashCode();
		result = 29 * result + expirationTimesList.hashCode();
		result = 29 * result + paramsMap.hashCode();
		result = 29 * result + paramsList.hashCode();
		result = 29 * result + request.hashCode();
		return result;
	}

	public final boolean freeze() {
		// Nested members are frozen only when the base freeze reports true, so a frozen response
		// also freezes its request, lists, slot array and template.
		if (super.freeze()) {
			request.freeze();
			paramsList.freeze();
			paramsMap.freeze();
			template.freeze();
			expirationTimesList.freeze();
			return true;
		}
		return false;
	}

	public final ChangeRequest getChanges() {
		// The result of copyOnWrite is assigned to request before it is returned, so the caller
		// and this response hold the same instance afterwards.
		return request = (GridOrderRequest) request.copyOnWrite();
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	protected final Object copy() {
		// Shallow copy: all five references are shared with the new response.
		OrderParams data = new OrderParams();
		super.copyStateTo(data);
		data.request = request;
		data.paramsList = paramsList;
		data.paramsMap = paramsMap;
		data.template = template;
		data.expirationTimesList = expirationTimesList;
		return data;
	}

	/**
	 * Returns a string representation of the object.
	 * @return a string representation of the object.
	 */
	public String toString() {
		return request +
			"{paramsList=" + paramsList +
			", paramsMap=" + paramsMap +
			", template=" + template +
			", expirationTimesList=" + expirationTimesList +
			"}\n";
	}
}
