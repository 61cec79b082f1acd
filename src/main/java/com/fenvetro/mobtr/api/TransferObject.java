/*
 * Base for custom-serializable transfer objects. freeze sets a read-only flag once and
 * checkWritable enforces it, while merge, reverse, reset and the field hooks do nothing by
 * default.
 */
package com.fenvetro.mobtr.api;

import java.io.IOException;
import java.io.Serializable;

public abstract class TransferObject
	implements CustomSerializable, Serializable, Cloneable 
{
	/**
	 * Throws a NullPointerException if parameter is null.
	 *
	 * @param o object to test
	 * @throws NullPointerException if parameter is null
	 */
	protected static void requireNonNull(Object o) {
		if (o == null)
			throw new NullPointerException("Parameter can not be null");
	}

	private transient boolean readOnly;

	protected final void checkWritable() {
		if (readOnly)
			throw new IllegalStateException("read-only");
	}

	public TransferObject merge(final TransferObject other) {
		return this;
	}

	@Override
	public void readFields(final CustomInput in) throws IOException {
	}

	@Override
	public void writeFields(final CustomOutput out) throws IOException {
	}

	public TransferObject copyOnWrite() {
		return (readOnly) ? (TransferObject) clone() : this;
	}

	public void mergeInto(TransferObject other) {
	}

	@Override
	public Object clone() {
		try {
			// freeze runs on the copy so that subclass overrides freeze the nested parts; then
			// only this object's flag is cleared, which leaves the copy writable at the top level.
			TransferObject copy = (TransferObject) copy();
			copy.freeze();
			copy.readOnly = false;
			return copy;
		} catch (Exception e) {
			throw new InternalError("This cannot happen: " + e);
		}
	}

	protected final void copyFlagTo(final TransferObject object) {
		object.readOnly = readOnly;
	}

	@Override
	public boolean equals(Object obj) {
		// Any two instances of the same class are equal here, and the constant hashCode keeps that
		// consistent.
		return this == obj || obj != null && obj.getClass().equals(getClass());
	}

	@Override
	public int hashCode() {
		return 0;
	}

	public boolean freeze() {
		// Returns true only on the first call, which subclasses use to freeze their own parts just
		// once.
		boolean result = true;
		if (readOnly) {
			result = false;
		} else {
			readOnly = true;
		}
		return result;
	}

	protected Object copy() {
		return null;
	}

	public TransferObject reverse() {
		return this;
	}

	public void reset() {
	}

	protected final boolean isReadOnly() {
		return readOnly;
	}

	@Override
	public String toString() {
		return "TransferObject" + "{" + "read_only="
			+ readOnly + "}";
	}
}
