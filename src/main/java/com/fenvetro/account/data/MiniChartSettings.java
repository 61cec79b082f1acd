/*
 * Holds an instrument and a list of aggregation periods as a change request that can be diffed,
 * merged, frozen and serialized. subtractFrom and addTo treat both fields alike, passing each
 * through TransferObjects.difference or TransferObjects.merge. Serialization is allowed only from
 * protocol version 38, and fields are read in the same order they are written. ChartsSubscription
 * holds one of these as its response.
 */
package com.fenvetro.account.data;

import java.io.IOException;
import java.io.InvalidObjectException;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.api.TransferObjects;

public class MiniChartSettings extends ChangeRequest implements CustomSerializable {
	/**
	 * Frozen in the static initializer; newEmpty returns this shared instance, and
	 * ChartsSubscription starts out holding it.
	 */
	public static final MiniChartSettings DEFAULT = new MiniChartSettings();
	static {
		DEFAULT.freeze();
	}

	private Instrument instrument = Instrument.DEFAULT;
	private MarshalList aggPeriods = MarshalList.EMPTY;

	// ----------------------------------------------------------------------
	//  DiffableObject methods - read & write
	// ----------------------------------------------------------------------

	public final void readFields(CustomInput m) throws IOException {
		// Versions below 38, taken from m.registrySize(), throw InvalidObjectException before any
		// read. Reads then follow the write order: superclass state, aggPeriods, then instrument.
		int protocolVersion = m.registrySize();
		if (protocolVersion < 38)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " +
				protocolVersion);
		super.readFields(m);
		aggPeriods = (MarshalList)m.readObject();
		instrument = (Instrument) m.readObject();
	}

	public final void writeFields(CustomOutput m) throws IOException {
		int protocolVersion = m.registrySize();
		if (protocolVersion < 38)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " +
				protocolVersion);
		super.writeFields(m);
		m.writeObject(aggPeriods);
		m.writeObject(instrument);
	}

	// ----------------------------------------------------------------------
	//  DiffableObject methods - arithmetics
	// ----------------------------------------------------------------------

	protected final void subtractFrom(DiffableObject startObj) {
		MiniChartSettings start = (MiniChartSettings) startObj;
		// startObj must be a MiniChartSettings; each field is replaced by its difference from the
		// start's value.
		instrument = (Instrument) TransferObjects.difference(instrument, start.instrument);
		aggPeriods = (MarshalList) TransferObjects.difference(aggPeriods, start.aggPeriods);
	}

	public final boolean isValid() {
		// Returns true only when the instrument equals Instrument.DEFAULT; aggPeriods plays no
		// part in the result.
		return instrument.equals(Instrument.DEFAULT);
	}

	protected final void addTo(DiffableObject baseObj) {
		MiniChartSettings base  = (MiniChartSettings) baseObj;
		// Applies a delta: each field is replaced by TransferObjects.merge of this value with the
		// base's value.
		instrument = (Instrument) TransferObjects.merge(instrument, base.instrument);
		aggPeriods = (MarshalList) TransferObjects.merge(aggPeriods, base.aggPeriods);
	}

	// ----------------------------------------------------------------------
	//   regular java methods
	// ----------------------------------------------------------------------

	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof MiniChartSettings)) return false;
		MiniChartSettings that = (MiniChartSettings) o;
		return instrument.equals(that.instrument) && aggPeriods.equals(that.aggPeriods);
	}

	public int hashCode() {
		// Combines the same two fields that equals compares, with 29 as the multiplier for the
		// list's hash.
		return instrument.hashCode() + 29 * aggPeriods.hashCode();
	}

	public final boolean freeze() {
		// A false result from the superclass stops here, leaving instrument and aggPeriods as they
		// are.
		if (!super.freeze())
			return false;
		instrument.freeze();
		aggPeriods.freeze();
		return true;
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	protected final Object copy() {
		// The copy shares the instrument and list references instead of cloning them.
		MiniChartSettings newInstance = new MiniChartSettings();
		super.copyStateTo(newInstance);
		newInstance.instrument = instrument;
		newInstance.aggPeriods = aggPeriods;
		return newInstance;
	}

	public String toString() {
		StringBuffer sbuf = new StringBuffer();
		sbuf.append(instrument).append("{");
		sbuf.append("aggPeriods=").append(aggPeriods);
		sbuf.append("}\n");
		return sbuf.toString();
	}
}
