/*
 * Abstract holder for a ChangeRequest reached through getResponse and getChanges. It adds no
 * fields, so serialization and state copying defer to DiffableObject, and the diffing hooks do
 * nothing.
 */
package com.fenvetro.mobtr.api;

import java.io.IOException;

public abstract class UpdateResponse extends DiffableObject implements CustomSerializable {

	public abstract ChangeRequest getResponse();

	protected final void copyStateTo(UpdateResponse  object) {
		super.copyStateTo(object);
	}

	@Override
	public void readFields(final CustomInput in) throws IOException {
		super.readFields(in);
	}

	@Override
	public void writeFields(final CustomOutput out) throws IOException {
		super.writeFields(out);
	}

	@Override
	protected void subtractFrom(final DiffableObject anotherObject) {
	}

	@Override
	protected void addTo(final DiffableObject anotherObject) {
	}

	public abstract ChangeRequest getChanges();

	@Override
	protected Object copy() {
		return null;
	}

	@Override
	public String toString() {
		return "UpdateResponse{" + super.toString() + "}";
	}
}
