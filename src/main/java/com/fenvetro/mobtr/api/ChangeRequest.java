/*
 * Abstract request that adds an id string and an integer request version to DiffableObject state.
 * Both are serialized after the superclass fields, the diffing hooks do nothing, and subclasses
 * decide validity through isValid.
 */
package com.fenvetro.mobtr.api;

import java.io.IOException;

public abstract class ChangeRequest extends DiffableObject implements CustomSerializable {

	protected String id;
	private int requestVersion;

	public ChangeRequest() {
		super();
		id = "";
	}

	/**
	 * Passes id and version along after the superclass state; the id string reference is shared
	 * rather than copied.
	 */
	protected final void copyStateTo(final ChangeRequest object) {
		super.copyStateTo(object);
		object.id = id;
		object.requestVersion = requestVersion;
	}

	@Override
	public void readFields(final CustomInput in) throws IOException {
		super.readFields(in);
		id = in.readUtf();
		requestVersion = in.readInt();
	}

	@Override
	public void writeFields(final CustomOutput out) throws IOException {
		super.writeFields(out);
		out.writeString(id);
		out.writeInt(requestVersion);
	}

	@Override
	protected void subtractFrom(final DiffableObject anotherObject) {
	}

	public abstract boolean isValid();

	public final void setRequestVersion(int requestVersion) {
		checkWritable();
		this.requestVersion = requestVersion;
	}

	@Override
	protected void addTo(final DiffableObject anotherObject) {
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	public final String getId() {
		return id;
	}

	public final int getRequestVersion() {
		return requestVersion;
	}

	@Override
	public int hashCode() {
		// Folds id and version into the superclass hash with the usual factor of 31.
		int result = super.hashCode();
		result = 31 * result + (id != null ? id.hashCode() : 0);
		result = 31 * result + requestVersion;
		return result;
	}

	public final void setId(String id) {
		checkWritable();
		// Null is rejected, so this setter never stores a null id.
		if (id == null) {
			throw new NullPointerException();
		}
		this.id = id;
	}

	public boolean isEmpty() {
		return false;
	}

	@Override
	protected Object copy() {
		return null;
	}

	@Override
	public String toString() {
		return "ChangeRequest{" + "id=" + id
			+ ", requestVersion=" + requestVersion + ", " + super.toString()
			+ "}";
	}

}
