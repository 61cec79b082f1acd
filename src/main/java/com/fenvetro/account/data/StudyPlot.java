/*
 * Describes one plot of a study by its names, type, shift and color, marshalled only when the
 * registry size is 11 or above. writeFields sends color, the localized name only from size 23,
 * then name, shift and type, and readFields consumes them in the same order. equals compares all
 * five fields, hashCode folds in four of them, and DEFAULT is a frozen shared instance.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.TransferObject;
import java.io.IOException;
import java.io.InvalidObjectException;

/**
 * Study plot description.
 */

public class StudyPlot extends TransferObject implements CustomSerializable {

	public static final StudyPlot DEFAULT = new StudyPlot();
	static {
		DEFAULT.freeze();
	}

	/** Name of study plot. */
	private String name = "";

	/**
	 * Left empty when read below size 23.
	 */
	private String localizedName = "";

	/** Study plot type. */
	private int type = 0;

	/** Plot shift. */
	private int shift;

	/** Color of plot. */
	private int color;

	// ==================== public methods ====================

	public final void readFields(CustomInput input) throws IOException {
		final int size = input.registrySize();
		if (size < 11)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + size);

		super.readFields(input);
		// The order must match writeFields: color, localizedName at size 23 or more, name, shift,
		// type.
		color = input.readInt();
		if (size >= 23) {
			localizedName = input.readString();
		}
		name = input.readString();
		shift = input.readInt();
		type = input.readInt();
	}

	public final void writeFields(CustomOutput output)
		throws IOException {
		final int size = output.registrySize();
		if (size < 11)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + size);

		super.writeFields(output);
		output.writeInt(color);
		// Written under the same size condition readFields checks, so both sides agree on whether
		// the field is present.
		if (size >= 23) {
			output.writeString(localizedName);
		}
		output.writeString(name);
		output.writeInt(shift);
		output.writeInt(type);
	}

	/** Name of study plot. */
	public final String getName() {
		return name;
	}

	/** Study plot type. */
	public final int getType() {
		return type;
	}

	/** Plot shift. */
	public final int getShift() {
		return shift;
	}

	/** Color of plot. */
	public final int getColor() {
		return color;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof StudyPlot))
			return false;
		final StudyPlot that = (StudyPlot)obj;
		// Every field takes part, including type, which hashCode leaves out.
		return name.equals(that.name) &&
			localizedName.equals(that.localizedName) &&
			type == that.type &&
			color == that.color &&
			shift == that.shift;
	}

	public int hashCode() {
		// Leaving out type keeps the hash consistent, since equal objects also agree on the four
		// fields used here; with shift 2 and color 5, the first two steps give 29*2+5 = 63 before
		// the two name hashes are folded in.
		int result = shift;
		result = 29 * result + color;
		result = 29 * result + localizedName.hashCode();
		result = 29 * result + name.hashCode();
		return result;
	}

	protected final Object copy() {
		StudyPlot result = new StudyPlot();
		// Copies inherited flags first, then all five fields.
		super.copyFlagTo(result);
		result.name = name;
		result.localizedName = localizedName;
		result.type = type;
		result.color = color;
		result.shift = shift;
		return result;
	}

	public String toString() {
		return "StudyPlotTO{" +
			"name=" + name +
			", localizedName=" + localizedName +
			", type=" + type +
			", shift=" + shift +
			", color=" + color +
			"}";
	}

}
