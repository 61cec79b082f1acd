/*
 * Describes how one list differs from another. removals holds positions to delete, insertions
 * holds elements to add, and changes holds per-position element diffs, with null for unchanged
 * positions. TransferList fills a ChangeSet while diffing and replays it when applying a diff. The
 * shared INSTANCE is frozen when the class loads and is the empty value returned by newEmpty.
 */
package com.fenvetro.mobtr.api;

import java.io.IOException;
import java.io.InvalidObjectException;

public class ChangeSet extends DiffableObject implements CustomSerializable {

	public static final ChangeSet INSTANCE = new ChangeSet();

	static {
		INSTANCE.freeze();
	}

	transient DiffableIntList removals;
	transient MarshalList insertions;
	transient MarshalList changes;

	public ChangeSet() {
		super();
		removals = new DiffableIntList((byte) 0);
		insertions = new MarshalList(0);
		changes = new MarshalList(0);
	}

	@Override
	public final void readFields(final CustomInput in) throws IOException {
		// registrySize serves as the protocol version; versions below 37 are refused here and in
		// writeFields.
		int version = in.registrySize();
		if (version < 37) {
			throw new InvalidObjectException(
					"Unable to serialize/deserialize this class" + " for protocol version " + version);
		}
		super.readFields(in);
		// Each set bit (1 for removals, 2 for insertions, 4 for changes) means that part follows.
		// A clear bit keeps the empty list made by the constructor.
		int flags = in.readInt();
		if ((flags & 1) != 0) {
			removals = (DiffableIntList) in.readObject();
		}
		if ((flags & 2) != 0) {
			insertions = (MarshalList) in.readObject();
		}
		if ((flags & 4) != 0) {
			changes = (MarshalList) in.readObject();
		}
	}

	@Override
	public final void writeFields(final CustomOutput out) throws IOException {
		int version = out.registrySize();
		if (version < 37) {
			throw new InvalidObjectException(
					"Unable to serialize/deserialize this class" + " for protocol version " + version);
		}
		super.writeFields(out);
		// Only the non-empty parts are written, in the same order in which readFields tests the
		// flags.
		int flags = 0;
		if (!removals.isEmpty()) {
			flags |= 1;
		}
		if (!insertions.isEmpty()) {
			flags |= 2;
		}
		if (!changes.isEmpty()) {
			flags |= 4;
		}
		out.writeInt(flags);
		if (!removals.isEmpty()) {
			out.writeObject(removals);
		}
		if (!insertions.isEmpty()) {
			out.writeObject(insertions);
		}
		if (!changes.isEmpty()) {
			out.writeObject(changes);
		}
	}

	@Override
	protected final void subtractFrom(final DiffableObject oldObject) {
		removals.reverse();
		insertions.reverse();
		changes.reverseWithoutElements();
	}

	@Override
	protected final void addTo(final DiffableObject anotherObject) {
		removals.reset();
		insertions.reset();
		changes.resetWithoutElements();
	}

	@Override
	public Object clone() {
		// Each part is replaced with its own clone, unlike copy, which shares the parts by
		// reference.
		ChangeSet result = (ChangeSet) super.clone();
		result.removals = (DiffableIntList) removals.clone();
		result.insertions = (MarshalList) insertions.clone();
		result.changes = (MarshalList) changes.clone();
		return result;
	}

	@Override
	public boolean equals(final Object o) {
		// Only the three parts are compared; superclass state plays no part in equality.
		boolean result = true;
		if (o != this) {
			if (!(o instanceof ChangeSet)) {
				result = false;
			} else {
				ChangeSet anotherSet = (ChangeSet) o;
				if (!removals.equals(anotherSet.removals)
						|| !insertions.equals(anotherSet.insertions)
						|| !changes.equals(anotherSet.changes)) {
					result = false;
				}
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Works out to removals + 17 * insertions + 289 * changes.
		return removals.hashCode()
				+ (insertions.hashCode() + changes.hashCode() * 17) * 17;
	}

	@Override
	public final boolean freeze() {
		boolean result = false;
		// The parts are frozen only on the first successful freeze; a second call returns false
		// and changes nothing.
		if (super.freeze()) {
			removals.freeze();
			insertions.freeze();
			changes.freeze();
			result = true;
		}
		return result;
	}

	@Override
	public final DiffableObject newEmpty() {
		return INSTANCE;
	}

	@Override
	protected final Object copy() {
		ChangeSet copy = new ChangeSet();
		super.copyStateTo(copy);
		copy.removals = removals;
		copy.insertions = insertions;
		copy.changes = changes;
		return copy;
	}

	@Override
	public String toString() {
		return "[" + "remove=" + removals + ", insert="
				+ insertions + ", change=" + changes + "]";
	}

}
