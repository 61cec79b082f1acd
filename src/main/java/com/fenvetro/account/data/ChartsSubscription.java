/*
 * Holds a subscription's mini-chart settings together with a list of charts, and supports the diff
 * arithmetic of its base type. subtractFrom turns a full state into a delta against a start state,
 * and addTo applies a delta onto a base. A shared frozen DEFAULT is what newEmpty returns. Both
 * fields are written and read in one fixed order, and only for protocol version 38 or later.
 * getChanges hands out the settings object as the change request after swapping in the result of
 * its copyOnWrite.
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
import com.fenvetro.mobtr.api.UpdateResponse;

/**
 * Data class holding user's charts subscription info.
 */
public class ChartsSubscription extends UpdateResponse implements CustomSerializable {
	/**
	 * Frozen once in the static initializer before any other code can reach it; newEmpty returns
	 * this one shared instance.
	 */
	public static final ChartsSubscription DEFAULT = new ChartsSubscription();
	static {
		DEFAULT.freeze();
	}

	/**
	 * Both fields start as shared DEFAULT and EMPTY instances, so a freshly constructed object
	 * never holds null here; copy shares these references rather than cloning them.
	 */
	private MiniChartSettings miniChart = MiniChartSettings.DEFAULT;
	private MarshalList charts = MarshalList.EMPTY;

	// ----------------------------------------------------------------------
	//   DiffableObject methods - reader
	// ----------------------------------------------------------------------

	public final ChangeRequest getResponse() {
		return miniChart;
	}

	// ----------------------------------------------------------------------
	//  DiffableObject methods - read & write
	// ----------------------------------------------------------------------

	public final void readFields(CustomInput m) throws IOException {
		// The protocol version comes from m.registrySize(); versions below 38 are rejected before
		// anything is read. For example, version 37 throws InvalidObjectException and version 38
		// proceeds.
		int protocolVersion = m.registrySize();
		if (protocolVersion < 38)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " +
				protocolVersion);
		// The order must mirror writeFields exactly: superclass state, then charts, then
		// miniChart. Swapping any two of them breaks streams written by the other side.
		super.readFields(m);
		charts = (MarshalList)m.readObject();
		miniChart = (MiniChartSettings)m.readObject();
	}

	public final void writeFields(CustomOutput m) throws IOException {
		int protocolVersion = m.registrySize();
		if (protocolVersion < 38)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " +
				protocolVersion);
		super.writeFields(m);
		m.writeObject(charts);
		m.writeObject(miniChart);
	}

	// ----------------------------------------------------------------------
	//  DiffableObject methods - arithmetics
	// ----------------------------------------------------------------------

	protected final void subtractFrom(DiffableObject startObj) {
		// startObj must be a ChartsSubscription or the cast throws ClassCastException. The
		// settings are combined with the start's through merge, and the chart list becomes its
		// difference from the start's list.
		ChartsSubscription start = (ChartsSubscription) startObj;
		miniChart = (MiniChartSettings) miniChart.merge(start.miniChart);
		charts = (MarshalList) TransferObjects.difference(charts, start.charts);
	}

	protected final void addTo(DiffableObject baseObj) {
		ChartsSubscription base = (ChartsSubscription) baseObj;
		// Applies a delta: the settings are merged into the base's settings object in place, while
		// the chart list field is replaced by the merged result.
		miniChart.mergeInto(base.miniChart);
		charts = (MarshalList) TransferObjects.merge(charts, base.charts);
	}

	// ----------------------------------------------------------------------
	//   regular java methods
	// ----------------------------------------------------------------------

	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ChartsSubscription)) return false;

		ChartsSubscription that = (ChartsSubscription) o;

		// Uses instanceof, so a subclass instance can compare equal; hashCode combines the same
		// two fields, which keeps equals and hashCode consistent.
		return charts.equals(that.charts) && miniChart.equals(that.miniChart);
	}

	public int hashCode() {
		return miniChart.hashCode() + 29 * charts.hashCode();
	}

	public final boolean freeze() {
		// The nested objects are frozen only when super.freeze() reports true; a false result
		// returns at once and leaves them as they are.
		if (super.freeze()) {
			miniChart.freeze();
			charts.freeze();
			return true;
		}
		return false;
	}

	public final ChangeRequest getChanges() {
		// The field is replaced with the copyOnWrite result before it is returned, so edits made
		// through the returned request land in the object this subscription holds.
		miniChart = (MiniChartSettings)miniChart.copyOnWrite();
		return miniChart;
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	protected final Object copy() {
		// Shallow copy: the new instance gets the superclass state through copyStateTo and shares
		// the same settings and list references.
		ChartsSubscription newInstance = new ChartsSubscription();
		super.copyStateTo(newInstance);
		newInstance.miniChart = miniChart;
		newInstance.charts = charts;
		return newInstance;
	}

	public String toString() {
		StringBuffer sbuf = new StringBuffer();
		sbuf.append(miniChart).append("{");
		sbuf.append("charts=").append(charts).append(", ");
		sbuf.append("}\n");
		return sbuf.toString();
	}
}
