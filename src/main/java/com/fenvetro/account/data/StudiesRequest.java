/*
 * Carries a single query string for a studies request as a change request, marshalled only when
 * the registry size is 11 or above. setQuery goes through checkWritable before assigning. DEFAULT
 * is frozen in the static block and is what newEmpty returns. subtractFrom and addTo turn the
 * query into a difference and back, and equals and hashCode depend on the query alone.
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
 * Requests studies from server.
 */
public class StudiesRequest extends ChangeRequest implements CustomSerializable {

	public static final StudiesRequest DEFAULT = new StudiesRequest();
	static {
		DEFAULT.freeze();
	}

	/**
	 * Starts empty rather than null; isValid, equals and hashCode call methods on it directly.
	 */
	private String query = "";

	public StudiesRequest() {
	}

	// ==================== public methods ====================

	public final void setQuery(String query) {
		checkWritable();
		this.query = query;
	}

	/** Returns true if the query is empty. */
	public final boolean isValid() {
		// True only for a zero-length query, so DEFAULT and any freshly constructed request report
		// true.
		return query.length() == 0;
	}

	public final void readFields(CustomInput input) throws IOException {
		final int size = input.registrySize();
		if (size < 11)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + size);

		super.readFields(input);
		// The query is the only field after the inherited state, matching writeFields.
		query = input.readString();
	}

	public final void writeFields(CustomOutput output)
		throws IOException {
		final int size = output.registrySize();
		if (size < 11)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + size);

		super.writeFields(output);
		output.writeString(query);
	}

	protected final void subtractFrom(DiffableObject last) {
		StudiesRequest temp = (StudiesRequest)last;
		query = (String)TransferObjects.difference(query, temp.query);
	}

	protected final void addTo(DiffableObject stored) {
		final StudiesRequest temp = (StudiesRequest)stored;
		// A null query falls back to the stored request's query.
		query = query != null ? query : temp.query;
	}

	public boolean equals(Object obj) {
		checkComplete();
		if (this == obj)
			return true;
		if (!(obj instanceof StudiesRequest))
			return false;
		StudiesRequest that = (StudiesRequest)obj;
		return query.equals(that.query);
	}

	public int hashCode() {
		checkComplete();
		// Uses only the query, the same single field equals compares.
		return query.hashCode();
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	protected final Object copy() {
		StudiesRequest result = new StudiesRequest();
		super.copyStateTo(result);
		result.query = query;
		return result;
	}

	public String toString() {
		return "StudiesRequestTO{" + query + "}";
	}

}
