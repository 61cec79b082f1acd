/*
 * A diffable description of one news feed: a description, a name and a numeric service id,
 * exchanged only at registry size 42 or above. The wire order is parent fields, description, name,
 * id, the same for reading and writing. subtractFrom turns this object into a delta against a
 * start feed and addTo rebuilds a full value from a base: strings go through
 * TransferObjects.difference and a null check, the id through subtraction and addition. equals and
 * hashCode cover the three fields plus the parent's state.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;

import java.io.IOException;
import java.io.InvalidObjectException;

public class NewsFeed extends DiffableObject implements CustomSerializable {
	public static final NewsFeed DEFAULT = new NewsFeed();

	private String description = "";

	private String name = "";

	/**
	 * Defaults to 0 and is diffed arithmetically rather than through TransferObjects.
	 */
	private int serviceId;

	static {
		DEFAULT.freeze();
	}

	public final String getName() {
		return name;
	}

	public final void readFields(CustomInput custominput) throws IOException {
		// Any registry size below 42 throws before the parent's or this class's fields are read.
		int protocol_version = custominput.registrySize();
		if (protocol_version < 42) {
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + protocol_version);
		}
		super.readFields(custominput);
		description = custominput.readString();
		name = custominput.readString();
		serviceId = custominput.readInt();
	}

	public final void writeFields(CustomOutput customoutput) throws IOException {
		int protocol_version = customoutput.registrySize();
		if (protocol_version < 42) {
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + protocol_version);
		}
		super.writeFields(customoutput);
		customoutput.writeString(description);
		customoutput.writeString(name);
		customoutput.writeInt(serviceId);
	}

	protected final void subtractFrom(DiffableObject diffableobject) {
		super.subtractFrom(diffableobject);

		NewsFeed start = (NewsFeed) diffableobject;

		description = (java.lang.String) TransferObjects.difference(description, start.description);
		name = (java.lang.String) TransferObjects.difference(name, start.name);
		// The id is diffed arithmetically, so adding the same start value back restores it. For example,
		// 7 minus 3 stores 4, and 4 plus 3 gives 7 again. Overflow wraps silently as int
		// arithmetic.
		serviceId -= start.serviceId;
	}

	/**
	 * The id comes back right only when the base passed here has the same serviceId as the start
	 * used in subtractFrom; another base shifts the result by the difference between the two ids.
	 */
	protected final void addTo(DiffableObject diffableobject) {
		super.addTo(diffableobject);

		NewsFeed base = (NewsFeed) diffableobject;
		// Strings keep the local value unless it is null, in which case the base's is used.
		description = description != null ? description
			: base.description;
		name = name != null ? name : base.name;
		serviceId += base.serviceId;
	}

	public boolean equals(Object obj) {
		boolean flag = false;

		if (super.equals(obj)) {
			NewsFeed other = (NewsFeed) obj;
			flag = (description != null)
				? description.equals(other.description)
				: other.description == null;
			flag = flag && ((name != null)
				? name.equals(other.name)
				: other.name == null);
			// The id is compared only while flag is still true, so once a string differs the
			// remaining checks are skipped.
			flag = flag && (serviceId == other.serviceId);
		}
		return flag;
	}

	public int hashCode() {
		int i = 0;

		i = 31 * i + super.hashCode();
		i = 31 * i + (description != null ? description.hashCode() : 0);
		i = 31 * i + (name != null ? name.hashCode() : 0);
		// Each earlier term is multiplied by 31 before the next is added, so the fields hashed are
		// the same as those compared in equals.
		i = 31 * i + serviceId;
		return i;
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	/**
	 * Copies the parent state through copyStateTo and all three fields; the strings are shared
	 * references.
	 */
	protected final Object copy() {
		NewsFeed obj = new NewsFeed();
		super.copyStateTo(obj);
		obj.serviceId = serviceId;
		obj.name = name;
		obj.description = description;
		return obj;
	}

	public final String getDescription() {
		return description;
	}

	public String toString() {
		return "NewsFeedTO{" + "description=" + description + ", name=" + name + ", serviceId=" + serviceId + ", " + super.toString() + "}";
	}
}
