/*
 * A diffable record of one position: an AccountState, an Instrument, option details, numeric
 * fields for volume, ticket id, prices, fpl, margin requirement, times and stop and limit orders,
 * plus two flags. readFields and writeFields walk the fields in one fixed order and skip those
 * newer than the stream's protocol version, so both methods must change together. subtractFrom and
 * addTo call the base methods first. They then diff or merge the nested objects through
 * TransferObjects and subtract or add each numeric field, so addTo with the same base restores the
 * numbers. Setters call checkWritable before assigning, and freeze reaches the nested objects only
 * after the base freeze returns true.
 */
package com.fenvetro.account.data;

import java.io.IOException;

import com.fenvetro.mobtr.api.CompactNumber;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.Decimal;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;

public final class TradeRecord extends DiffableObject implements CustomSerializable {
	public static final TradeRecord DEFAULT = new TradeRecord();
	
	static {
		DEFAULT.freeze();
	}

	private AccountState        symbol            = AccountState.DEFAULT;
	private Instrument          instrument        = Instrument.DEFAULT;
	private long                volume;
	private int                 ticketId;
	private int                 tradedPrice;
	/**
	 * A long price kept beside the int tradedPrice; it travels only from version 28 and prints
	 * through CompactNumber rather than Decimal.
	 */
	private long				tradedPriceL;
	private int                 currentPrice;
	private int                 lastPrice;
	private int                 fpl;
	private int                 mrgReq;
	private long                tradedTime;
	private long                valueDate;
	private OptionDetails       optionDetails	  = OptionDetails.DEFAULT;
	/**
	 * closable and sbCfdOption are not touched by subtractFrom or addTo, so diffing or merging
	 * leaves this record's own flags as they were.
	 */
	private boolean             closable;
	private int					stopPrice;
	private int					stopOrderId;	
	private int					lmtPrice;			
	private int					lmtOrderId;
	private boolean				sbCfdOption;

	public TradeRecord() {
	}
	
	public final AccountState getSymbol() {
		return symbol;
	}	
	
	public final void setTicketId(int value) {
		checkWritable();
		ticketId = value;
	}		

	public final void setVolume(long value) {
		checkWritable();
		volume = value;
	}

    public final void readFields(CustomInput __in) throws IOException {
        int version = __in.registrySize();
        super.readFields(__in);
        symbol = (AccountState) __in.readCustomSerializable();
		currentPrice = __in.readInt();
		fpl = __in.readInt();
		instrument = (Instrument) __in.readCustomSerializable();
		// Gated fields follow the version: at 25, closable, lastPrice, optionDetails and
		// tradedTime are read, while the stop, limit, sbCfdOption and tradedPriceL fields are
		// skipped and keep their current values.
		if (version >= 21) closable = __in.readBoolean();
		if (version >= 6) lastPrice = __in.readInt();
		// Each version-53 field has its own gate; each pair goes id then price, matching
		// writeFields.
		if (version >= 53) {
			lmtOrderId = __in.readInt();
		}
		if (version >= 53) {
			lmtPrice = __in.readInt();
		}
		mrgReq = __in.readInt();
		if (version >= 21) optionDetails = (OptionDetails) __in.readCustomSerializable();
		if (version >= 56) sbCfdOption = __in.readBoolean();
		if (version >= 53) {
			stopOrderId = __in.readInt();
		}
		if (version >= 53) {
			stopPrice = __in.readInt();
		}		
		ticketId = __in.readInt();
		tradedPrice = __in.readInt();
		if (version >= 28) tradedPriceL = __in.readLong();
		if (version >= 25) tradedTime = __in.readLong();
		valueDate = __in.readLong();
		volume = __in.readLong();
    }
	
    public final void writeFields(final CustomOutput __out) throws IOException {
        int version = __out.registrySize();
        super.writeFields(__out);
        // Order must match readFields line for line; a new field goes at the same position in both
        // methods, under the same version gate.
        __out.writeCustomSerializable(symbol);
		__out.writeInt(currentPrice);
		__out.writeInt(fpl);
		__out.writeCustomSerializable(instrument);
		if (version >= 21) __out.writeBoolean(closable);
		if (version >= 6) __out.writeInt(lastPrice);
		if (version >= 53) {
			__out.writeInt(lmtOrderId);
		}
		if (version >= 53) {
			__out.writeInt(lmtPrice);
		}
		__out.writeInt(mrgReq);
		if (version >= 21) __out.writeCustomSerializable(optionDetails);
		if (version >= 56) __out.writeBoolean(sbCfdOption);
		if (version >= 53) {
			__out.writeInt(stopOrderId);
		}
		if (version >= 53) {
			__out.writeInt(stopPrice);
		}
		__out.writeInt(ticketId);
		__out.writeInt(tradedPrice);
		if (version >= 28) __out.writeLong(tradedPriceL);
		if (version >= 25) __out.writeLong(tradedTime);
		__out.writeLong(valueDate);
		__out.writeLong(volume);
    }

    protected final void subtractFrom(final DiffableObject __base) {
		// The base state is diffed first; the cast below is unchecked and throws
		// ClassCastException for any other type.
		super.subtractFrom(__base);
		TradeRecord __oo = (TradeRecord) __base;
		symbol = (AccountState) TransferObjects.difference(symbol, __oo.symbol);
		currentPrice -= __oo.currentPrice;
		fpl -= __oo.fpl;
		instrument = (Instrument) TransferObjects.difference(instrument, __oo.instrument);
		lastPrice -= __oo.lastPrice;
		lmtOrderId -= __oo.lmtOrderId;
		lmtPrice -= __oo.lmtPrice;
		mrgReq -= __oo.mrgReq;
		optionDetails = (OptionDetails) TransferObjects.difference(optionDetails, __oo.optionDetails);
		stopOrderId -= __oo.stopOrderId;
		stopPrice -= __oo.stopPrice;
		// Identifiers and times are diffed like amounts: a ticketId of 1005 against a base of 1000
		// becomes 5, and addTo adds the 1000 back.
		ticketId -= __oo.ticketId;
		tradedPrice -= __oo.tradedPrice;
		tradedPriceL -= __oo.tradedPriceL;
		tradedTime -= __oo.tradedTime;
		valueDate -= __oo.valueDate;
		volume -= __oo.volume;
    }	
    
	public final void setFpl(final int value) {
		checkWritable();
		fpl = value;
	}
	
	public final void setTradedPriceL(long tradedPriceL) {
		checkWritable();
		this.tradedPriceL = tradedPriceL;
	}
	
    protected final void addTo(final DiffableObject __dop) {
		// Mirrors subtractFrom field for field with addition and merge, so the two stay inverse
		// only while both cover the same fields.
		super.addTo(__dop);
		TradeRecord __oo = (TradeRecord) __dop;
		symbol = (AccountState) TransferObjects.merge(symbol, __oo.symbol);
		currentPrice += __oo.currentPrice;
		fpl += __oo.fpl;
		instrument = (Instrument) TransferObjects.merge(instrument, __oo.instrument);
		lastPrice += __oo.lastPrice;
		lmtOrderId += __oo.lmtOrderId;
		lmtPrice += __oo.lmtPrice;
		mrgReq += __oo.mrgReq;
		optionDetails = (OptionDetails) TransferObjects.merge(optionDetails, __oo.optionDetails);
		stopOrderId += __oo.stopOrderId;
		stopPrice += __oo.stopPrice;
		ticketId += __oo.ticketId;
		tradedPrice += __oo.tradedPrice;
		tradedPriceL += __oo.tradedPriceL;
		tradedTime += __oo.tradedTime;
		valueDate += __oo.valueDate;
		volume += __oo.volume;
    }	
    
	public final long getVolume() {
		return volume;
	}
	
	public final void setMrgReq(final int value) {
		checkWritable();
		mrgReq = value;
	}
	
	public final int getTicketId() {
		return ticketId;
	}

    public final boolean equals(final Object obj) {
        if (!super.equals(obj)) return false;
        // The unchecked cast relies on super.equals having returned true for obj.
        TradeRecord __oo = (TradeRecord) obj;
        // Nested objects are compared null-safely and primitives with ==, covering every field
        // including both flags.
        return  (symbol != null ? symbol.equals(__oo.symbol) : __oo.symbol == null) &&
                (currentPrice == __oo.currentPrice) &&
                (fpl == __oo.fpl) &&
                (instrument != null ? instrument.equals(__oo.instrument) : __oo.instrument == null) &&
                (closable == __oo.closable) &&
                (lastPrice == __oo.lastPrice) &&
                (lmtOrderId == __oo.lmtOrderId) &&
                (lmtPrice == __oo.lmtPrice) &&
                (mrgReq == __oo.mrgReq) &&
                (optionDetails != null ? optionDetails.equals(__oo.optionDetails) : __oo.optionDetails == null) &&
                (sbCfdOption == __oo.sbCfdOption) &&
                (stopOrderId == __oo.stopOrderId) &&
                (stopPrice == __oo.stopPrice) &&
                (ticketId == __oo.ticketId) &&
                (tradedPrice == __oo.tradedPrice) &&
                (tradedPriceL == __oo.tradedPriceL) &&
                (tradedTime == __oo.tradedTime) &&
                (valueDate == __oo.valueDate) &&
				(volume == __oo.volume);
    }

	public final int getTradedPrice() {
		return tradedPrice;
	}
	
	public final long getTradedPriceL() {
		return tradedPriceL;
	}

	public final int getCurrentPrice() {
		return currentPrice;
	}

	public final int hashCode() {
		int result = super.hashCode();
		result = (31 * result) + (symbol != null ? symbol.hashCode() : 0);
		result = (31 * result) + currentPrice;
		result = (31 * result) + fpl;
		result = (31 * result) + (instrument != null ? instrument.hashCode() : 0);
		result = (31 * result) + (closable ? 1 : 0);
		result = (31 * result) + lastPrice;
		result = (31 * result) + lmtOrderId;
		result = (31 * result) + lmtPrice;
		result = (31 * result) + mrgReq;
		result = (31 * result) + (optionDetails != null ? optionDetails.hashCode() : 0);
		result = (31 * result) + (sbCfdOption ? 1 : 0);
		result = (31 * result) + stopOrderId;
		result = (31 * result) + stopPrice;
		result = (31 * result) + ticketId;
		result = (31 * result) + tradedPrice;
		// Long fields are cast to int, keeping only their low 32 bits: a volume of 2^32 + 7
		// contributes 7, the same as a volume of 7.
		result = (31 * result) + (int) tradedPriceL;
		result = (31 * result) + (int) tradedTime;
		result = (31 * result) + (int) valueDate;
		result = (31 * result) + (int) volume;
		return result;
	}

	public final int getFpl() {
		return fpl;
	}

	public final int getMrgReq() {
		return mrgReq;
	}

    public final boolean freeze() {
        // instrument, symbol and optionDetails are frozen only when super.freeze() returns true;
        // otherwise false is returned.
        if (super.freeze()) {
            instrument.freeze();
            symbol.freeze();
            optionDetails.freeze();
            return true;
        }
        return false;
    }
    
	public final long getTradedTime() {
		return tradedTime;
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	/**
	 * Primitives are copied by value, while the clone shares the symbol, instrument and
	 * optionDetails objects with this record.
	 */
	protected final Object copy() {
		TradeRecord clone = new TradeRecord();
		super.copyStateTo(clone);
		clone.symbol = symbol;
		clone.instrument = instrument;
		clone.volume = volume;
		clone.ticketId = ticketId;
		clone.tradedPrice = tradedPrice;
		clone.tradedPriceL = tradedPriceL;
		clone.currentPrice = currentPrice;
		clone.lastPrice = lastPrice;
		clone.fpl = fpl;
		clone.mrgReq = mrgReq;
		clone.tradedTime = tradedTime;
		clone.valueDate = valueDate;
		clone.optionDetails = optionDetails;
		clone.closable = closable;
		clone.stopPrice = stopPrice;
		clone.stopOrderId = stopOrderId;
		clone.lmtPrice = lmtPrice;
		clone.lmtOrderId = lmtOrderId;
		clone.sbCfdOption = sbCfdOption;
		return clone;
	}
	
	public final void resetTradedTime() {
		checkWritable();
		// 0 is also the value a fresh record keeps when a stream older than version 25 carries no
		// traded time.
		tradedTime = 0;
	}

	public final OptionDetails getOptionDetails() {
		return optionDetails;
	}

	public final boolean isClosable() {
		return closable;
	}

	public final int getStopPrice() {
		return stopPrice;
	}

	public final int getStopOrderId() {
		return stopOrderId;
	}

	public final int getLmtPrice() {
		return lmtPrice;
	}

	public final int getLmtOrderId() {
		return lmtOrderId;
	}		
	
	public final boolean isSbCfdOption() {
		return sbCfdOption;
	}

	public final Instrument getInstrument() {
		return instrument;
	}
	
    public final String toString() {
        // Prices, fpl, mrgReq and the stop and limit prices go through Decimal.format,
        // tradedPriceL through CompactNumber.format, and the other values print as they are.
        return symbol + 
        	"{" +
			"instrument=" + instrument +
			", volume=" + volume +
			", ticketId=" + ticketId +
			", tradedPrice=" + Decimal.format(tradedPrice) +
			", tradedPriceL=" + CompactNumber.format(tradedPriceL) +
			", currentPrice=" + Decimal.format(currentPrice) +
			", lastPrice=" + Decimal.format(lastPrice) +
			", fpl=" + Decimal.format(fpl) +
			", mrgReq=" + Decimal.format(mrgReq) +
			", tradedTime=" + tradedTime + "valuedate=" + valueDate + "optionDetails=" + optionDetails + 
			"stopOrderId=" + stopOrderId + "stopPrice=" + Decimal.format(stopPrice) +
			"lmtOrderId=" + lmtOrderId + "lmtPrice=" + Decimal.format(lmtPrice) + 
			"sbCfdOption=" + sbCfdOption + 
			"isClosable=" + closable +
            "}" + "\n";
    }
}
