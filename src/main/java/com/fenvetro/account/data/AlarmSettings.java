/*
 * Holds an e-mail address and a phone number as strings, both defaulting to empty, and streams
 * them after the superclass fields in that order.
 */
package com.fenvetro.account.data;

import java.io.IOException;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.TransferObject;

public class AlarmSettings
	extends TransferObject
	implements CustomSerializable
{
	public static final AlarmSettings INSTANCE = new AlarmSettings();

	static { INSTANCE.freeze(); }

	private String email = "";
	private String phoneNumber = "";

	// --- methods of DiffableObject and TransferObject ---

	public final void readFields(CustomInput in)
		throws IOException
	{
		// Must read in the same order writeFields writes: e-mail, then phone number.
		super.readFields(in);
		this.email = in.readString();
		this.phoneNumber = in.readString();
	}

	public final void writeFields(CustomOutput out)
		throws IOException
	{
		super.writeFields(out);
		out.writeString(email);
		out.writeString(phoneNumber);
	}

	// Infrastructure


	protected final Object copy() {
		AlarmSettings copy = new AlarmSettings();
		super.copyFlagTo(copy);

		copy.email = this.email;
		copy.phoneNumber = this.phoneNumber;

		return copy;
	}

	public String toString() {
		return "Alarm settings" + 
			"{email=" + email +
			",phoneNumber=" + phoneNumber + 
			"}\n";
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (!(obj instanceof AlarmSettings)) {
			return false;
		}

		AlarmSettings other = (AlarmSettings)obj;
        // Only the two strings are compared; superclass state is not consulted.
        return email.equals(other.email) && phoneNumber.equals(other.phoneNumber);
    }

	public int hashCode() {
		int result = email.hashCode();
		// Multiplying the phone hash by 29 makes swapping the two values change the hash: "a"/"b"
		// gives 97 + 98*29 = 2939, while "b"/"a" gives 98 + 97*29 = 2911.
		result += phoneNumber.hashCode() * 29;
		return result;
	}
}
