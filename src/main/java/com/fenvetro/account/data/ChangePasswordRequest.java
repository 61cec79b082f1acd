/*
 * Carries a password change, holding the old and new password plus a dummy string, on top of
 * ChangeRequest state. Stream reading and writing are refused below protocol version 51; otherwise
 * the order is base fields, dummy, old password, new password. addTo and subtractFrom first run
 * the base logic and then handle the three strings. The frozen DEFAULT, whose dummy is "a" and
 * whose passwords are empty, is the value newEmpty returns and the reference for isValid, and
 * toString never prints either password.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObject;
import com.fenvetro.mobtr.api.TransferObjects;

import java.io.IOException;
import java.io.InvalidObjectException;

public class ChangePasswordRequest extends ChangeRequest implements CustomSerializable {
	public static final ChangePasswordRequest DEFAULT = new ChangePasswordRequest();

	static {
		DEFAULT.freeze();
	}

	private String dummy;
	private String oldPassword;
	private String newPassword;

	public ChangePasswordRequest() {
		newPassword = "";
		oldPassword = "";
		// The default dummy is "a" rather than empty, so DEFAULT and every fresh instance carry
		// that value.
		dummy = "a";
	}

	/**
	 * Below version 51 an InvalidObjectException is thrown before any field is read; otherwise
	 * fields are read in the order writeFields uses.
	 */
	public final void readFields(CustomInput inputStream) throws IOException {
		final int protocolVersion = inputStream.registrySize();
		if (protocolVersion < 51) {
			throw new InvalidObjectException(
					new StringBuffer().append("Unable to serialize/deserialize this class for protocol version ").append(protocolVersion).toString());
		}

		super.readFields(inputStream);
		this.dummy = inputStream.readUtf();
		this.oldPassword = inputStream.readUtf();
		this.newPassword = inputStream.readUtf();
	}

	protected final void subtractFrom(DiffableObject object) {
		super.subtractFrom(object);
		final ChangePasswordRequest other = (ChangePasswordRequest) object;

		this.dummy = (String) TransferObjects.difference(this.dummy, other.dummy);
		this.oldPassword = (String) TransferObjects.difference(this.oldPassword, other.oldPassword);
		this.newPassword = (String) TransferObjects.difference(this.newPassword, other.newPassword);
	}

	/**
	 * Each string keeps its own value unless it is null, in which case it takes the other's.
	 */
	protected final void addTo(DiffableObject object) {
		super.addTo(object);
		final ChangePasswordRequest other = (ChangePasswordRequest) object;

		this.dummy = (this.dummy != null) ? this.dummy : other.dummy;
		this.oldPassword = (this.oldPassword != null) ? this.oldPassword : other.oldPassword;
		this.newPassword = (this.newPassword != null) ? this.newPassword : other.newPassword;
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	/**
	 * copyStateTo transfers the base part, and the three strings are shared references.
	 */
	protected final Object copy() {
		final ChangePasswordRequest copy = new ChangePasswordRequest();
		super.copyStateTo(copy);
		copy.dummy = dummy;
		copy.oldPassword = oldPassword;
		copy.newPassword = newPassword;
		return copy;
	}

	public final String getDummy() {
		return dummy;
	}

	public final void setDummy(String dummy) {
		checkWritable();
		TransferObject.requireNonNull(dummy);
		this.dummy = dummy;
	}

	/**
	 * The three strings are compared null-safely, and the casts run only after super.equals has
	 * returned true.
	 */
	public boolean equals(Object o) {
		return super.equals(o) && (this.dummy != null ? this.dummy.equals(((ChangePasswordRequest) o).dummy) : ((ChangePasswordRequest) o).dummy == null)
				&& (this.oldPassword != null ? this.oldPassword.equals(((ChangePasswordRequest) o).oldPassword) : ((ChangePasswordRequest) o).oldPassword == null)
				&& (this.newPassword != null ? this.newPassword.equals(((ChangePasswordRequest) o).newPassword) : ((ChangePasswordRequest) o).newPassword == null);
	}

	/**
	 * Returns true whatever the fields hold.
	 */
	public final boolean isEmpty() {
		return true;
	}
	
	/**
	 * Builds a 31-chained hash over the base hash, dummy, old and new password, counting null as
	 * 0.
	 */
	public int hashCode() {
		int result = super.hashCode();

		result = 31 * result + (dummy != null ? dummy.hashCode() : 0);
		result = 31 * result + (oldPassword != null ? oldPassword.hashCode() : 0);
		result = 31 * result + (newPassword != null ? newPassword.hashCode() : 0);

		return result;
	}
	
	/**
	 * True only when this request equals the frozen DEFAULT.
	 */
	public final boolean isValid() {
		return equals(DEFAULT);
	}

	public final void writeFields(CustomOutput outputStream) throws IOException {
		final int protocolVersion = outputStream.registrySize();
		if (protocolVersion < 51) {
			throw new InvalidObjectException(
					new StringBuffer().append("Unable to serialize/deserialize this class for protocol version ").append(protocolVersion).toString());
		}

		super.writeFields(outputStream);
		outputStream.writeString(dummy);
		outputStream.writeString(oldPassword);
		outputStream.writeString(newPassword);
	}

	public final void setNewPassword(String newPassword) {
		checkWritable();
		TransferObject.requireNonNull(newPassword);
		this.newPassword = newPassword;
	}

	public final void setOldPassword(String oldPassword) {
		checkWritable();
		TransferObject.requireNonNull(oldPassword);
		this.oldPassword = oldPassword;
	}

	/**
	 * Both passwords are replaced by "<HIDDEN>", so printing or logging this object never shows
	 * them; only dummy and the base string appear.
	 */
	public String toString() {
		return new StringBuffer("ChangePasswordRequestTO{").append("dummy=").append(dummy).append(", newPassword=").append("<HIDDEN>").append(", oldPassword=").append("<HIDDEN>").append(", ")
				.append(super.toString()).append("}").toString();
	}
}
