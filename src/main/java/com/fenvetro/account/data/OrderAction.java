/*
 * Records one action on an order as a diffable, serializable value: its id, a type string,
 * creation time, state, time in force, price and volume. readFields and writeFields use one fixed
 * field order that differs from the declaration order, and both reject registry sizes below 17.
 * subtractFrom and addTo treat the numeric fields as arithmetic deltas, so a difference added back
 * to its base restores the numbers. The reference fields are handled through TransferObjects or a
 * keep-if-non-null rule.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.Decimal;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;

import java.io.IOException;
import java.io.InvalidObjectException;

/**
 * The <code>OrderAction</code> represents some action for specified order.
 */
public class OrderAction extends DiffableObject implements CustomSerializable {

	/**
	 * Shared empty instance handed out by newEmpty; the static block right below freezes it once
	 * during class initialization.
	 */
	public static final OrderAction DEFAULT = new OrderAction();

	static {
		DEFAULT.freeze();
	}

	/**
	 * The string, which describes the type of order.
	 */
	private String type = "";
	/**
	 * The long field, which represents id of order.
	 */
	private long orderId;

	/**
	 * The long field, which represents create date of order.
	 */
	private long createDate;

	/**
	 * The state of the order.
	 */
	private OrderState state2 = OrderState.UNDEFINED;

	/**
	 * The expiration of the order.
	 */
	private TimeInForce expiration = TimeInForce.DEFAULT;

	/**
	 * The int field, which represents the price of specified order.
	 */
	private int price;

    /**
     * The long field, which represents volume of order.
     */
	private long volume;

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.CustomSerializable#readFields(com.fenvetro.mobtr.api.CustomInput)
	 */
	public final void readFields(CustomInput input) throws IOException {
		int registrySize = input.registrySize();
		// A registry size of 16 throws InvalidObjectException, while 17 and above are read.
		if (registrySize < 17)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + registrySize);
		// After the superclass state, the sequence is orderId, createDate, expiration, price,
		// state2, type, volume. writeFields emits the same sequence, and changing one side alone
		// shifts every following field.
		super.readFields(input);
		orderId = input.readLong();
		createDate = input.readLong();
		expiration = (TimeInForce)input.readCustomSerializable();
		price = input.readInt();
		state2 = (OrderState)input.readCustomSerializable();
		type = input.readString();
		volume = input.readLong();
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.CustomSerializable#writeFields(com.fenvetro.mobtr.api.CustomOutput)
	 */
	public final void writeFields(CustomOutput output) throws IOException {
		int registrySize = output.registrySize();
		if (registrySize < 17)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + registrySize);
		super.writeFields(output);
		output.writeLong(orderId);
		output.writeLong(createDate);
		output.writeCustomSerializable(expiration);
		output.writeInt(price);
		output.writeCustomSerializable(state2);
		output.writeString(type);
		output.writeLong(volume);
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.DiffableObject#subtractFrom(com.fenvetro.mobtr.api.DiffableObject)
	 */
	protected final void subtractFrom(DiffableObject o) {
		OrderAction that = (OrderAction) o;
		// Longs and the int price subtract directly: volume 500 minus 300 gives 200, which addTo
		// turns back into 500 when given the 300 base. createDate is handled the same way at the
		// end.
		orderId -= that.orderId;
		price -= that.price;
		volume -= that.volume;
		type = (String) TransferObjects.difference(type, that.type);
		state2 = (OrderState) TransferObjects.difference(state2, that.state2);
		expiration = (TimeInForce) TransferObjects.difference(expiration, that.expiration);
		createDate -= that.createDate;
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.DiffableObject#addTo(com.fenvetro.mobtr.api.DiffableObject)
	 */
	protected final void addTo(DiffableObject o) {
		OrderAction that = (OrderAction) o;
		orderId += that.orderId;
		price += that.price;
		volume += that.volume;
		// type and state2 keep their own non-null value and take the other object's only when
		// null; expiration is combined through TransferObjects.merge instead.
		type = (type != null) ? type : that.type;
		state2 = (state2 != null) ? state2 : that.state2;
		expiration = (TimeInForce) TransferObjects.merge(expiration, that.expiration);
		createDate += that.createDate;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || (getClass() != o.getClass()))
			return false;

		OrderAction that = (OrderAction) o;
		if (orderId != that.orderId)
			return false;
		if (createDate != that.createDate)
			return false;
		if (price != that.price)
			return false;
		if (volume != that.volume)
			return false;
		// These three calls dereference expiration, state2 and type directly, so all three must be
		// non-null when equals runs.
		if (!expiration.equals(that.expiration))
			return false;
		if (!state2.equals(that.state2))
			return false;
		if (!type.equals(that.type))
			return false;

		return true;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		int result = (int)(orderId ^ (orderId >>> 32));
		result = 31 * result + price;
		result = 31 * result + (int)(volume ^ (volume >>> 32));
		// Like equals, this needs type, state2 and expiration to be non-null. Each field is folded
		// into the running result with the multiplier 31.
		result = 31 * result + type.hashCode();
		result = 31 * result + state2.hashCode();
		result = 31 * result + expiration.hashCode();
		result = 31 * result + (int)(createDate ^ (createDate >>> 32));
		return result;
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.DiffableObject#freeze()
	 */
	public final boolean freeze() {
		// The nested expiration is frozen only when super.freeze() reports true. On false, nothing
		// else is touched and false is returned.
		if (super.freeze()) {
			expiration.freeze();
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.DiffableObject#newEmpty()
	 */
	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.DiffableObject#copy()
	 */
	protected final Object copy() {
    	OrderAction result = new OrderAction();
    	// Inherited state is copied first. References to type, state2 and expiration are then
    	// shared with the original rather than duplicated.
    	super.copyStateTo(result);
    	result.orderId = orderId;
    	result.price = price;
    	result.volume = volume;
    	result.type = type;
    	result.state2 = state2;
    	result.expiration = expiration;
    	result.createDate = createDate;
    	return result;
	}

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
		// The order id follows the opening brace without a label, and createDate is printed as the
		// raw long.
		return "OrderAction{" + orderId +
			", price=" + Decimal.format(price) +
			", volume=" + volume +
			", type=" + type +
			", state=" + state2 +
			", expiration=" + expiration +
			", createDate=" + createDate +
			"}";
	}
}
