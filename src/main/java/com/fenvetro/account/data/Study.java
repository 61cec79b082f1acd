/*
 * Describes a study by its short, full and localized names plus a list of StudyParameter entries,
 * as a diffable transfer object marshalled only when the registry size is 11 or above. On the
 * wire, fullName comes first, then both localized names only from size 23, then name and the
 * parameter list; readFields mirrors that order. Only the parameter list takes part in
 * subtractFrom and addTo. freeze records StudyParameter as the list's element type, and newEmpty
 * returns the frozen shared DEFAULT.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.api.TransferObjects;
import java.io.IOException;
import java.io.InvalidObjectException;

/**
 * Study description.
 */

public class Study extends DiffableObject implements CustomSerializable {

	public static final Study DEFAULT = new Study();
	static {
		DEFAULT.freeze();
	}

	/** Short name of study. */
	private String name = "";

	/** Full name of study. */
	private String fullName = "";

	/**
	 * Stays empty when read from a stream below size 23, because no value is sent then; the same
	 * holds for localizedFullName.
	 */
	private String localizedName = "";

	private String localizedFullName = "";

	/** Study parameters. */
	private MarshalList parameterRanges = MarshalList.EMPTY_LIST2;

	public Study() {
	}

	// ==================== public methods ====================

	/** Short name of study. */
	public final String getName() {
		return name;
	}

	/** Full name of study. */
	public final String getFullName() {
		return fullName;
	}

	public final String getLocalizedName() {
		return localizedName;
	}

	public final String getLocalizedFullName() {
		return localizedFullName;
	}

	public final int getParameterCount() {
		// Count and lookup both work on parameterRanges, and getParameter casts the element at
		// index i to StudyParameter.
		return parameterRanges.size();
	}

	public final StudyParameter getParameter(int i) {
		return (StudyParameter)parameterRanges.get(i);
	}

	public final void readFields(CustomInput input) throws IOException {
		final int size = input.registrySize();
		if (size < 11)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + size);

		// The field order must stay identical to writeFields: fullName, localizedFullName,
		// localizedName, name, then parameterRanges.
		super.readFields(input);
		fullName = input.readString();
		// At size 22 both localized strings are skipped and keep their defaults; at 23 or more
		// both are read, the full name before the short one.
		if (size >= 23) {
			localizedFullName = input.readString();
		}
		if (size >= 23) {
			localizedName = input.readString();
		}
		name = input.readString();
		parameterRanges = (MarshalList)input.readCustomSerializable();
	}

	public final void writeFields(CustomOutput output)
		throws IOException {
		final int size = output.registrySize();
		if (size < 11)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + size);

		super.writeFields(output);
		output.writeString(fullName);
		// Both localized strings share one size threshold; writing one without the other would
		// shift every later field for the reader.
		if (size >= 23) {
			output.writeString(localizedFullName);
		}
		if (size >= 23) {
			output.writeString(localizedName);
		}
		output.writeString(name);
		output.writeObject(parameterRanges);
	}

	protected final void subtractFrom(DiffableObject last) {
		Study temp = (Study)last;
		// Only the parameter list becomes a difference; the names stay as they are in this object.
		parameterRanges = (MarshalList)TransferObjects.difference(parameterRanges, temp.parameterRanges);
	}

	protected final void addTo(DiffableObject stored) {
		Study temp = (Study)stored;
		parameterRanges = (MarshalList)TransferObjects.merge(parameterRanges, temp.parameterRanges);
	}


	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof Study))
			return false;
		final Study that = (Study)obj;
		// Compares every field with direct equals calls, so each field must be non-null.
		return name.equals(that.name) &&
			fullName.equals(that.fullName) &&
			localizedName.equals(that.localizedName) &&
			localizedFullName.equals(that.localizedFullName) &&
			parameterRanges.equals(that.parameterRanges);
	}

	public int hashCode() {
		// Combines the same five fields equals uses, from parameterRanges through name, with
		// multiplier 29.
		int result = parameterRanges.hashCode();
		result = 29 * result + localizedFullName.hashCode();
		result = 29 * result + localizedName.hashCode();
		result = 29 * result + fullName.hashCode();
		result = 29 * result + name.hashCode();
		return result;
	}

	public final boolean freeze() {
		if (super.freeze()) {
			// Runs only when super.freeze reports true.
			parameterRanges.setElementType(StudyParameter.class);
			return true;
		} else {
			return false;
		}
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	protected final Object copy() {
		Study result = new Study();
		super.copyStateTo(result);
		result.name = name;
		result.fullName = fullName;
		result.localizedName = localizedName;
		result.localizedFullName = localizedFullName;
		// The list object is shared with the copy, not duplicated.
		result.parameterRanges = parameterRanges;
		return result;
	}

	public String toString() {
		return "Study{name=" + name +
			", fullName=" + fullName +
			", localizedName=" + localizedName +
			", localizedFullName=" + localizedFullName +
			", parameterRanges=" + parameterRanges +
			"}";
	}

}
