/*
 * Defines a fixed set of order kinds as named constants that are serialized by name. Each named
 * constructor registers its instance in a static table under that name. Equality and hashing use
 * only the name, so an instance filled by readFields equals the constant that has the same name.
 */
package com.fenvetro.account.data;

import java.io.IOException;
import java.io.Serializable;
import java.util.Hashtable;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;

/**
 * Type of the order
 *
 */
public final class OrderType implements CustomSerializable, Serializable {
	/**
	 * Name-to-instance table filled while the static constants are built.
	 */
	private static final Hashtable registry = new Hashtable();

	public static final OrderType UNDEFINED = new OrderType("UNDEFINED");
	public static final OrderType MARKET = new OrderType("MARKET");
	public static final OrderType LIMIT = new OrderType("LIMIT");
	public static final OrderType STOP = new OrderType("STOP");
	public static final OrderType LMTOCO = new OrderType("LMTOCO");
	public static final OrderType STPOCO = new OrderType("STPOCO");
	public static final OrderType DDL = new OrderType("DDL");
	public static final OrderType CLOSE = new OrderType("CLOSE");
	public static final OrderType CLOSEBY = new OrderType("CLOSEBY");

	private String name;

	/**
	 * Used to create an empty instance that readFields then fills; name stays null until then.
	 */
	public OrderType() {
	}

	private OrderType(String name) {
		this.name = name;
		registry.put(name, this);
	}

	public final void readFields(CustomInput stream) throws IOException {
		name = stream.readUtf();
	}

	public final void writeFields(CustomOutput stream) throws IOException {
		stream.writeString(name);
	}

	public final boolean equals(Object obj) {
		// A null name on the other object never matches.
		if (!(obj instanceof OrderType)) return false;
		String s = ((OrderType) obj).name;
		return s != null && s.equals(name);
	}

	public final int hashCode() {
		int result;

		result = name != null ? name.hashCode() : 0;
		return result;
	}

	public final String toString() {
		return "OrderType{" + "name=" + name + '}';
	}
}
