/*
 * Reports the outcome of a password change: an error string, a success flag and the
 * ChangePasswordRequest it answers, on top of UpdateResponse state. It is refused on the custom
 * stream below protocol version 51, and writeFields and readFields both handle base fields, error,
 * success flag and request in that order. getChanges swaps the stored request for its
 * copy-on-write result, freeze cascades to the request, and a frozen DEFAULT is what newEmpty
 * returns.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;
import com.fenvetro.mobtr.api.UpdateResponse;

import java.io.IOException;
import java.io.InvalidObjectException;

public class ChangePasswordResponse extends UpdateResponse implements CustomSerializable {
	public static final ChangePasswordResponse DEFAULT = new ChangePasswordResponse();

	static {
		DEFAULT.freeze();
	}

	/**
	 * The order must match readFields: base fields, error, isSuccessful, then the nested request.
	 */
	public final void writeFields(CustomOutput outputStream) throws IOException {
		final int protocolVersion = outputStream.registrySize();
		if (protocolVersion < 51) {
			throw new InvalidObjectException(
					new StringBuffer().append("Unable to serialize/deserialize this class for protocol version ").append(protocolVersion).toString());
		}

		super.writeFields(outputStream);
		outputStream.writeString(error);
		outputStream.writeBoolean(isSuccessful);
		outputStream.writeCustomSerializable(request);
	}

	private String error;
	private boolean isSuccessful;
	private ChangePasswordRequest request;

	public ChangePasswordResponse() {
		error = "";
		request = ChangePasswordRequest.DEFAULT;
	}

	public final ChangeRequest getResponse() {
		return request;
	}

	/**
	 * Versions below 51 throw InvalidObjectException before any field is read.
	 */
	public final void readFields(CustomInput inputStream) throws IOException {
		final int protocolVersion = inputStream.registrySize();
		if (protocolVersion < 51) {
			throw new InvalidObjectException(
					new StringBuffer().append("Unable to serialize/deserialize this class for protocol version ").append(protocolVersion).toString());
		}

		super.readFields(inputStream);
		this.error = inputStream.readUtf();
		this.isSuccessful = inputStream.readBoolean();
		this.request = (ChangePasswordRequest) inputStream.readCustomSerializable();
	}

	/**
	 * Base state merges first; error falls back to the other's value only when it is null, the
	 * request goes through TransferObjects.merge, and isSuccessful is left as it is.
	 */
	protected final void addTo(DiffableObject object) {
		super.addTo(object);
		final ChangePasswordResponse other = (ChangePasswordResponse) object;
		this.error = (this.error != null) ? this.error : other.error;
		this.request = (ChangePasswordRequest) TransferObjects.merge(this.request, other.request);
	}

	protected final void subtractFrom(DiffableObject object) {
		super.subtractFrom(object);
		final ChangePasswordResponse other = (ChangePasswordResponse) object;
		this.error = (String) TransferObjects.difference(this.error, other.error);
		this.request = (ChangePasswordRequest) TransferObjects.difference(this.request, other.request);
	}

	public boolean equals(Object obj) {
		if (super.equals(obj)) {
			final ChangePasswordResponse other = (ChangePasswordResponse) obj;
			return ((this.error != null ? this.error.equals(other.error) : other.error == null) && this.isSuccessful == other.isSuccessful
					&& (this.request != null ? this.request.equals(other.request) : other.request == null));
		}
		return false;
	}

	/**
	 * Builds a 31-chained hash over the base hash, error, the flag as 1 or 0, and the request,
	 * counting null as 0.
	 */
	public int hashCode() {
		int result = super.hashCode();

		result = 31 * result + (this.error != null ? this.error.hashCode() : 0);
		result = 31 * result + (this.isSuccessful ? 1 : 0);
		result = 31 * result + (this.request != null ? this.request.hashCode() : 0);
		return result;
	}

	public final boolean freeze() {
		if (super.freeze()) {
			this.request.freeze();
			return true;
		}
		return false;
	}

	public final boolean isSuccessful() {
		return isSuccessful;
	}

	public final String getError() {
		return error;
	}

	/**
	 * Stores the copyOnWrite result back in request, so getResponse afterwards returns the same
	 * object.
	 */
	public final ChangeRequest getChanges() {
		return this.request = ((ChangePasswordRequest) this.request.copyOnWrite());
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	/**
	 * Shallow copy: the nested request reference is shared with the copy.
	 */
	protected final Object copy() {
		final ChangePasswordResponse copy = new ChangePasswordResponse();
		super.copyStateTo(copy);
		copy.isSuccessful = this.isSuccessful;
		copy.error = this.error;
		copy.request = this.request;
		return copy;
	}

	public String toString() {
		return new StringBuffer("ChangePasswordResponseTO{").append("error=").append(this.error).append(", isSuccessful=").append(isSuccessful).append(", request=").append(request).append(", ")
				.append(super.toString()).append("}").toString();
	}
}
