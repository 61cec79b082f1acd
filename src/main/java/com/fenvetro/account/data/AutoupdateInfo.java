/*
 * Describes whether the client's current version is still supported and where an update can be
 * fetched, as a TransferObject. It travels over the custom stream only when registrySize reports
 * 40 or more, and it writes the base fields, the support flag and the URL in that order. The
 * frozen DEFAULT instance has an empty URL and the flag at false.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.TransferObject;

import java.io.IOException;
import java.io.InvalidObjectException;

public class AutoupdateInfo extends TransferObject implements CustomSerializable {
	public static final AutoupdateInfo DEFAULT = new AutoupdateInfo();

	static {
		DEFAULT.freeze();
	}

	private String updateURL;

	/**
	 * Rejects versions below 40 before touching the stream, then reads in the same order that
	 * writeFields uses.
	 */
	public final void readFields(CustomInput inputStream) throws IOException {
		final int protocolVersion = inputStream.registrySize();

		if (protocolVersion < 40) {
			throw new InvalidObjectException(new StringBuffer().append("Unable to serialize/deserialize this class for protocol version ").append(protocolVersion).toString());
		}

		super.readFields(inputStream);
		this.currentVersionSupported = inputStream.readBoolean();
		this.updateURL = inputStream.readUtf();
	}

	/**
	 * Copies both fields directly and handles the base part through copyFlagTo.
	 */
	protected final Object copy() {
		final AutoupdateInfo copy = new AutoupdateInfo();
		super.copyFlagTo(copy);
		copy.updateURL = updateURL;
		copy.currentVersionSupported = currentVersionSupported;
		return copy;
	}
	
	public final boolean isCurrentVersionSupported() {
		return currentVersionSupported;
	}

	public AutoupdateInfo() {
		updateURL = "";
	}

	public final void writeFields(CustomOutput outputStream) throws IOException {
		final int protocolVersion = outputStream.registrySize();
		if (protocolVersion < 40) {
			throw new InvalidObjectException(new StringBuffer().append("Unable to serialize/deserialize this class for protocol version ").append(protocolVersion).toString());
		}

		super.writeFields(outputStream);
		outputStream.writeBoolean(currentVersionSupported);
		outputStream.writeString(updateURL);
	}

	public final String getUpdateURL() {
		return updateURL;
	}

	/**
	 * The getClass comparison means a subclass instance never equals an AutoupdateInfo, even when
	 * all fields are equal.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		AutoupdateInfo that = (AutoupdateInfo) o;

		if (this.currentVersionSupported != that.currentVersionSupported) return false;
		if (!this.updateURL.equals(that.updateURL)) return false;

		return true;
	}

	/**
	 * Computes 31 × the URL hash, plus 1 when the version is supported and 0 otherwise, so two
	 * infos with the same URL differ by exactly 1.
	 */
	public int hashCode() {
		int result = updateURL.hashCode();
		result = 31 * result + (this.currentVersionSupported ? 1 : 0);
		return result;
	}

	public String toString() {
		return new StringBuffer().append("AutoupdateInfoTO").append('{').append("updateURL=").append(updateURL).append(" currentVersionSupported=").append(currentVersionSupported).append('}').toString();
	}

	private boolean currentVersionSupported;
}
