/*
 * Wraps an AlarmSettingsRequest together with the AlarmSettings that answer it, as an update
 * response. Both are streamed after the superclass fields, request first. getResponse hands back
 * the request, and getChanges first replaces it with the result of copyOnWrite and then returns
 * it. Deltas handle the settings through TransferObjects and the request through its own merge
 * methods.
 */
package com.fenvetro.account.data;

import java.io.IOException;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObject;
import com.fenvetro.mobtr.api.TransferObjects;
import com.fenvetro.mobtr.api.UpdateResponse;

public class AlarmSettingsEnvelope
	extends UpdateResponse
	implements CustomSerializable
{
	public static final AlarmSettingsEnvelope INSTANCE = new AlarmSettingsEnvelope();

	static { INSTANCE.freeze(); }

	/**
	 * Both fields default to the shared frozen INSTANCE of their type.
	 */
	private AlarmSettingsRequest request = AlarmSettingsRequest.INSTANCE;
	private AlarmSettings settings = AlarmSettings.INSTANCE;

	// --- methods of DiffableObject and TransferObject ---

	public final void readFields(CustomInput in)
		throws IOException
	{
		super.readFields(in);
		this.request = (AlarmSettingsRequest)in.readCustomSerializable();
		this.settings = (AlarmSettings)in.readCustomSerializable();
	}

	public final void writeFields(CustomOutput out)
		throws IOException
	{
		super.writeFields(out);
		out.writeCustomSerializable(this.request);
		out.writeCustomSerializable(this.settings);
	}

	protected final void subtractFrom(DiffableObject startObj)
	{
		AlarmSettingsEnvelope start = (AlarmSettingsEnvelope)startObj;
		// Unlike the settings, the request is not reduced to a difference: it is replaced by
		// whatever request.merge returns for the start object's request.
		request = (AlarmSettingsRequest)request.merge((TransferObject)start.request);
		settings = (AlarmSettings)TransferObjects.difference(settings, start.settings);
	}


	protected final void addTo(DiffableObject baseObj)
	{
		AlarmSettingsEnvelope base = (AlarmSettingsEnvelope)baseObj;
		// The value returned by mergeInto is not stored; the request field keeps the same object,
		// while the settings field takes the merged result below.
		request.mergeInto((TransferObject)base.request);
		settings = (AlarmSettings)TransferObjects.merge(settings, base.settings);
	}

	// --- new properties and methods


	/**
	 * {@inheritDoc}
	 */
	public final ChangeRequest getResponse() {
		return request;
	}

	// Infrastructure


	public final boolean freeze() {

		if (!super.freeze()) {
			return false;
		}

		// The settings and the request are frozen only after super.freeze() returns true.
		this.settings.freeze();
		this.request.freeze();
		return true;
	}

	public final ChangeRequest getChanges() {
		// The copyOnWrite result is stored back into the field, so getResponse afterwards returns
		// the same object the caller received here.
		return this.request = (AlarmSettingsRequest)this.request.copyOnWrite();
	}


	public final DiffableObject newEmpty() {
		return INSTANCE;
	}

	protected final Object copy() {
		AlarmSettingsEnvelope copy = new AlarmSettingsEnvelope();
		super.copyStateTo(copy);

		// Both references are shared with the copy.
		copy.request = this.request;
		copy.settings = this.settings;

		return copy;
	}

	public String toString() {
		return new StringBuffer()
			.append(request)
			.append("{settings=").append(settings)
			.append("}\n").toString();
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (!(obj instanceof AlarmSettingsEnvelope)) {
			return false;
		}

		AlarmSettingsEnvelope other = (AlarmSettingsEnvelope)obj;
        // Compares only the request and the settings; hashCode is built from the same two fields.
        return request.equals(other.request) && settings.equals(other.settings);
    }

	public int hashCode() {
		int result = request.hashCode();
		result += settings.hashCode() * 29;
		return result;
	}
}
