/*
 * Pairs the active quotes request with a list of instrument entries, and supports the same diff
 * arithmetic, freezing and serialization as ChartsSubscription. getResponse returns the request as
 * it is. getChanges checks writability and then swaps in the request's copyOnWrite result before
 * handing it out. Serialization has no protocol version check: superclass state comes first, then
 * the list, then the request.
 */
package com.fenvetro.account.data;

import java.io.IOException;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.api.TransferObjects;
import com.fenvetro.mobtr.api.UpdateResponse;

/**
 * Data class holding user's subscription info for instrument quotes.
 */
public class QuotesSubscription extends UpdateResponse implements CustomSerializable {
	/**
	 * Frozen in the static initializer and returned by newEmpty.
	 */
	public static final QuotesSubscription DEFAULT = new QuotesSubscription();
	static {
		DEFAULT.freeze();
	}

	/**
	 * Starts as the shared QuotesRequest.DEFAULT; getChanges replaces it with the copyOnWrite
	 * result before returning it for edits.
	 */
	private QuotesRequest request = QuotesRequest.DEFAULT;
	private MarshalList instrument = MarshalList.EMPTY;

	// ----------------------------------------------------------------------
	//   DiffableObject methods - reader
	// ----------------------------------------------------------------------

	public final ChangeRequest getResponse() {
		return request;
	}

	// ----------------------------------------------------------------------
	//  DiffableObject methods - read & write
	// ----------------------------------------------------------------------

	public final void readFields(CustomInput m) throws IOException {
		// Read order mirrors writeFields: superclass state, list, then request; unlike the chart
		// types, no protocol version is checked.
		super.readFields(m);
		instrument = (MarshalList)m.readObject();
		request = (QuotesRequest)m.readObject();
	}

	public final void writeFields(CustomOutput m) throws IOException {
		super.writeFields(m);
		m.writeObject(instrument);
		m.writeObject(request);
	}

	// ----------------------------------------------------------------------
	//  DiffableObject methods - arithmetics
	// ----------------------------------------------------------------------

	protected final void subtractFrom(DiffableObject startObj) {
		QuotesSubscription start = (QuotesSubscription) startObj;
		// startObj must be a QuotesSubscription; the request is combined with the start's through
		// merge, and the list becomes its difference from the start's list.
		request = (QuotesRequest)request.merge(start.request);
		instrument = (MarshalList)TransferObjects.difference(instrument, start.instrument);
	}

	protected final void addTo(DiffableObject baseObj) {
		QuotesSubscription base = (QuotesSubscription) baseObj;
		// The request is merged into the base's request object in place, while the list field is
		// replaced with the merged list.
		request.mergeInto(base.request);
		instrument = (MarshalList)TransferObjects.merge(instrument, base.instrument);
	}

	// ----------------------------------------------------------------------
	//   regular java methods
	// ----------------------------------------------------------------------

	public final MarshalList getInstrument() {
		return instrument;
	}

	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof QuotesSubscription)) return false;

		QuotesSubscription that = (QuotesSubscription) o;

		// instanceof lets subclass instances compare equal; hashCode uses the same two fields with
		// a multiplier of 29.
		return request.equals(that.request) && instrument.equals(that.instrument);
	}

	public int hashCode() {
		return request.hashCode() + 29 * instrument.hashCode();
	}

	public final boolean freeze() {
		// A false result from the superclass returns immediately without freezing the request or
		// the list.
		if (!super.freeze())
			return false;
		request.freeze();
		instrument.freeze();
		return true;
	}

	public final ChangeRequest getChanges() {
		// checkWritable runs before the field is replaced, so the swap happens only after that
		// check returns normally.
		checkWritable();
		request = (QuotesRequest)request.copyOnWrite();
		return request;
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	protected final Object copy() {
		// Shallow copy: the request and list references are shared with this instance.
		QuotesSubscription newInstance = new QuotesSubscription();
		super.copyStateTo(newInstance);
		newInstance.request = request;
		newInstance.instrument = instrument;
		return newInstance;
	}

	public String toString() {
		StringBuffer sbuf = new StringBuffer();
		sbuf.append(request).append("{");
		sbuf.append("quotes=").append(instrument);
		sbuf.append("}\n");
		return sbuf.toString();
	}
}
