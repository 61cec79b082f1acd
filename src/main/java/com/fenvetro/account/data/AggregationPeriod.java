/*
 * Defines a fixed set of named time intervals, each holding its length in seconds, as singleton
 * constants built at class load. The private constructor registers every constant in a name lookup
 * table and in an ordered list, so fromName resolves a name to its constant and VALUES lists them
 * in declaration order. Instances can also be rebuilt from the custom stream through the public
 * no-argument constructor and readFields. Those fill name and seconds but register nothing, so
 * such copies match the constants only through equals and hashCode, which both use the name alone.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class AggregationPeriod implements CustomSerializable, Serializable {
	/**
	 * Must be declared before the constants, because the constructor writes into this table and
	 * VALUES and static fields initialise in textual order; moved below, they would still be null
	 * while the constants are constructed.
	 */
	private static final Hashtable BY_NAME = new Hashtable();
	public static final Vector VALUES = new Vector();
	/**
	 * Each value is a whole number of seconds, e.g. MIN5 is 5 × 60 = 300 and DAY is 24 × 3600 =
	 * 86400, and the list runs in ascending length.
	 */
	public static final AggregationPeriod MIN1 = new AggregationPeriod("MIN1", 60);
	public static final AggregationPeriod MIN2 = new AggregationPeriod("MIN2", 120);
	public static final AggregationPeriod MIN3 = new AggregationPeriod("MIN3", 180);
	public static final AggregationPeriod MIN4 = new AggregationPeriod("MIN4", 240);
	public static final AggregationPeriod MIN5 = new AggregationPeriod("MIN5", 300);
	public static final AggregationPeriod MIN10 = new AggregationPeriod("MIN10", 600);
	public static final AggregationPeriod MIN15 = new AggregationPeriod("MIN15", 900);
	public static final AggregationPeriod MIN20 = new AggregationPeriod("MIN20", 1200);
	public static final AggregationPeriod MIN25 = new AggregationPeriod("MIN25", 1500);
	public static final AggregationPeriod MIN30 = new AggregationPeriod("MIN30", 1800);
	public static final AggregationPeriod MIN35 = new AggregationPeriod("MIN35", 2100);
	public static final AggregationPeriod MIN40 = new AggregationPeriod("MIN40", 2400);
	public static final AggregationPeriod MIN45 = new AggregationPeriod("MIN45", 2700);
	public static final AggregationPeriod MIN50 = new AggregationPeriod("MIN50", 3000);
	public static final AggregationPeriod MIN55 = new AggregationPeriod("MIN55", 3300);
	public static final AggregationPeriod HOUR1 = new AggregationPeriod("HOUR1", 3600);
	public static final AggregationPeriod HOUR2 = new AggregationPeriod("HOUR2", 7200);
	public static final AggregationPeriod HOUR4 = new AggregationPeriod("HOUR4", 14400);
	public static final AggregationPeriod HOUR8 = new AggregationPeriod("HOUR8", 28800);
	public static final AggregationPeriod DAY = new AggregationPeriod("DAY", 86400);
	public static final AggregationPeriod WEEK = new AggregationPeriod("WEEK", 604800);
	/**
	 * 30 days of 86400 seconds each gives 2592000.
	 */
	public static final AggregationPeriod MONTH = new AggregationPeriod("MONTH", 2592000);

	private String name;
	private int seconds;
	
	/**
	 * Rejects any stream whose registrySize is below 11 before reading anything; the field order,
	 * name then seconds, must match writeFields.
	 */
	public final void readFields(CustomInput inputStream) throws IOException  {
		int protocolVersion = inputStream.registrySize();
		if (protocolVersion < 11) {
			throw new InvalidObjectException(new StringBuffer().append("Unable to serialize/deserialize this class for protocol version ").append(protocolVersion).toString());
		}
		name = inputStream.readUtf();
		seconds = inputStream.readInt();
	}

	/**
	 * Used when rebuilding from a stream; the result is unregistered and distinct from the
	 * constants, so compare it with equals rather than ==.
	 */
	public AggregationPeriod() {
	}

	private AggregationPeriod(String n, int s) {
		name = n;
		seconds = s;
		BY_NAME.put(name, this);
		VALUES.addElement(this);
	}

	public final void writeFields(CustomOutput outputStream) throws IOException {
		int protocolVersion = outputStream.registrySize();
		if (protocolVersion < 11) {
			throw new InvalidObjectException(new StringBuffer().append("Unable to serialize/deserialize this class for protocol version ").append(protocolVersion).toString());
		}

		outputStream.writeString(name);
		outputStream.writeInt(seconds);
	}

	/**
	 * Finds only registered constants: an unknown name throws IllegalArgumentException carrying
	 * that name, and a null name makes Hashtable.get throw NullPointerException.
	 */
	public static AggregationPeriod fromName(String s) {
		AggregationPeriod result = (AggregationPeriod) BY_NAME.get(s);
		if (result == null) {
			throw new IllegalArgumentException(s);
		} else {
			return result;
		}
	}

	public final String getName() {
		return name;
	}

	public boolean equals(Object obj) {
		return (obj instanceof AggregationPeriod) && ((AggregationPeriod) obj).name != null ? ((AggregationPeriod) obj).name.equals(this.name) : false;
	}

	/**
	 * Uses the name only, matching equals, so seconds plays no part in hashing.
	 */
	public int hashCode() {
		return (name == null) ? 0 : name.hashCode();
	}

	public String toString() {
		return new StringBuffer().append("AggregationPeriod").append("(").append(name).append(", value=").append(seconds).append(')').toString();
	}
}
