/*
 * Holds the plot indices that bound a study cloud and the colors for its positive and negative
 * values, marshalled only when the registry size is 11 or above. The four ints travel after the
 * inherited state in the order lowerPlot, negativeColor, positiveColor, upperPlot, and readFields
 * reads them back in that same order. equals and hashCode use all four fields, copy carries
 * inherited flags through copyFlagTo, and DEFAULT is a frozen shared instance.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.TransferObject;
import java.io.IOException;
import java.io.InvalidObjectException;

/**
 * Information about study cloud.
 */
public class StudyCloud extends TransferObject implements CustomSerializable {

	public static final StudyCloud DEFAULT = new StudyCloud();
	static {
		DEFAULT.freeze();
	}

	/** Index of upper border plot. */
	private int upperPlot = -1;

	/** Index of lower border plot. */
	private int lowerPlot = -1;

	/** Color for positive values. */
	private int positiveColor;

	/** Color for negative values. */
	private int negativeColor;

	// ==================== public methods ====================

	public final void readFields(CustomInput input) throws IOException {
		final int size = input.registrySize();
		if (size < 11)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + size);

		super.readFields(input);
		// The order is lowerPlot, negativeColor, positiveColor, upperPlot; it must stay identical
		// in writeFields or each value lands in the wrong field.
		lowerPlot = input.readInt();
		negativeColor = input.readInt();
		positiveColor = input.readInt();
		upperPlot = input.readInt();
	}

	public final void writeFields(CustomOutput output)
		throws IOException {
		final int size = output.registrySize();
		if (size < 11)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + size);

		super.writeFields(output);
		// Mirrors readFields field for field.
		output.writeInt(lowerPlot);
		output.writeInt(negativeColor);
		output.writeInt(positiveColor);
		output.writeInt(upperPlot);
	}

	/** Index of upper border plot. */
	public final int getUpperPlot() {
		return upperPlot;
	}

	/** Index of lower border plot. */
	public final int getLowerPlot() {
		return lowerPlot;
	}

	/** Color for positive values. */
	public final int getPositiveColor() {
		return positiveColor;
	}

	/** Color for negative values. */
	public final int getNegativeColor() {
		return negativeColor;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof StudyCloud))
			return false;
		final StudyCloud that = (StudyCloud)obj;
		// Compares only the four ints; the inherited state is not part of equality.
		return upperPlot == that.upperPlot &&
			lowerPlot == that.lowerPlot &&
			positiveColor == that.positiveColor &&
			negativeColor == that.negativeColor;
	}

	public int hashCode() {
		// For DEFAULT the steps give 0, then 29*0+0 = 0, then 29*0+(-1) = -1, then 29*(-1)+(-1) =
		// -30.
		int result = negativeColor;
		result = 29 * result + positiveColor;
		result = 29 * result + lowerPlot;
		result = 29 * result + upperPlot;
		return result;
	}

	protected final Object copy() {
		StudyCloud result = new StudyCloud();
		super.copyFlagTo(result);
		result.upperPlot = upperPlot;
		result.lowerPlot = lowerPlot;
		result.positiveColor = positiveColor;
		result.negativeColor = negativeColor;
		return result;
	}

	public String toString() {
		return "StudyCloudTO{" +
			"upper_plot=" + upperPlot +
			", lower_plot=" + lowerPlot +
			", positive_color=" + positiveColor +
			", negative_color=" + negativeColor +
			"}";
	}

}
