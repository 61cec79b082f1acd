/*
 * Carries an alarm change request made of an action string, a submission code, a price alarm and a
 * dummy string, on top of ChangeRequest state. Fields travel over the custom stream in a fixed
 * order gated by the value registrySize returns. addTo, subtractFrom, copy and freeze extend the
 * base diff and freezing handling to the four fields. A frozen DEFAULT is the value newEmpty
 * returns, and isValid holds only for requests equal to it.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;

import java.io.IOException;

public class AlarmsRequest extends ChangeRequest implements CustomSerializable {
	private String action;
	private String submissionCode;
	private PriceAlarmTO newAlarm;
	private String dummy;
	
	public static final AlarmsRequest DEFAULT = new AlarmsRequest();
	
	static {
		DEFAULT.freeze();
	}
	
	public AlarmsRequest() {
		action = "";
		submissionCode = "";
		newAlarm = PriceAlarmTO.INSTANCE;
		dummy = "";
	}

	/**
	 * Mirrors writeFields: base fields, action only from version 5, dummy, newAlarm, then
	 * submissionCode only from version 30; with version 4 neither action nor submissionCode is
	 * read and both keep the constructor's empty string.
	 */
	public final void readFields(CustomInput inputStream) throws IOException {
		final int protocolVersion = inputStream.registrySize();
		super.readFields(inputStream);
		if (protocolVersion >= 5) {
			action = inputStream.readUtf();
		}
		dummy = inputStream.readUtf();
		newAlarm = (PriceAlarmTO) inputStream.readCustomSerializable();
		if (protocolVersion >= 30) {
			submissionCode = inputStream.readUtf();
		}
	}

	public final void setDummy(String newDummy) {
		checkWritable();
		requireNonNull(newDummy);
		dummy = newDummy;
	}

	/**
	 * Each string keeps its own value unless it is null, in which case it takes the other's;
	 * newAlarm is combined through TransferObjects.merge.
	 */
	protected final void addTo(DiffableObject object) {
		AlarmsRequest other = (AlarmsRequest) object;
		newAlarm = (PriceAlarmTO) TransferObjects.merge(newAlarm, other.newAlarm);
		dummy = (dummy != null) ? dummy : other.dummy;
		action = (action != null) ? action : other.action;
		submissionCode = (submissionCode != null) ? submissionCode : other.submissionCode;
	}

	protected final void subtractFrom(DiffableObject object) {
		AlarmsRequest other = (AlarmsRequest) object;
		newAlarm = (PriceAlarmTO) TransferObjects.difference(newAlarm, other.newAlarm);
		dummy = (String) TransferObjects.difference(dummy, other.dummy);
		action = (String) TransferObjects.difference(action, other.action);
		submissionCode = (String) TransferObjects.difference(submissionCode, other.submissionCode);
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	/**
	 * Shallow copy: the new request shares this instance's PriceAlarmTO reference rather than a
	 * cloned one.
	 */
	protected final Object copy() {
		AlarmsRequest copy = new AlarmsRequest();
		super.copyStateTo(copy);
		copy.dummy = dummy;
		copy.action = action;
		copy.submissionCode = submissionCode;
		copy.newAlarm = newAlarm;
		return copy;
	}

	/**
	 * newAlarm is frozen only when the base freeze returns true, and that result is passed on to
	 * the caller.
	 */
	public final boolean freeze() {
		if (super.freeze()) {
			newAlarm.freeze();
			return true;
		} else {
			return false;
		}
	}

	public boolean equals(Object obj) {
		return this == obj || (obj instanceof AlarmsRequest) && newAlarm.equals(((AlarmsRequest) obj).newAlarm) && dummy.equals(((AlarmsRequest) obj).dummy) && action.equals(((AlarmsRequest) obj).action)
				&& submissionCode.equals(((AlarmsRequest) obj).submissionCode);
	}

	/**
	 * Folds the fields with multiplier 29: newAlarm + 29 × (29 × (29 × action + submissionCode) +
	 * dummy).
	 */
	public int hashCode() {
		return newAlarm.hashCode() + 29 * (29 * (29 * action.hashCode() + submissionCode.hashCode()) + dummy.hashCode());
	}

	public final boolean isValid() {
		return equals(DEFAULT);
	}

	/**
	 * The order here defines the wire layout that readFields reads back, so adding or moving a
	 * field must be done on both sides.
	 */
	public final void writeFields(CustomOutput outputStream) throws IOException {
		final int protocolVersion = outputStream.registrySize();
		super.writeFields(outputStream);
		if (protocolVersion >= 5) {
			outputStream.writeString(action);
		}
		outputStream.writeString(dummy);
		outputStream.writeCustomSerializable(newAlarm);
		if (protocolVersion >= 30) {
			outputStream.writeString(submissionCode);
		}
	}

	/**
	 * The writable check and the null check both run before the field is assigned.
	 */
	public final void setNewAlarm(PriceAlarmTO newNewAlarm) {
		checkWritable();
		if (newNewAlarm == null) {
			throw new NullPointerException();
		}
		this.newAlarm = newNewAlarm;
	}

	public final void setAction(String action) {
		checkWritable();
		requireNonNull(action);
		this.action = action;
	}

	public final void setSubmissionCode(String submissionCode) {
		checkWritable();
		if (submissionCode == null) {
			throw new NullPointerException();
		}
		this.submissionCode = submissionCode;
	}

	public String toString() {
		return new StringBuffer().append("AlarmsRequestTO").append('{').append("newAlarm=").append(newAlarm).append(", action=").append(action).append(", submissionCode=").append(submissionCode)
				.append(", dummy=").append(dummy).append('}').append('\n').toString();
	}
}
