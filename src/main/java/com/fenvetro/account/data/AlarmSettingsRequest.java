/*
 * A change request carrying an AlarmSettings value and a string field named dummy, both streamed
 * after the superclass fields. The string is on the wire only from protocol version 2, and on
 * older streams it keeps its empty default. subtractFrom takes both fields through
 * TransferObjects.difference, while addTo merges the settings and keeps a non-null own string over
 * the base's string.
 */
package com.fenvetro.account.data;

import java.io.IOException;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;

public class AlarmSettingsRequest
	extends ChangeRequest
	implements CustomSerializable
{
	public static final  AlarmSettingsRequest INSTANCE = new AlarmSettingsRequest();

	static { INSTANCE.freeze(); }

	private String dummy = "";
	private AlarmSettings settings = AlarmSettings.INSTANCE;

	// --- methods of DiffableObject and TransferObject ---

	public final void readFields(CustomInput in)
		throws IOException
	{
		// readFields and writeFields use the same version guard so that both sides agree on
		// whether the string is present, e.g. at version 1 it is neither written nor read.
		int protocolVersion = in.registrySize();
		super.readFields(in);
		if (protocolVersion >= 2) {
			this.dummy = in.readString();
		}
		// The settings are present on the wire at every protocol version.
		this.settings = (AlarmSettings)in.readCustomSerializable();
	}

	public final void writeFields(CustomOutput out)
		throws IOException
	{
		int protocolVersion = out.registrySize();
		super.writeFields(out);
		if (protocolVersion >= 2) {
			out.writeString(dummy);
		}
		out.writeCustomSerializable(this.settings);
	}

	protected final void subtractFrom(DiffableObject startObj)
	{
		AlarmSettingsRequest start = (AlarmSettingsRequest)startObj;
		settings = (AlarmSettings)TransferObjects.difference(settings, start.settings);
		this.dummy = (String)TransferObjects.difference(dummy, start.dummy);
	}


	protected final void addTo(DiffableObject baseObj)
	{
		AlarmSettingsRequest base = (AlarmSettingsRequest)baseObj;
		// The settings are merged with the base's settings through TransferObjects.
		settings = (AlarmSettings)TransferObjects.merge(settings, base.settings);
		// keeps the own value unless it is null
		this.dummy = dummy != null ? dummy : base.dummy;
	}

	// --- new properties and methods


	public final boolean isValid() {
		// True only when both the settings and the string equal those of INSTANCE.
		return equals(INSTANCE);
	}

	// Infrastructure

	public final boolean freeze() {

		if (!super.freeze()) {
			return false;
		}

		// Only the settings are frozen; a String is immutable by itself.
		this.settings.freeze();
		return true;
	}

	public final DiffableObject newEmpty() {
		return INSTANCE;
	}

	protected final Object copy() {
		AlarmSettingsRequest copy = new AlarmSettingsRequest();
		super.copyStateTo(copy);

		copy.dummy = this.dummy;
		copy.settings = this.settings;

		return copy;
	}

	public String toString() {
		return "AlarmSettingsRequest " +
			"{settings=" + settings +
			", dummy=" + dummy +
			"}\n";
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (!(obj instanceof AlarmSettingsRequest)) {
			return false;
		}

		AlarmSettingsRequest other = (AlarmSettingsRequest)obj;
        // Superclass state is not compared; hashCode adds the same two hashes without a
        // multiplier, so equal objects still hash alike.
        return settings.equals(other.settings) && dummy.equals(other.dummy);
    }

	public int hashCode() {
		int result = settings.hashCode();
		result += dummy.hashCode();
		return result;
	}
}
