/*
 * Holds the full state of one trading order and moves it as a versioned, diffable transfer object.
 * readFields and writeFields walk the fields in one fixed order, and each field added to the wire
 * later is gated by a minimum protocol version taken from the stream's registry size. subtractFrom
 * turns this order into a delta against a base order, and addTo applies such a delta back onto a
 * base. Numeric fields are subtracted and added, and nested objects go through
 * TransferObjects.difference and merge. A frozen DEFAULT is the shared empty baseline, and copy
 * makes a shallow field-by-field duplicate.
 */
package com.fenvetro.account.data;

import java.io.IOException;
import java.util.Date;

import com.fenvetro.mobtr.api.CompactNumber;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.Decimal;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;

/**
 * Order data structure.
 */
public final class Order extends DiffableObject implements CustomSerializable {

	/**
	 * Baseline returned by newEmpty; it is frozen in the static block and shared by all callers.
	 */
	public static final Order DEFAULT = new Order();
	static {
		DEFAULT.freeze();
	}

	private int orderId;
	private AccountState account = AccountState.DEFAULT;
	private String symbol = "";
	private Instrument instrument = Instrument.DEFAULT;
	private long volume;
	private int filledSize;
	/**
	 * Prices and times come in int and long forms, and each form is written and formatted on its
	 * own. toString prints the int form with Decimal.format and the long form with
	 * CompactNumber.format.
	 */
	private int filledPrice;
	private long filledPriceL;
	private long filledTime;
	private int trailingPips;
	private int trailingPipsFractional;
	private int price;
	private long priceL;
	private OrderType type = OrderType.UNDEFINED;
	private boolean isSell;
	private boolean isWorking;
	private OrderState state = OrderState.UNDEFINED;
	private int ocoId;
	private int parentId;
	private TimeInForce expireId = TimeInForce.DEFAULT;
	private long valuedate;
	private boolean isModifiable;
	private OptionDetails optionDetails = OptionDetails.DEFAULT;
	private long tradeTime;
	private boolean guaranteedStop;
	private int gstopPremium;
	private boolean isParent;
	private int linkedTicketId;

	public final void readFields(CustomInput in) throws IOException {
		// The registry size acts as the protocol version. For example, at version 21 the method
		// reads filledPrice (7+), filledSize (5+), isModifiable (15+), parentId and trailingPips
		// (3+), optionDetails and trailingPipsFractional (21+). It skips filledPriceL (29),
		// filledTime (43), gstopPremium and isParent (44), guaranteedStop (38), linkedTicketId
		// (53), priceL (28) and tradeTime (26). Skipped fields keep their current values.
		int protocolVersion = in.registrySize();
		super.readFields(in);
		account = (AccountState) in.readCustomSerializable();
		expireId = (TimeInForce) in.readCustomSerializable();
		if (protocolVersion >= 7) {
			filledPrice = in.readInt();
		}
		if (protocolVersion >= 29) {
			filledPriceL = in.readLong();
		}
		if (protocolVersion >= 5) {
			filledSize = in.readInt();
		}
		if (protocolVersion >= 43) {
			filledTime = in.readLong();
		}
		if (protocolVersion >= 44) {
			gstopPremium = in.readInt();
		}
		if (protocolVersion >= 38) {
			guaranteedStop = in.readBoolean();
		}
		// Each nested object is read back as a CustomSerializable and cast to its field type; a
		// different type in the stream throws ClassCastException.
		instrument = (Instrument) in.readCustomSerializable();
		if (protocolVersion >= 15) {
			isModifiable = in.readBoolean();
		}
		if (protocolVersion >= 44) {
			isParent = in.readBoolean();
		}
		isSell = in.readBoolean();
		isWorking = in.readBoolean();
		if (protocolVersion >= 53) {
			linkedTicketId = in.readInt();
		}
		// The fields without a gate have been on the wire at every version, so their position in
		// the order anchors the ones that come later.
		ocoId = in.readInt();
		if (protocolVersion >= 21) {
			optionDetails = (OptionDetails) in.readCustomSerializable();
		}
		orderId = in.readInt();
		if (protocolVersion >= 3) {
			parentId = in.readInt();
		}
		price = in.readInt();
		if (protocolVersion >= 28) {
			priceL = in.readLong();
		}
		state = (OrderState) in.readCustomSerializable();
		symbol = in.readUtf();
		if (protocolVersion >= 26) {
			tradeTime = in.readLong();
		}
		if (protocolVersion >= 3) {
			trailingPips = in.readInt();
		}
		if (protocolVersion >= 21) {
			trailingPipsFractional = in.readInt();
		}
		type = (OrderType) in.readCustomSerializable();
		valuedate = in.readLong();
		volume = in.readLong();
	}

	public final void writeFields(CustomOutput out) throws IOException {
		// The write order and the version thresholds must match readFields one for one; moving a
		// line or changing a threshold here without the same change there shifts every later field
		// for the reader.
		int protocolVersion = out.registrySize();
		super.writeFields(out);
		out.writeObject(account);
		out.writeObject(expireId);
		if (protocolVersion >= 7) {
			out.writeInt(filledPrice);
		}
		if (protocolVersion >= 29) {
			out.writeLong(filledPriceL);
		}
		if (protocolVersion >= 5) {
			out.writeInt(filledSize);
		}
		if (protocolVersion >= 43) {
			out.writeLong(filledTime);
		}
		if (protocolVersion >= 44) {
			out.writeInt(gstopPremium);
		}
		if (protocolVersion >= 38) {
			out.writeBoolean(guaranteedStop);
		}
		out.writeObject(instrument);
		if (protocolVersion >= 15) {
			out.writeBoolean(isModifiable);
		}
		if (protocolVersion >= 44) {
			out.writeBoolean(isParent);
		}
		out.writeBoolean(isSell);
		out.writeBoolean(isWorking);
		if (protocolVersion >= 53) {
			out.writeInt(linkedTicketId);
		}
		out.writeInt(ocoId);
		if (protocolVersion >= 21) {
			out.writeObject(optionDetails);
		}
		out.writeInt(orderId);
		if (protocolVersion >= 3) {
			out.writeInt(parentId);
		}
		out.writeInt(price);
		if (protocolVersion >= 28) {
			out.writeLong(priceL);
		}
		out.writeObject(state);
		out.writeString(symbol);
		if (protocolVersion >= 26) {
			out.writeLong(tradeTime);
		}
		if (protocolVersion >= 3) {
			out.writeInt(trailingPips);
		}
		if (protocolVersion >= 21) {
			out.writeInt(trailingPipsFractional);
		}
		out.writeObject(type);
		out.writeLong(valuedate);
		out.writeLong(volume);
	}

	protected final void subtractFrom(DiffableObject _o) {
		// The base class subtracts its own state first. Then each numeric field becomes this minus
		// the base, e.g. price 150 against a base of 100 gives 50. Because int and long arithmetic
		// wraps, the same delta restores the exact value in addTo even when the subtraction
		// overflowed.
		super.subtractFrom(_o);
		Order o = (Order) _o;
		account = (AccountState) TransferObjects.difference(account, o.account);
		expireId = (TimeInForce) TransferObjects.difference(expireId, o.expireId);
		filledPrice = filledPrice - o.filledPrice;
		filledPriceL = filledPriceL - o.filledPriceL;
		filledSize = filledSize - o.filledSize;
		filledTime = filledTime - o.filledTime;
		gstopPremium = gstopPremium - o.gstopPremium;
		instrument = (Instrument) TransferObjects.difference(instrument, o.instrument);
		linkedTicketId = linkedTicketId - o.linkedTicketId;
		ocoId = ocoId - o.ocoId;
		optionDetails = (OptionDetails) TransferObjects.difference(optionDetails, o.optionDetails);
		orderId = orderId - o.orderId;
		parentId = parentId - o.parentId;
		price = price - o.price;
		priceL = priceL - o.priceL;
		state = (OrderState) TransferObjects.difference(state, o.state);
		symbol = (String) TransferObjects.difference(symbol, o.symbol);
		tradeTime = tradeTime - o.tradeTime;
		trailingPips = trailingPips - o.trailingPips;
		trailingPipsFractional = trailingPipsFractional - o.trailingPipsFractional;
		type = (OrderType) TransferObjects.difference(type, o.type);
		valuedate = valuedate - o.valuedate;
		volume = volume - o.volume;
	}

	protected final void addTo(DiffableObject _o) {
		// Reverses subtractFrom for numbers: a delta price of 50 added to the base's 100 gives
		// back 150. Nested objects go through TransferObjects.merge. For state, symbol and type,
		// this object's value is kept unless it is null, in which case the other object's value is
		// used.
		super.addTo(_o);
		Order o = (Order) _o;
		account = (AccountState) TransferObjects.merge(account, o.account);
		expireId = (TimeInForce) TransferObjects.merge(expireId, o.expireId);
		filledPrice = filledPrice + o.filledPrice;
		filledPriceL = filledPriceL + o.filledPriceL;
		filledSize = filledSize + o.filledSize;
		filledTime = filledTime + o.filledTime;
		gstopPremium = gstopPremium + o.gstopPremium;
		instrument = (Instrument) TransferObjects.merge(instrument, o.instrument);
		linkedTicketId = linkedTicketId + o.linkedTicketId;
		ocoId = ocoId + o.ocoId;
		optionDetails = (OptionDetails) TransferObjects.merge(optionDetails, o.optionDetails);
		orderId = orderId + o.orderId;
		parentId = parentId + o.parentId;
		price = price + o.price;
		priceL = priceL + o.priceL;
		state = state != null ? state : o.state;
		symbol = symbol != null ? symbol : o.symbol;
		tradeTime = tradeTime + o.tradeTime;
		trailingPips = trailingPips + o.trailingPips;
		trailingPipsFractional = trailingPipsFractional + o.trailingPipsFractional;
		type = type != null ? type : o.type;
		valuedate = valuedate + o.valuedate;
		volume = volume + o.volume;
	}

	public final boolean equals(Object o) {
		// The base equals runs first and gates the cast below. Every serialized field is compared,
		// and the nullable references are compared null-safely.
		if (!super.equals(o)) return false;
		Order that = (Order) o;
		if (this.account != null ? !this.account.equals(that.account) : that.account != null) return false;
		if (this.expireId != null ? !this.expireId.equals(that.expireId) : that.expireId != null) return false;
		if (this.filledPrice != that.filledPrice) return false;
		if (this.filledPriceL != that.filledPriceL) return false;
		if (this.filledSize != that.filledSize) return false;
		if (this.filledTime != that.filledTime) return false;
		if (this.gstopPremium != that.gstopPremium) return false;
		if (this.guaranteedStop != that.guaranteedStop) return false;
		if (this.instrument != null ? !this.instrument.equals(that.instrument) : that.instrument != null) return false;
		if (this.isModifiable != that.isModifiable) return false;
		if (this.isParent != that.isParent) return false;
		if (this.isSell != that.isSell) return false;
		if (this.isWorking != that.isWorking) return false;
		if (this.linkedTicketId != that.linkedTicketId) return false;
		if (this.ocoId != that.ocoId) return false;
		if (this.optionDetails != null ? !this.optionDetails.equals(that.optionDetails) : that.optionDetails != null) return false;
		if (this.orderId != that.orderId) return false;
		if (this.parentId != that.parentId) return false;
		if (this.price != that.price) return false;
		if (this.priceL != that.priceL) return false;
		if (this.state != null ? !this.state.equals(that.state) : that.state != null) return false;
		if (this.symbol != null ? !this.symbol.equals(that.symbol) : that.symbol != null) return false;
		if (this.tradeTime != that.tradeTime) return false;
		if (this.trailingPips != that.trailingPips) return false;
		if (this.trailingPipsFractional != that.trailingPipsFractional) return false;
		if (this.type != null ? !this.type.equals(that.type) : that.type != null) return false;
		if (this.valuedate != that.valuedate) return false;
		if (this.volume != that.volume) return false;
		return true;
	}

	public final int hashCode() {
		// Mixes every field with multiplier 31. Longs are cast to int, which keeps only the low 32
		// bits: a volume of 4294967301 hashes the same as 5.
		int result = super.hashCode();
		result = 31 * result + (account != null ? account.hashCode() : 0);
		result = 31 * result + (expireId != null ? expireId.hashCode() : 0);
		result = 31 * result + filledPrice;
		result = 31 * result + (int) filledPriceL;
		result = 31 * result + filledSize;
		result = 31 * result + (int) filledTime;
		result = 31 * result + gstopPremium;
		result = 31 * result + (guaranteedStop ? 1 : 0);
		result = 31 * result + (instrument != null ? instrument.hashCode() : 0);
		result = 31 * result + (isModifiable ? 1 : 0);
		result = 31 * result + (isParent ? 1 : 0);
		result = 31 * result + (isSell ? 1 : 0);
		result = 31 * result + (isWorking ? 1 : 0);
		result = 31 * result + linkedTicketId;
		result = 31 * result + ocoId;
		result = 31 * result + (optionDetails != null ? optionDetails.hashCode() : 0);
		result = 31 * result + orderId;
		result = 31 * result + parentId;
		result = 31 * result + price;
		result = 31 * result + (int) priceL;
		result = 31 * result + (state != null ? state.hashCode() : 0);
		result = 31 * result + (symbol != null ? symbol.hashCode() : 0);
		result = 31 * result + (int) tradeTime;
		result = 31 * result + trailingPips;
		result = 31 * result + trailingPipsFractional;
		result = 31 * result + (type != null ? type.hashCode() : 0);
		result = 31 * result + (int) valuedate;
		result = 31 * result + (int) volume;
		return result;
	}

	public final boolean freeze() {
		// Nested account, expiry, instrument and option details are frozen only when the base
		// freeze reports true.
		if (super.freeze()) {
			account.freeze();
			expireId.freeze();
			instrument.freeze();
			optionDetails.freeze();
			return true;
		}
		return false;
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	protected final Object copy() {
		// Shallow copy: the new order shares the nested references with this one, and the base
		// state is copied through copyStateTo.
		Order order = new Order();
		super.copyStateTo(order);
		order.orderId = orderId;
		order.account = account;
		order.symbol = symbol;
		order.instrument = instrument;
		order.volume = volume;
		order.filledSize = filledSize;
		order.filledPrice = filledPrice;
		order.filledPriceL = filledPriceL;
		order.filledTime = filledTime;
		order.trailingPips = trailingPips;
		order.trailingPipsFractional = trailingPipsFractional;
		order.price = price;
		order.priceL = priceL;
		order.type = type;
		order.isSell = isSell;
		order.isWorking = isWorking;
		order.state = state;
		order.ocoId = ocoId;
		order.parentId = parentId;
		order.expireId = expireId;
		order.valuedate = valuedate;
		order.isModifiable = isModifiable;
		order.optionDetails = optionDetails;
		order.tradeTime = tradeTime;
		order.guaranteedStop = guaranteedStop;
		order.gstopPremium = gstopPremium;
		order.isParent = isParent;
		order.linkedTicketId = linkedTicketId;
		return order;
	}

	public final int getOrderId() {
		return orderId;
	}

	public final Instrument getInstrument() {
		return instrument;
	}

	public final long getPriceL() {
		return priceL;
	}

	public final long getFilledPriceL() {
		return filledPriceL;
	}

	public final long getFilledTime() {
		return filledTime;
	}

	public final TimeInForce getExpireId() {
		return expireId;
	}

	public final int getTrailingPipsFractional() {
		return trailingPipsFractional;
	}

	public final AccountState getAccount() {
		return account;
	}

	public final int getOcoId() {
		return ocoId;
	}

	public final boolean isModifiable() {
		return isModifiable;
	}

	public final long getVolume() {
		return volume;
	}

	public final OrderType getType() {
		return type;
	}

	public final int getParentId() {
		return parentId;
	}

	public final boolean isSell() {
		return isSell;
	}

	public final OptionDetails getOptionDetails() {
		return optionDetails;
	}

	public final boolean isParent() {
		return isParent;
	}

	public final int getLinkedTicketId() {
		return linkedTicketId;
	}

	public final String toString() {
		// Times are shown with java.util.Date, which reads the long as milliseconds since the
		// epoch. The key before optionDetails has no comma separator.
		return orderId +
		"{account=" + account +
		", symbol=" + symbol +
		", instrument=" + instrument +
		", volume=" + volume +
		", filledSize=" + filledSize +
		", filledPrice=" + Decimal.format(filledPrice) +
		", filledPriceL=" + CompactNumber.format(filledPriceL) +
		", filledTime=" + new Date(filledTime).toString() +
		", trailingPips=" + trailingPips +
		", trailingPipsFractional=" + Decimal.format(trailingPipsFractional) +
		", price=" + Decimal.format(price) +
		", priceL=" + CompactNumber.format(priceL) +
		", type=" + type +
		", isWorking=" + isWorking +
		", isSell=" + isSell +
		", isModifiable=" + isModifiable +
		", ocoId=" + ocoId +
		", parentId=" + parentId +
		", state=" + state +
		", valuedate=" + valuedate +
		", expireId=" + expireId +
		"optionDetails=" + optionDetails +
		", guaranteedStop=" + guaranteedStop +
		", gstopPremium=" + Decimal.format(gstopPremium) +
		", isParent=" + isParent +
		", linkedTicketId=" + linkedTicketId +
		", tradeTime=" + new Date(tradeTime).toString() +
		"}\n";
	}
}
