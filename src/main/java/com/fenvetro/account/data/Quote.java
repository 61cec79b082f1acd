/*
 * Represents a market quote for one instrument. It holds bid, ask and last prices, bid and ask
 * direction flags packed into one int, open and close prices, daily and yearly ranges, volume and
 * profit figures, and a list of mini-chart ints. Its diff arithmetic subtracts the numeric fields
 * one by one and adds them back. Instrument and the chart list go through TransferObjects helpers,
 * while exchange takes its difference from TransferObjects and, when merged, keeps a non-null
 * value already present. readFields and writeFields walk the fields in the same fixed sequence and
 * skip some depending on the protocol version, so both sides must agree on that version. equals
 * and hashCode cover every field and call checkComplete first.
 */
package com.fenvetro.account.data;

import java.io.IOException;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.Decimal;
import com.fenvetro.mobtr.api.DiffableObject;

public final class Quote extends DiffableObject implements CustomSerializable {
	/**
	 * Frozen in the static initializer; newEmpty returns this shared instance.
	 */
	public static final Quote DEFAULT = new Quote();
	static {
		DEFAULT.freeze();
	}

	private Instrument instrument = Instrument.DEFAULT;
	private int bid;
	private int ask;
	private int last;
	/**
	 * Packs two 2-bit fields: bits 4–5 hold the bid direction and bits 2–3 the ask direction. For
	 * example, 0x24 gives a bid direction of 2 and an ask direction of 1.
	 */
	private int directions = 0;
	private long time;
	private int netChange;
	private int netChangePercent;
	/**
	 * Starts as an empty string rather than null, yet equals, hashCode and addTo still handle a
	 * null value here.
	 */
	private String exchange = "";
	private int open;
	private int close;
	private int dailyHigh;
	private int dailyLow;
	private int yearHigh;
	private int yearLow;
	private int fpl;
	private int totalVolume;
	private int margin;
	private int pipPL;
	private int avgPrice;
	/**
	 * Transferred only from protocol version 34 upward.
	 */
	private com.fenvetro.mobtr.api.DiffableIntList minichartData = com.fenvetro.mobtr.api.DiffableIntList.EMPTY;

	// ----------------------------------------------------------------------
	//   DiffableObject methods - reader
	// ----------------------------------------------------------------------

	public final Instrument getInstrument() {
		return instrument;
	}

	public int getBid() {
		return bid;
	}

	public int getAsk() {
		return ask;
	}


	public int getBidDirection() {
		// Shifts right by 4 and keeps the low two bits; with directions = 0x24 (binary 100100)
		// this yields 2.
		return (directions >> 4) & 0x03;
	}

	public int getAskDirection() {
		// Shifts right by 2 and keeps two bits; 0x24 >> 2 is 9, and 9 & 3 is 1.
		return (directions >> 2) & 0x03;
	}

	public int getNetChange() {
		return netChange;
	}

	public int getNetChangePercent() {
		return netChangePercent;
	}

	public int getOpen() {
		return open;
	}

	public int getClose() {
		return close;
	}

	public int getDailyLow() {
		return dailyLow;
	}

	public int getDailyHigh() {
		return dailyHigh;
	}

	// ----------------------------------------------------------------------
	//  DiffableObject methods - read & write
	// ----------------------------------------------------------------------

	public final void readFields(CustomInput m) throws IOException {
		// The protocol version comes from m.registrySize() and gates each optional field; this
		// method and writeFields must keep the same sequence and the same thresholds.
		int protocolVersion = m.registrySize();
		super.readFields(m);
		ask = m.readInt();
		// Most gated fields need version 10, margin needs 12 and minichartData needs 34. At
		// version 9, only ask, bid, directions, instrument, last, pipPL and yearLow follow the
		// superclass state.
		if (protocolVersion >= 10) {
			avgPrice = m.readInt();
		}
		bid = m.readInt();
		if (protocolVersion >= 10) {
			close = m.readInt();
		}
		if (protocolVersion >= 10) {
			dailyHigh = m.readInt();
		}
		if (protocolVersion >= 10) {
			dailyLow = m.readInt();
		}
		directions = m.readInt();
		if (protocolVersion >= 10) {
			exchange = m.readString();
		}
		if (protocolVersion >= 10) {
			fpl = m.readInt();
		}
		instrument = (Instrument) m.readObject();
		last = m.readInt();
		if (protocolVersion >= 12) {
			margin = m.readInt();
		}
		if (protocolVersion >= 34) {
			minichartData = (com.fenvetro.mobtr.api.DiffableIntList)m.readObject();
		}
		if (protocolVersion >= 10) {
			netChange = m.readInt();
		}
		if (protocolVersion >= 10) {
			netChangePercent = m.readInt();
		}
		if (protocolVersion >= 10) {
			open = m.readInt();
		}
		pipPL = m.readInt();
		if (protocolVersion >= 10) {
			time = m.readLong();
		}
		if (protocolVersion >= 10) {
			totalVolume = m.readInt();
		}
		if (protocolVersion >= 10) {
			yearHigh = m.readInt();
		}
		yearLow = m.readInt();
	}

	public final void writeFields(CustomOutput m) throws IOException {
		// This is the mirror of readFields: each write must stay at the same position and under
		// the same version check as its read, or every later field is decoded from the wrong
		// bytes.
		int protocolVersion = m.registrySize();
		super.writeFields(m);
		m.writeInt(ask);
		if (protocolVersion >= 10) {
			m.writeInt(avgPrice);
		}
		m.writeInt(bid);
		if (protocolVersion >= 10) {
			m.writeInt(close);
		}
		if (protocolVersion >= 10) {
			m.writeInt(dailyHigh);
		}
		if (protocolVersion >= 10) {
			m.writeInt(dailyLow);
		}
		m.writeInt(directions);
		if (protocolVersion >= 10) {
			m.writeString(exchange);
		}
		if (protocolVersion >= 10) {
			m.writeInt(fpl);
		}
		m.writeObject(instrument);
		m.writeInt(last);
		if (protocolVersion >= 12) {
			m.writeInt(margin);
		}
		if (protocolVersion >= 34) {
			m.writeObject(minichartData);
		}
		if (protocolVersion >= 10) {
			m.writeInt(netChange);
		}
		if (protocolVersion >= 10) {
			m.writeInt(netChangePercent);
		}
		if (protocolVersion >= 10) {
			m.writeInt(open);
		}
		m.writeInt(pipPL);
		if (protocolVersion >= 10) {
			m.writeLong(time);
		}
		if (protocolVersion >= 10) {
			m.writeInt(totalVolume);
		}
		if (protocolVersion >= 10) {
			m.writeInt(yearHigh);
		}
		m.writeInt(yearLow);
	}

	// ----------------------------------------------------------------------
	//  DiffableObject methods - arithmetics
	// ----------------------------------------------------------------------

	protected final void subtractFrom(DiffableObject startObj) {
		Quote start = (Quote) startObj;
		// startObj must be a Quote. Numeric fields become plain differences: a bid of 10250
		// against a start of 10200 leaves 50, and addTo with that base restores 10250. Int and
		// long overflow wraps, and the later addition wraps back to the same value.
		instrument = (Instrument) com.fenvetro.mobtr.api.TransferObjects.difference(instrument, start.instrument);
		bid -= start.bid;
		ask -= start.ask;
		last -= start.last;
		// The packed directions int is diffed as a whole number. Borrows across the bit fields
		// cancel when addTo adds the start value back.
		directions -= start.directions;
		time -= start.time;
		netChange -= start.netChange;
		netChangePercent -= start.netChangePercent;
		// exchange, like instrument and minichartData, goes through TransferObjects.difference
		// rather than arithmetic.
		exchange = (String) com.fenvetro.mobtr.api.TransferObjects.difference(exchange, start.exchange);
		open -= start.open;
		close -= start.close;
		dailyHigh -= start.dailyHigh;
		dailyLow -= start.dailyLow;
		yearLow -= start.yearLow;
		yearHigh -= start.yearHigh;
		fpl -= start.fpl;
		totalVolume -= start.totalVolume;
		margin -= start.margin;
		pipPL -= start.pipPL;
		avgPrice -= start.avgPrice;
		minichartData = (com.fenvetro.mobtr.api.DiffableIntList)com.fenvetro.mobtr.api.TransferObjects.difference(minichartData, start.minichartData);
	}

	protected final void addTo(DiffableObject baseObj) {
		Quote base = (Quote) baseObj;
		instrument = (Instrument) com.fenvetro.mobtr.api.TransferObjects.merge(instrument, base.instrument);
		bid += base.bid;
		ask += base.ask;
		last += base.last;
		directions += base.directions;
		time += base.time;
		netChange += base.netChange;
		netChangePercent += base.netChangePercent;
		// A non-null exchange in the delta wins; only a null one falls back to the base's
		// exchange.
		exchange = exchange != null ? exchange : base.exchange;
		open += base.open;
		close += base.close;
		dailyHigh += base.dailyHigh;
		dailyLow += base.dailyLow;
		yearLow += base.yearLow;
		yearHigh += base.yearHigh;
		fpl += base.fpl;
		totalVolume += base.totalVolume;
		margin += base.margin;
		pipPL += base.pipPL;
		avgPrice += base.avgPrice;
		minichartData = (com.fenvetro.mobtr.api.DiffableIntList)com.fenvetro.mobtr.api.TransferObjects.merge(minichartData, base.minichartData);
	}

	// ----------------------------------------------------------------------
	//   regular java methods
	// ----------------------------------------------------------------------

	public boolean equals(Object o) {
		// checkComplete runs before any comparison, even before the identity check.
		checkComplete();
		if (this == o) return true;
		// The class is final, so only another Quote passes this check.
		if (o == null || getClass() != o.getClass()) return false;

		Quote quote = (Quote) o;

		if (ask != quote.ask) return false;
		if (avgPrice != quote.avgPrice) return false;
		if (bid != quote.bid) return false;
		if (close != quote.close) return false;
		if (dailyHigh != quote.dailyHigh) return false;
		if (dailyLow != quote.dailyLow) return false;
		if (directions != quote.directions) return false;
		if (fpl != quote.fpl) return false;
		if (last != quote.last) return false;
		if (netChange != quote.netChange) return false;
		if (netChangePercent != quote.netChangePercent) return false;
		if (open != quote.open) return false;
		if (pipPL != quote.pipPL) return false;
		if (time != quote.time) return false;
		if (totalVolume != quote.totalVolume) return false;
		if (margin != quote.margin) return false;
		if (yearHigh != quote.yearHigh) return false;
		if (yearLow != quote.yearLow) return false;
		// exchange and instrument are compared null-safely, while minichartData.equals is called
		// directly, so that field must be non-null.
		if (exchange != null ? !exchange.equals(quote.exchange) : quote.exchange != null) return false;
		if (instrument != null ? !instrument.equals(quote.instrument) : quote.instrument != null) return false;
		if (!minichartData.equals(quote.minichartData)) return false;
		return true;
	}

	public int hashCode() {
		checkComplete();
		// Chains each field with a multiplier of 31 over the same fields that equals checks; a
		// null exchange or instrument contributes 0.
		int result = instrument != null ? instrument.hashCode() : 0;
		result = 31 * result + bid;
		result = 31 * result + ask;
		result = 31 * result + last;
		result = 31 * result + directions;
		// Folds the 64-bit time into an int by XORing its high and low halves.
		result = 31 * result + (int) (time ^ (time >>> 32));
		result = 31 * result + netChange;
		result = 31 * result + netChangePercent;
		result = 31 * result + (exchange != null ? exchange.hashCode() : 0);
		result = 31 * result + open;
		result = 31 * result + close;
		result = 31 * result + dailyHigh;
		result = 31 * result + dailyLow;
		result = 31 * result + yearHigh;
		result = 31 * result + yearLow;
		result = 31 * result + fpl;
		result = 31 * result + totalVolume;
		result = 31 * result + margin;
		result = 31 * result + pipPL;
		result = 31 * result + avgPrice;
		result = 31 * result + minichartData.hashCode();
		return result;
	}

	public final boolean freeze() {
		// Only a true result from super.freeze() goes on to freeze instrument and minichartData.
		if (super.freeze()) {
			instrument.freeze();
			minichartData.freeze();
			return true;
		}
		return false;
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	protected final Object copy() {
		// Copies every field; instrument and minichartData are shared references, not clones.
		Quote newInstance = new Quote();
		super.copyStateTo(newInstance);
		newInstance.instrument = instrument;
		newInstance.bid = bid;
		newInstance.ask = ask;
		newInstance.last = last;
		newInstance.directions = directions;
		newInstance.time = time;
		newInstance.netChange = netChange;
		newInstance.netChangePercent = netChangePercent;
		newInstance.exchange = exchange;
		newInstance.open = open;
		newInstance.close = close;
		newInstance.dailyHigh = dailyHigh;
		newInstance.dailyLow = dailyLow;
		newInstance.yearHigh = yearHigh;
		newInstance.yearLow = yearLow;
		newInstance.fpl = fpl;
		newInstance.totalVolume = totalVolume;
		newInstance.margin = margin;
		newInstance.pipPL = pipPL;
		newInstance.avgPrice = avgPrice;
		newInstance.minichartData = minichartData;
		return newInstance;
	}

	public String toString() {
		StringBuffer sbuf = new StringBuffer();
		sbuf.append(instrument).append("{");
		// Only bid, ask and last go through Decimal.format; the other prices print as raw ints.
		sbuf.append("bid=").append(Decimal.format(bid));
		sbuf.append(",ask=").append(Decimal.format(ask));
		sbuf.append(",last=").append(Decimal.format(last));
		sbuf.append(", directions=").append(directions);
		sbuf.append(", netChange=").append(netChange);
		sbuf.append(", netChangePercent=").append(netChangePercent);
		sbuf.append(", exchange=").append(exchange);
		sbuf.append(", open=").append(open);
		sbuf.append(", close=").append(close);
		sbuf.append(", dailyHigh=").append(dailyHigh);
		sbuf.append(", dailyLow=").append(dailyLow);
		sbuf.append(", yearHigh=").append(yearHigh);
		sbuf.append(", yearLow=").append(yearLow);
		sbuf.append(", fpl=").append(fpl);
		sbuf.append(", totalVolume=").append(totalVolume);
		sbuf.append(", margin=").append(margin);
		sbuf.append(", pipPL=").append(pipPL);
		sbuf.append(", avgPrice=").append(avgPrice);
		sbuf.append(", minichartData=").append(com.fenvetro.format.SafeStrings.describe(minichartData));
		sbuf.append("}\n");
		return sbuf.toString();
	}

}
