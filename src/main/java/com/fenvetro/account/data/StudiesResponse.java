/*
 * Answers a studies request with the request it echoes and a list of Study entries, marshalled
 * only when the registry size is 11 or above. readFields and writeFields move the request and then
 * the list as nested objects after the inherited state. subtractFrom and addTo delegate to the
 * request's merge methods and to TransferObjects for the list. freeze also records Study as the
 * list's element type. getChanges stores the result of copyOnWrite back into the response before
 * returning it.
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
 * Response carrying a list of studies.
 */

public class StudiesResponse extends UpdateResponse implements CustomSerializable {

	public static final StudiesResponse DEFAULT = new StudiesResponse();
	static {
		DEFAULT.freeze();
	}

	/** May refer to the default request. */
	private StudiesRequest request = StudiesRequest.DEFAULT;

	/** List of studies. */
	private MarshalList studies = MarshalList.EMPTY_LIST2;

	public StudiesResponse() {
	}

	// ==================== public methods ====================

	public final int getStudyCount() {
		// Reads either the list set by readFields or the shared EMPTY_LIST2 default.
		return studies.size();
	}

	public final Study getStudy(int i) {
		// Casts the element at index i to Study.
		return (Study)studies.get(i);
	}

	/** May refer to the default request. */
	public final ChangeRequest getResponse() {
		return request;
	}

	public final void readFields(CustomInput input) throws IOException {
		final int size = input.registrySize();
		if (size < 11)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + size);

		super.readFields(input);
		// Each nested object is read through readCustomSerializable and cast; the order, request
		// then studies, must match writeFields.
		request = (StudiesRequest)input.readCustomSerializable();
		studies = (MarshalList)input.readCustomSerializable();
	}

	public final void writeFields(CustomOutput output)
		throws IOException {
		final int size = output.registrySize();
		if (size < 11)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + size);

		super.writeFields(output);
		output.writeObject(request);
		output.writeObject(studies);
	}

	protected final void subtractFrom(DiffableObject last) {
		StudiesResponse orig = (StudiesResponse)last;
		// The request field is replaced by the merge result against the previous response's
		// request, while the list becomes a difference.
		request = (StudiesRequest)request.merge(orig.request);
		studies = (MarshalList)TransferObjects.difference(studies, orig.studies);
	}

	protected final void addTo(DiffableObject stored) {
		StudiesResponse temp = (StudiesResponse)stored;
		request.mergeInto(temp.request);
		// Rebuilds the list from this delta and the stored list.
		studies = (MarshalList)TransferObjects.merge(studies, temp.studies);
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof StudiesResponse))
			return false;
		final StudiesResponse that = (StudiesResponse)obj;
		return request.equals(that.request) &&
			studies.equals(that.studies);
	}

	public int hashCode() {
		// Only the request feeds the hash; equal responses have equal requests, so this stays
		// consistent with equals.
		return request.hashCode();
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	protected final Object copy() {
		StudiesResponse result = new StudiesResponse();
		super.copyStateTo(result);
		// The copy shares the same request and list objects rather than duplicating them.
		result.request = request;
		result.studies = studies;
		return result;
	}

	public String toString() {
		return "" + request + "{studies=" + studies + "}";
	}

	public final boolean freeze() {
		if (super.freeze()) {
			// The element type is set only when super.freeze reports true.
			studies.setElementType(Study.class);
			return true;
		} else {
			return false;
		}
	}

	public final ChangeRequest getChanges() {
		// Assigns the copyOnWrite result back to request before returning it, so the response and
		// the caller hold the same request object afterwards.
		return request = (StudiesRequest)request.copyOnWrite();
	}

}
