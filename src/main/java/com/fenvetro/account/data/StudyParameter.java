/*
 * Describes one study parameter: its names, type, current value and the from, till, step and
 * delimitedValues strings, marshalled only when the registry size is 11 or above. Serialization
 * sends the strings in a fixed order, with localizedName only from size 23, then type and the
 * nested StudyParameterValue. equals compares all eight fields and matches only objects of exactly
 * this class. freeze also freezes the held value when super.freeze succeeds.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.TransferObject;
import java.io.IOException;
import java.io.InvalidObjectException;

/**
 * Study parameter description.
 */

public class StudyParameter extends TransferObject implements CustomSerializable {

	/** Name of study parameter. */
	private String name = "";

	private String localizedName = "";

	/** Study parameter type. */
	private int type = 2;

	/**
	 * Starts as the shared frozen StudyParameterValue.DEFAULT until readFields replaces it.
	 */
	private StudyParameterValue value = StudyParameterValue.DEFAULT;
	private String from = "";
	private String till = "";
	private String step = "";
	private String delimitedValues = "";


	// ==================== public methods ====================

	public final int getType() {
		return type;
	}

	public final String getLocalizedName() {
		return localizedName;
	}

	public final StudyParameterValue getValue() {
		return value;
	}

	public final String getFrom() {
		return from;
	}

	public final String getTill() {
		return till;
	}

	public final String getStep() {
		return step;
	}

	public final void readFields(CustomInput input) throws IOException {
		final int size = input.registrySize();
		if (size < 11)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + size);

		super.readFields(input);
		// The read order must equal writeFields: delimitedValues, from, localizedName when the
		// size is 23 or more, name, step, till, type, value.
		delimitedValues = input.readString();
		from = input.readString();
		// Below 23 no localized name is on the wire, and the field keeps its empty default.
		if (size >= 23) {
			localizedName = input.readString();
		}
		name = input.readString();
		step = input.readString();
		till = input.readString();
		type = input.readInt();
		// The nested value is read as a custom object and cast.
		value = (StudyParameterValue)input.readCustomSerializable();
	}

	public final void writeFields(CustomOutput output)
		throws IOException {
		final int size = output.registrySize();
		if (size < 11)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + size);

		super.writeFields(output);
		output.writeString(delimitedValues);
		output.writeString(from);
		if (size >= 23) {
			output.writeString(localizedName);
		}
		output.writeString(name);
		output.writeString(step);
		output.writeString(till);
		output.writeInt(type);
		output.writeObject(value);
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The getClass comparison makes only objects of exactly this class equal, unlike the
		// instanceof checks in the sibling classes.
		if (obj == null || getClass() != obj.getClass())
			return false;
		final StudyParameter that = (StudyParameter)obj;
		return type == that.type &&
			delimitedValues.equals(that.delimitedValues) &&
			from.equals(that.from) &&
			name.equals(that.name) &&
			localizedName.equals(that.localizedName) &&
			step.equals(that.step) &&
			till.equals(that.till) &&
			value.equals(that.value);
	}

	public int hashCode() {
		// Uses the same eight fields as equals, with multiplier 31.
		int result = name.hashCode();
		result = 31 * result + localizedName.hashCode();
		result = 31 * result + type;
		result = 31 * result + value.hashCode();
		result = 31 * result + from.hashCode();
		result = 31 * result + till.hashCode();
		result = 31 * result + step.hashCode();
		result = 31 * result + delimitedValues.hashCode();
		return result;
	}

	public final boolean freeze() {
		// Short-circuits: value.freeze runs only when super.freeze returns true, and the result is
		// true only if both calls return true.
		return super.freeze() && value.freeze();
	}

	protected final Object copy() {
		StudyParameter result = new StudyParameter();
		super.copyFlagTo(result);
		result.name = name;
		result.localizedName = localizedName;
		result.type = type;
		// The value object is shared with the copy, not duplicated.
		result.value = value;
		result.from = from;
		result.till = till;
		result.step = step;
		result.delimitedValues = delimitedValues;
		return result;
	}

	public String toString() {
		return "" + name +
			"{localizedName=" + localizedName +
			", type=" + type +
			", from=" + from +
			", till=" + till +
			", step=" + step +
			", delimitedValues=" + delimitedValues +
			", value=" + value +
			"}" + "\n";
	}

}
