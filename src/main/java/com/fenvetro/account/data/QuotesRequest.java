/*
 * A request naming one instrument whose quotes are wanted, with an aggregation period and a flag
 * for mini-chart data, plus a string field named dummy. The setters call checkWritable first, and
 * null is rejected for instrument and dummy, which lets equals and hashCode dereference those
 * fields directly. Serialization writes dummy from version 2, instrument always, and the period
 * and flag from version 34. subtractFrom and addTo combine instrument, period and dummy with a
 * start or base request.
 */
package com.fenvetro.account.data;

import java.io.IOException;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;

/**
 * All data class that hold (atomic) request on subscription to Quote records.
 */
public final class QuotesRequest extends com.fenvetro.mobtr.api.ChangeRequest implements CustomSerializable {
	/**
	 * Frozen at class load; both newEmpty and isValid use this instance.
	 */
	public static final QuotesRequest DEFAULT = new QuotesRequest();
	static {
		DEFAULT.freeze();
	}

	//NOTE: protocolVersion = 2
	private String dummy = "";

	private Instrument instrument = Instrument.DEFAULT;
	private AggregationPeriod minichartAggrPeriod = AggregationPeriod.MIN1;
	/**
	 * Apart from readFields and copy, the only writer in this class is disableMiniChart, which
	 * sets it to false.
	 */
	private boolean requestMiniChart = false;

	// ----------------------------------------------------------------------
	//  DiffableObject methods - getters and setters
	// ----------------------------------------------------------------------

	/**
	 * Sets instrument of interest.
	 * @param instrument instrument of interest.
	 */
	public final void setInstrument(Instrument instrument) {
		// The writability check runs before the null check; a null argument throws
		// NullPointerException and leaves the current instrument in place.
		checkWritable();
		if (instrument == null)
			throw new NullPointerException();
		this.instrument = instrument;
	}

	// ----------------------------------------------------------------------
	//  DiffableObject methods - read & write
	// ----------------------------------------------------------------------

	public final void readFields(CustomInput m) throws IOException {
		// The version comes from m.registrySize(). The order is superclass state, dummy from
		// version 2, instrument, then period and flag from version 34. At version 20, for example,
		// the period and flag are not read and keep whatever values the object already holds.
		int protocolVersion = m.registrySize();
		super.readFields(m);
		if (protocolVersion >= 2) {
			dummy = m.readString();
		}
		instrument = (Instrument)m.readObject();
		if (protocolVersion >= 34) {
			minichartAggrPeriod = (AggregationPeriod) m.readObject();
		}
		if (protocolVersion >= 34) {
			requestMiniChart = m.readBoolean();
		}
	}

	public final void writeFields(CustomOutput m) throws IOException {
		// Must mirror readFields step for step, with the same thresholds.
		int protocolVersion = m.registrySize();
		super.writeFields(m);
		if (protocolVersion >= 2) {
			m.writeString(dummy);
		}
		m.writeObject(instrument);
		if (protocolVersion >= 34) {
			m.writeObject(minichartAggrPeriod);
		}
		if (protocolVersion >= 34) {
			m.writeBoolean(requestMiniChart);
		}
	}

	// ----------------------------------------------------------------------
	//  DiffableObject methods - arithmetics
	// ----------------------------------------------------------------------

	protected final void subtractFrom(DiffableObject startObj) {
		QuotesRequest start = (QuotesRequest) startObj;
		// startObj must be a QuotesRequest; each of the three fields is replaced by its difference
		// from the start's value.
		instrument = (Instrument)TransferObjects.difference(instrument, start.instrument);
		minichartAggrPeriod = (AggregationPeriod)TransferObjects.difference(minichartAggrPeriod, start.minichartAggrPeriod);
		dummy = (String)TransferObjects.difference(dummy, start.dummy);
	}

	public void setDummy(String dummy) {
		checkWritable();
		// Rejecting null lets equals and hashCode call dummy.equals and dummy.hashCode without a
		// check.
		requireNonNull(dummy);
		this.dummy = dummy;
	}

	public final boolean isValid() {
		// True only when all four fields match DEFAULT's: its instrument, MIN1, false, and its
		// dummy value.
		return equals(DEFAULT);
	}

	public void disableMiniChart() {
		checkWritable();
		requestMiniChart = false;
	}

	protected final void addTo(DiffableObject baseObj) {
		QuotesRequest base  = (QuotesRequest) baseObj;
		instrument = (Instrument)TransferObjects.merge(instrument, base.instrument);
		// For the period and dummy, a non-null value already present takes precedence over the
		// base's.
		minichartAggrPeriod = minichartAggrPeriod != null ? minichartAggrPeriod : base.minichartAggrPeriod;
		dummy = dummy != null ? dummy : base.dummy;
	}

	// ----------------------------------------------------------------------
	//   regular java methods
	// ----------------------------------------------------------------------

	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		QuotesRequest that = (QuotesRequest) o;
		if (requestMiniChart != that.requestMiniChart) return false;
		// Each field is dereferenced directly, so all of them are expected to be non-null here.
		if (!dummy.equals(that.dummy)) return false;
		if (!instrument.equals(that.instrument)) return false;
		if (!minichartAggrPeriod.equals(that.minichartAggrPeriod)) return false;
		return true;
	}

	public int hashCode() {
		int result = dummy.hashCode();
		result = 31 * result + instrument.hashCode();
		result = 31 * result + minichartAggrPeriod.hashCode();
		// The boolean adds 1 or 0 at the end of the chain of multipliers of 31.
		result = 31 * result + (requestMiniChart ? 1 : 0);
		return result;
	}

	public final boolean freeze() {
		// A false result from the superclass returns straight away; otherwise the instrument is
		// frozen as well.
		if (!super.freeze())
			return false;
		instrument.freeze();
		return true;
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	protected final Object copy() {
		// Field-for-field copy that shares the instrument and period references.
		QuotesRequest newInstance = new QuotesRequest();
		super.copyStateTo(newInstance);
		newInstance.dummy = dummy;
		newInstance.instrument = instrument;
		newInstance.minichartAggrPeriod = minichartAggrPeriod;
		newInstance.requestMiniChart = requestMiniChart;
		return newInstance;
	}

	public String toString() {
		StringBuffer sbuf = new StringBuffer();
		sbuf.append("QuotesRequest={instrument=").append(instrument);
		sbuf.append(", requestMiniChart=").append(requestMiniChart);
		sbuf.append(", minichartAggrPeriod=").append(minichartAggrPeriod);
		sbuf.append(", dummy=").append(dummy);
		sbuf.append("}\n");
		return sbuf.toString();
	}
}
