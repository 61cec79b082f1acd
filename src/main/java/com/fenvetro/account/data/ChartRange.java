/*
 * Defines a fixed set of named chart time spans as singleton constants created at class load, each
 * holding a count, a unit code and the AggregationPeriod used to group its data. The private
 * constructor adds every constant to a name table and to VALUES in declaration order. The public
 * no-argument constructor plus readFields rebuild an instance from the custom stream without
 * registering it. equals and hashCode use the name alone, so such an instance matches the constant
 * of the same name, and stream access is refused below protocol version 11.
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

public class ChartRange implements CustomSerializable, Serializable {
	/**
	 * Must stay above the constants, because the constructor fills this table and VALUES and
	 * static fields initialise from top to bottom.
	 */
	private static final Hashtable BY_NAME = new Hashtable();
	public static final Vector VALUES = new Vector();
	/**
	 * Referencing AggregationPeriod here initialises that class first, so its constants exist when
	 * each range is built.
	 */
	public static final ChartRange TODAY = new ChartRange("TODAY", 1, 1, AggregationPeriod.MIN1);
	/**
	 * Constants that share a unit value differ by count; for example DAY1 to DAY20 all use unit 2
	 * with counts 1 to 20, and the longer spans pick coarser periods, from MIN5 up to HOUR4.
	 */
	public static final ChartRange DAY1 = new ChartRange("DAY1", 1, 2, AggregationPeriod.MIN5);
	public static final ChartRange DAY2 = new ChartRange("DAY2", 2, 2, AggregationPeriod.MIN15);
	public static final ChartRange DAY3 = new ChartRange("DAY3", 3, 2, AggregationPeriod.MIN15);
	public static final ChartRange DAY4 = new ChartRange("DAY4", 4, 2, AggregationPeriod.MIN30);
	public static final ChartRange DAY5 = new ChartRange("DAY5", 5, 2, AggregationPeriod.HOUR1);
	public static final ChartRange DAY10 = new ChartRange("DAY10", 10, 2, AggregationPeriod.HOUR1);
	public static final ChartRange DAY15 = new ChartRange("DAY15", 15, 2, AggregationPeriod.HOUR1);
	public static final ChartRange DAY20 = new ChartRange("DAY20", 20, 2, AggregationPeriod.HOUR4);
	public static final ChartRange MONTH1 = new ChartRange("MONTH1", 1, 3, AggregationPeriod.DAY);
	public static final ChartRange MONTH3 = new ChartRange("MONTH3", 3, 3, AggregationPeriod.DAY);
	public static final ChartRange MONTH6 = new ChartRange("MONTH6", 6, 3, AggregationPeriod.DAY);
	public static final ChartRange MONTH9 = new ChartRange("MONTH9", 9, 3, AggregationPeriod.DAY);
	public static final ChartRange YTD = new ChartRange("YTD", 1, 4, AggregationPeriod.DAY);
	public static final ChartRange YEAR1 = new ChartRange("YEAR1", 1, 5, AggregationPeriod.DAY);
	public static final ChartRange YEAR2 = new ChartRange("YEAR2", 2, 5, AggregationPeriod.DAY);
	public static final ChartRange YEAR3 = new ChartRange("YEAR3", 3, 5, AggregationPeriod.WEEK);
	public static final ChartRange YEAR4 = new ChartRange("YEAR4", 4, 5, AggregationPeriod.WEEK);
	public static final ChartRange YEAR5 = new ChartRange("YEAR5", 5, 5, AggregationPeriod.WEEK);
	public static final ChartRange YEAR10 = new ChartRange("YEAR10", 10, 5, AggregationPeriod.MONTH);
	public static final ChartRange YEAR15 = new ChartRange("YEAR15", 15, 5, AggregationPeriod.MONTH);
	public static final ChartRange YEAR20 = new ChartRange("YEAR20", 20, 5, AggregationPeriod.MONTH);

	private String name;
	private int count;
	private int unit;
	private AggregationPeriod period;

	public ChartRange() {
	}

	private ChartRange(String name, int count, int unit, AggregationPeriod period) {
		this.name = name;
		this.count = count;
		this.unit = unit;
		this.period = period;
		BY_NAME.put(name, this);
		VALUES.addElement(this);
	}

	/**
	 * The field order count, period, name, unit must match writeFields exactly; a mismatch would
	 * read the int fields from the wrong position in the stream.
	 */
	public final void readFields(CustomInput inputStream) throws IOException {
		final int protocolVersion = inputStream.registrySize();
		if (protocolVersion < 11) {
			throw new InvalidObjectException(new StringBuffer().append("Unable to serialize/deserialize this class for protocol version ").append(protocolVersion).toString());
		}

		count = inputStream.readInt();
		period = (AggregationPeriod) inputStream.readCustomSerializable();
		name = inputStream.readUtf();
		unit = inputStream.readInt();
	}
	
	public final void writeFields(CustomOutput outputStream) throws IOException {
		final int protocolVersion = outputStream.registrySize();
		if (protocolVersion < 11) {
			throw new InvalidObjectException(new StringBuffer().append("Unable to serialize/deserialize this class for protocol version ").append(protocolVersion).toString());
		}

		outputStream.writeInt(count);
		outputStream.writeCustomSerializable(period);
		outputStream.writeString(name);
		outputStream.writeInt(unit);
	}

	/**
	 * Only names are compared, so count, unit and period play no part, and two ranges with the
	 * same name are equal.
	 */
	public boolean equals(Object obj) {
		return (obj instanceof ChartRange) && ((ChartRange) obj).name != null ? ((ChartRange) obj).name.equals(this.name) : false;
	}

	public int hashCode() {
		return (name == null) ? 0 : name.hashCode();
	}

	public String toString() {
		return new StringBuffer().append("ChartRangeEnum").append('(').append(name).append(", count=").append(count).append("unit=").append(unit).append(')').toString();
	}
}
