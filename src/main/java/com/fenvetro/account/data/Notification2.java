/*
 * A notification record with a header, text, an order, a trade record, a timestamp and an unread
 * flag, exchanged from registry size 35 onwards. The wire layout depends on that size: the unread
 * flag is present from 38, the order and trade record from 36, while header, text and timestamp
 * are always there. readFields and writeFields keep the same conditions and order. Its diff
 * methods act only on the nested order and trade record, and freeze cascades into those two.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;

import java.io.IOException;
import java.io.InvalidObjectException;

public class Notification2 extends DiffableObject implements CustomSerializable {
	public static final Notification2 DEFAULT = new Notification2();

	private String header = "";

	private String text = "";

	private Order order = Order.DEFAULT;

	/**
	 * Starts as the shared TradeRecord.DEFAULT, as order starts with Order.DEFAULT; copy shares
	 * these objects rather than duplicating them.
	 */
	private TradeRecord position = TradeRecord.DEFAULT;

	private long timestamp;

	private boolean unread;

	static {
		DEFAULT.freeze();
	}

	public final void readFields(CustomInput custominput) throws IOException {
		int protocol_version = custominput.registrySize();
		if (protocol_version < 35) {
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + protocol_version);
		}
		super.readFields(custominput);
		// For sizes 35 to 37 the flag is not in the stream and unread keeps its value, false for a
		// new instance.
		if (protocol_version >= 38) {
			unread = custominput.readBoolean();
		}
		header = custominput.readString();
		// At size 35 neither nested object is read, so order and position keep their DEFAULT
		// values; from 36 both follow the header.
		if (protocol_version >= 36) {
			order = (Order) custominput.readCustomSerializable();
		}
		if (protocol_version >= 36) {
			position = (TradeRecord) custominput.readCustomSerializable();
		}
		text = custominput.readString();
		timestamp = custominput.readLong();
	}

	public final void writeFields(CustomOutput customoutput) throws IOException {
		int protocol_version = customoutput.registrySize();
		if (protocol_version < 35) {
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + protocol_version);
		}
		super.writeFields(customoutput);
		if (protocol_version >= 38) {
			customoutput.writeBoolean(unread);
		}
		customoutput.writeString(header);
		if (protocol_version >= 36) {
			customoutput.writeCustomSerializable(order);
		}
		if (protocol_version >= 36) {
			customoutput.writeCustomSerializable(position);
		}
		customoutput.writeString(text);
		customoutput.writeLong(timestamp);
	}

	/**
	 * Each nested object is replaced by what its own reverse returns; header, text, timestamp and
	 * flag are left as they are.
	 */
	protected final void subtractFrom(DiffableObject diffableobject) {
		order = (Order) order.reverse();
		position = (TradeRecord) position.reverse();
	}

	/**
	 * Calls reset on both nested objects without reassigning either field.
	 */
	protected final void addTo(DiffableObject diffableobject) {
		order.reset();
		position.reset();
	}

	/**
	 * Compares timestamp, header, order, trade record and text in that order, stopping at the
	 * first mismatch.
	 */
	public boolean equals(Object obj) {
		boolean flag = true;
		if (this != obj) {
			if (obj == null || getClass() != obj.getClass()) {
				flag = false;
			} else {
				Notification2 other = (Notification2) obj;
				if (timestamp != other.timestamp) {
					flag = false;
				} else if (!header.equals(other.header)) {
					flag = false;
				} else if (!order.equals(other.order)) {
					flag = false;
				} else if (!position.equals(other.position)) {
					flag = false;
				} else if (!text.equals(other.text)) {
					flag = false;
				}
			}
		}
		return flag;
	}

	public int hashCode() {
		int i = 0;
		i = 31 * i + header.hashCode();
		i = 31 * i + text.hashCode();
		i = 31 * i + order.hashCode();
		i = 31 * i + position.hashCode();
		// Mixes the high and low 32 bits of the timestamp; a timestamp of 1, for example,
		// contributes 1 since its high half is 0.
		i = 31 * i + (int) (timestamp ^ timestamp >>> 32);
		return i;
	}

	/**
	 * The nested objects are frozen only when super.freeze returns true, and that result is
	 * returned.
	 */
	public final boolean freeze() {
		boolean flag = false;
		if (super.freeze()) {
			order.freeze();
			position.freeze();
			flag = true;
		}
		return flag;
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	/**
	 * Shallow: the new instance shares the order and trade record objects with this one.
	 */
	protected final Object copy() {
		Notification2 obj = new Notification2();
		super.copyStateTo(obj);
		obj.header = header;
		obj.text = text;
		obj.order = order;
		obj.position = position;
		obj.timestamp = timestamp;
		obj.unread = unread;
		return obj;
	}

	public String toString() {
		return "Notification{" + "header=" + header + ", text=" + text + ", order=" + order + ", position=" + position + ", timestamp=" + timestamp + "}";
	}
}
