/*
 * An update response that wraps a NewsRequest with a data list, serialized without any
 * registry-size check: parent fields, then the list, then the request. The request part is
 * combined through its own merge and mergeInto, the list through TransferObjects.difference and
 * merge. freeze cascades into both children, and getChanges replaces the request with its
 * copy-on-write version and returns it. equals and hashCode look only at the list and the request.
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

public class NewsRequestEnvelope extends UpdateResponse implements CustomSerializable {
	public static final NewsRequestEnvelope DEFAULT = new NewsRequestEnvelope();

	/**
	 * Both fields start as shared DEFAULT instances, which their static blocks freeze; readFields
	 * and the diff methods replace them, and getChanges replaces the request.
	 */
	private NewsRequest request = NewsRequest.DEFAULT;
	private MarshalList data = MarshalList.EMPTY_LIST2;

	static {
		DEFAULT.freeze();
	}

	public final ChangeRequest getResponse() {
		return request;
	}

	public final void readFields(CustomInput custominput) throws IOException {
		super.readFields(custominput);
		// The list comes before the request, matching writeFields; both ends must keep this order.
		data = (MarshalList) custominput.readCustomSerializable();
		request = (NewsRequest) custominput.readCustomSerializable();
	}

	public final void writeFields(CustomOutput customoutput) throws IOException {
		super.writeFields(customoutput);
		customoutput.writeCustomSerializable(data);
		customoutput.writeCustomSerializable(request);
	}

	protected final void subtractFrom(DiffableObject obj) {
		NewsRequestEnvelope other = (NewsRequestEnvelope) obj;
		request = (NewsRequest) request.merge(other.request);
		data = (MarshalList) TransferObjects.difference(data, other.data);
	}

	protected final void addTo(DiffableObject diffableobject) {
		NewsRequestEnvelope base = (NewsRequestEnvelope) diffableobject;

		// The request field is not reassigned here, unlike the list on the next line.
		request.mergeInto(base.request);
		data = (MarshalList) TransferObjects.merge(data, base.data);
	}

	public final MarshalList getData() {
		return data;
	}

	public boolean equals(Object obj) {
		boolean flag = false;

		if (this == obj) {
			return true;
		}

		// Comparing getClass means a subclass instance never equals this one, even with the same
		// list and request.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		NewsRequestEnvelope other = (NewsRequestEnvelope) obj;
		flag = data.equals(other.data);

		if (!flag) {
			return false;
		}

		flag = request.equals(other.request);

		if (!flag) {
			return false;
		}

		return true;
	}

	/**
	 * The request hash is weighted by 31 before the list hash is added; parent state is left out,
	 * as it is in equals.
	 */
	public int hashCode() {
		int i = 0;
		i = 31 * i + request.hashCode();
		i = 31 * i + data.hashCode();
		return i;
	}

	/**
	 * Children are frozen only when super.freeze returns true, and that result is returned.
	 */
	public final boolean freeze() {
		boolean flag = false;

		if (super.freeze()) {
			data.freeze();
			request.freeze();
			flag = true;
		}
		return flag;
	}

	/**
	 * Stores the copy back into request before returning it, so later calls and serialization see
	 * the same object the caller received.
	 */
	public final ChangeRequest getChanges() {
		return request = (NewsRequest) request.copyOnWrite();
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	/**
	 * Shallow: the copy shares the request and list references.
	 */
	protected final Object copy() {
		NewsRequestEnvelope obj = new NewsRequestEnvelope();
		super.copyStateTo(obj);
		obj.request = request;
		obj.data = data;
		return obj;
	}

	public String toString() {
		return request + "(" + data + ")\n";
	}

}
