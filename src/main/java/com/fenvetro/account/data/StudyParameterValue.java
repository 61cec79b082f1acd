/*
 * Holds a named, typed string value for a study parameter, with a localized name, marshalled only
 * when the registry size is 11 or above. setName and setValue go through checkWritable before
 * changing state, and DEFAULT is frozen in the static block. The localized name is on the wire
 * only from size 23; the other three fields always follow in the order name, type, value.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.TransferObject;
import java.io.IOException;
import java.io.InvalidObjectException;

/**
 * Study parameter value.
 */

public class StudyParameterValue extends TransferObject implements CustomSerializable {

	public static final StudyParameterValue DEFAULT = new StudyParameterValue();
	static {
		DEFAULT.freeze();
	}

	/** Name of study parameter. */
	private String name = "";

	/**
	 * Stays empty when read below size 23.
	 */
	private String localizedName = "";

	/** Study parameter type. */
	private int type = 0;

	private String value = "";

	// ==================== public methods ====================

	public final int getType() {
		return type;
	}

	public final String getValue() {
		return value;
	}

	public final String getName() {
		return name;
	}

	public final void readFields(CustomInput input) throws IOException {
		final int size = input.registrySize();
		if (size < 11)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + size);

		super.readFields(input);
		// Reads localizedName first, and only at size 23 or more, the same condition writeFields
		// uses.
		if (size >= 23) {
			localizedName = input.readString();
		}
		name = input.readString();
		type = input.readInt();
		this.value = input.readString();
	}

	public final void writeFields(CustomOutput output)
		throws IOException {
		final int size = output.registrySize();
		if (size < 11)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + size);

		super.writeFields(output);
		// Must match readFields: localizedName at size 23 or more, then name, type and value.
		if (size >= 23) {
			output.writeString(localizedName);
		}
		output.writeString(name);
		output.writeInt(type);
		output.writeString(value);
	}

	public final void setName(String name) {
		checkWritable();
		// Null names are refused here, so equals and hashCode can call methods on name directly.
		if (name == null)
			throw new NullPointerException();
		this.name = name;
	}


	public final void setValue(String value) {
		checkWritable();
		// Unlike setName, this accepts null, which is why equals and hashCode test value for null.
		this.value = value;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof StudyParameterValue))
			return false;
		final StudyParameterValue that = (StudyParameterValue)obj;
		return name.equals(that.name) &&
			localizedName.equals(that.localizedName) &&
			type == that.type &&
			(value == null ? that.value == null : value.equals(that.value));
	}

	public int hashCode() {
		// A null value contributes 0; the remaining fields fold in with multiplier 29.
		int result = value == null ? 0 : value.hashCode();
		result = 29 * result + type;
		result = 29 * result + localizedName.hashCode();
		result = 29 * result + name.hashCode();
		return result;
	}

	protected final Object copy() {
		StudyParameterValue result = new StudyParameterValue();
		super.copyFlagTo(result);
		result.name = name;
		result.localizedName = localizedName;
		result.type = type;
		result.value = value;
		return result;
	}

	public String toString() {
		return "" + name +
			"{localizedName=" + localizedName +
			", type=" + type +
			", value=" + value +
			"}";
	}

}
