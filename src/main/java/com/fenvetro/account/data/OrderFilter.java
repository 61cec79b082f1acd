/*
 * Carries a text pattern, an Exchange value, a maxCount and an includeAdded flag as a change
 * request. The setters call checkWritable before changing a field. The serialized form gates
 * includeAdded and maxCount on registrySize. subtractFrom and addTo convert to and from a
 * difference against another filter, starting from the frozen DEFAULT that newEmpty returns.
 * freeze also freezes the nested Exchange.
 */
package com.fenvetro.account.data;

import java.io.IOException;

public final class OrderFilter extends com.fenvetro.mobtr.api.ChangeRequest implements com.fenvetro.mobtr.api.CustomSerializable  {

	public static final OrderFilter DEFAULT = new OrderFilter();
	static { DEFAULT.freeze(); }

	private String pattern = "";
	private Exchange type = Exchange.DEFAULT;
	/**
	 * Starts at -1; a stream whose registrySize is below 9 does not carry it, so reading such a
	 * stream leaves this field as it was.
	 */
	private int maxCount = -1;
	private boolean includeAdded = false;

	public final void setMaxCount(int maxCount) {
		checkWritable();
		this.maxCount = maxCount;
	}

	@Override
	public final void readFields(com.fenvetro.mobtr.api.CustomInput in) throws IOException {
		// Read order must mirror writeFields: includeAdded is gated at 38 and maxCount at 9. type
		// is written with writeObject and read back with readCustomSerializable.
		int _registryVersion = in.registrySize();
		super.readFields(in); // read_supertype = com.fenvetro.mobtr.api.ChangeRequest
		if (_registryVersion >= 38) includeAdded = in.readBoolean();
		if (_registryVersion >= 9) maxCount = in.readInt();
		pattern = in.readString();
		// The cast depends on the stream holding an Exchange here, which writeFields puts there
		// with writeObject.
		type = (Exchange)in.readCustomSerializable();
	}

	@Override
	public final void writeFields(com.fenvetro.mobtr.api.CustomOutput out) throws IOException {
		int _registryVersion = out.registrySize();
		super.writeFields(out); // write_supertype = com.fenvetro.mobtr.api.ChangeRequest
		if (_registryVersion >= 38) out.writeBoolean(includeAdded);
		if (_registryVersion >= 9) out.writeInt(maxCount);
		out.writeString(pattern);
		out.writeObject(type);
	}

	@Override
	protected final void subtractFrom(com.fenvetro.mobtr.api.DiffableObject _value) {
		OrderFilter _valueObject = (OrderFilter)_value;
		// pattern and type become TransferObjects differences, and maxCount is subtracted, so 50
		// against 20 leaves 30. includeAdded does not take part.
		pattern = (String)com.fenvetro.mobtr.api.TransferObjects.difference(pattern,_valueObject.pattern);
		type = (Exchange)com.fenvetro.mobtr.api.TransferObjects.difference(type,_valueObject.type);
		maxCount -= _valueObject.maxCount;
	}

	public final void setPattern(String pattern) {
		checkWritable();
		// Rejecting null keeps isValid, equals and hashCode, which call methods on pattern
		// directly, from meeting a null through this setter.
		if (pattern == null) throw new NullPointerException();
		this.pattern = pattern;
	}

	@Override
	public final boolean isValid() {
		return pattern.length() == 0;
	}

	@Override
	protected final void addTo(com.fenvetro.mobtr.api.DiffableObject _value) {
		OrderFilter _valueObject = (OrderFilter)_value;
		// pattern keeps its own value unless null, type is combined with TransferObjects.merge,
		// and maxCount adds back, so 30 plus 20 restores 50.
		pattern = this.pattern != null ? this.pattern : _valueObject.pattern;
		type = (Exchange)com.fenvetro.mobtr.api.TransferObjects.merge(type,_valueObject.type);
		maxCount += _valueObject.maxCount;
	}

	public final void enableIncludeAdded() {
		checkWritable();
		this.includeAdded = true;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;

		if (!(o instanceof OrderFilter)) return false;
		OrderFilter _oOf = (OrderFilter)o;

		// pattern and type are dereferenced directly, so both must be non-null here.
		if (!pattern.equals(_oOf.pattern)) return false;
		if (!type.equals(_oOf.type)) return false;
		if (maxCount != _oOf.maxCount) return false;
		if (includeAdded != _oOf.includeAdded) return false;

		return true;
	}

	@Override
	public final int hashCode() {
		// Uses multiplier 29 over the same four fields that equals compares.
		int _result = includeAdded ? 1 : 0;
		_result = 29 * _result + maxCount;
		_result = 29 * _result + type.hashCode();
		_result = 29 * _result + pattern.hashCode();
		return _result;
	}

	@Override
	public final boolean freeze() {
		if (super.freeze()) {
			// The nested Exchange is frozen only when the superclass freeze reports true.
			type.freeze();
			return true;
		}
		return false;
	}

	@Override
	public final com.fenvetro.mobtr.api.DiffableObject newEmpty() {
		return DEFAULT;
	}

	@Override
	protected final Object copy() {
		OrderFilter _base = new OrderFilter();
		super.copyStateTo(_base);
		_base.pattern = pattern;
		// The Exchange reference is shared with the copy, not duplicated.
		_base.type = type;
		_base.maxCount = maxCount;
		_base.includeAdded = includeAdded;
		return _base;
	}

	@Override
	public final String toString() {
		StringBuffer _result = new StringBuffer();
		_result.append("{");
		_result.append("pattern=").append(pattern).append(", ");
		_result.append("type=").append(type).append(", ");
		_result.append("maxCount=").append(maxCount).append(", ");
		_result.append("includeAdded=").append(includeAdded);
		_result.append("}\n");
		return _result.toString();
	}
}
