/*
 * Holds four boolean permission flags for a user as a diffable transfer object. Serialization
 * refuses protocol versions below 43: the first flag is on the wire from 43, hasFxoPermissions
 * from 52, and the hedging and linked-orders flags from 53, and each flag stays false when it is
 * absent. Only the hedging and linked-orders flags have getters here, and newEmpty returns the
 * frozen shared INSTANCE.
 */
package com.fenvetro.account.data;

import java.io.IOException;
import java.io.InvalidObjectException;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;

public class UserPropertiesTO
	extends DiffableObject
	implements CustomSerializable
{
	public static final UserPropertiesTO INSTANCE = new UserPropertiesTO();

	static { INSTANCE.freeze(); }

	private boolean cnbcVideoAllowed;
	private boolean hasFxoPermissions;
	private boolean hasLinkedOrdersPermissions;
	private boolean hasHedgingPermissions;

	// --- methods of DiffableObject and TransferObject ---

	public final void readFields(CustomInput in)
		throws IOException
	{
		// Throws before the superclass reads if the version is below 43; e.g. at 43 through 51 one
		// boolean follows the superclass fields, at 52 two, and at 53 or above all four.
		int protocolVersion = in.registrySize();
		if (protocolVersion < 43) {
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + protocolVersion);
		}

		super.readFields(in);
		this.cnbcVideoAllowed = in.readBoolean();
		if (protocolVersion >= 52) {
			this.hasFxoPermissions = in.readBoolean();
		}
		if (protocolVersion >= 53) {
			this.hasHedgingPermissions = in.readBoolean();
		}
		if (protocolVersion >= 53) {
			this.hasLinkedOrdersPermissions = in.readBoolean();
		}
	}

	public final void writeFields(CustomOutput out)
		throws IOException
	{
		int protocolVersion = out.registrySize();
		if (protocolVersion < 43) {
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + protocolVersion);
		}

		super.writeFields(out);
		out.writeBoolean(this.cnbcVideoAllowed);
		if (protocolVersion >= 52) {
			out.writeBoolean(this.hasFxoPermissions);
		}
		// The hedging flag is written before the linked-orders flag, and readFields must keep that
		// same order.
		if (protocolVersion >= 53) {
			out.writeBoolean(this.hasHedgingPermissions);
		}
		if (protocolVersion >= 53) {
			out.writeBoolean(this.hasLinkedOrdersPermissions);
		}
	}


	// --- new properties and methods

	public final boolean getHedgingPermissions() {
		return hasHedgingPermissions;
	}

	public final boolean getLinkedOrdersPermissions() {
		return hasLinkedOrdersPermissions;
	}

	// Infrastructure


	public final DiffableObject newEmpty() {
		return INSTANCE;
	}

	protected final Object copy() {
		UserPropertiesTO copy = new UserPropertiesTO();
		// All four flags are copied after the superclass state.
		super.copyStateTo(copy);

		copy.cnbcVideoAllowed = this.cnbcVideoAllowed;
		copy.hasFxoPermissions = this.hasFxoPermissions;
		copy.hasLinkedOrdersPermissions = this.hasLinkedOrdersPermissions;
		copy.hasHedgingPermissions = this.hasHedgingPermissions;

		return copy;
	}

	public boolean equals(Object obj) {
		// The cast is only reached when super.equals returns true.
		if (!super.equals(obj)) {
			return false;
		}

		UserPropertiesTO other = (UserPropertiesTO)obj;

		return cnbcVideoAllowed == other.cnbcVideoAllowed &&
				hasFxoPermissions == other.hasFxoPermissions &&
				hasHedgingPermissions == other.hasHedgingPermissions &&
				hasLinkedOrdersPermissions == other.hasLinkedOrdersPermissions;
	}

	public int hashCode() {
		int result = super.hashCode();
		// Each flag adds 1 or 0 after a multiply by 31, so order matters; with superclass hash s
		// and only the last flag true, the result is 923521*s + 1.
		result = 31 * result + (cnbcVideoAllowed ? 1 : 0);
		result = 31 * result + (hasFxoPermissions ? 1 : 0);
		result = 31 * result + (hasHedgingPermissions ? 1 : 0);
		result = 31 * result + (hasLinkedOrdersPermissions ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		// Lists the four flags, then appends the superclass string.
		return "UserPropertiesTO{" +
				"cnbcVideoAllowed=" + cnbcVideoAllowed +
				", hasFxoPermissions=" + hasFxoPermissions +
				", hasHedgingPermissions=" + hasHedgingPermissions +
				", hasLinkedOrdersPermissions=" + hasLinkedOrdersPermissions +
				", " + super.toString() +
				'}';
	}

}
