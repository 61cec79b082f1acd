/*
 * Describes one price alarm: an id, an Instrument, a target price held both as int and as long, a
 * direction flag, an activation state with its own prices and timestamp, a creation timestamp, and
 * flags choosing SMS or e-mail delivery. readFields and writeFields stream the fields in one fixed
 * order after the superclass. Several fields are on the wire only from a given protocol version
 * onward and keep their defaults on older streams. Every setter calls checkWritable before it
 * assigns anything. equals, hashCode and copy each cover all twelve fields.
 */
package com.fenvetro.account.data;

import java.io.IOException;

import com.fenvetro.mobtr.api.CompactNumber;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.Decimal;
import com.fenvetro.mobtr.api.TransferObject;

public class PriceAlarmTO
	extends TransferObject
	implements CustomSerializable 
{
	public static final PriceAlarmTO INSTANCE = new PriceAlarmTO();

	static { INSTANCE.freeze(); }

	private int alarmId;
	/**
	 * setInstrument rejects null, and equals, hashCode and freeze all call this field without a
	 * null check.
	 */
	private Instrument instrument = Instrument.DEFAULT;
	private int price;
	/**
	 * The int price and this long price are separate fields; setPriceL changes only the long one.
	 */
	private long priceL;
	private boolean moreOrEquals;
	private boolean activated;
	private long activationDateTimestamp;
	private int activationPrice;
	private long activationPriceL;

	/**
	 * If true, alarm send via sms if activated
	 */
	private boolean sendSms;

	/**
	 * If true, alarm send via email if activated
	 */
	private boolean sendEmail;

	/**
	 * Date of creation.
	 */
	private long createDateTimestamp;

	// --- methods of DiffableObject and TransferObject ---

	public final void readFields(CustomInput in)
		throws IOException
	{
		// Fields are read in a fixed order that writeFields mirrors, and each version guard here
		// must equal the one there; e.g. at version 28 priceL (from 27) is read, but
		// activationPriceL (from 29) and createDateTimestamp (from 39) are skipped.
		int protocolVersion = in.registrySize();
		super.readFields(in);
		this.activated = in.readBoolean();
		if (protocolVersion >= 4) {
			this.activationDateTimestamp = in.readLong();
		}
		if (protocolVersion >= 4) {
			this.activationPrice = in.readInt();
		}
		if (protocolVersion >= 29) {
			this.activationPriceL = in.readLong();
		}
		if (protocolVersion >= 5) {
			this.alarmId = in.readInt();
		}
		if (protocolVersion >= 39) {
			this.createDateTimestamp = in.readLong();
		}
		// The instrument, the direction flag and the int price are present at every version.
		this.instrument = (Instrument)in.readCustomSerializable();
		this.moreOrEquals = in.readBoolean();
		this.price = in.readInt();
		if (protocolVersion >= 27) {
			this.priceL = in.readLong();
		}
		this.sendEmail = in.readBoolean();
		this.sendSms = in.readBoolean();
	}

	public final void writeFields(CustomOutput out)
		throws IOException
	{
		int protocolVersion = out.registrySize();
		super.writeFields(out);
		out.writeBoolean(activated);
		if (protocolVersion >= 4) {
			out.writeLong(activationDateTimestamp);
		}
		if (protocolVersion >= 4) {
			out.writeInt(activationPrice);
		}
		if (protocolVersion >= 29) {
			out.writeLong(activationPriceL);
		}
		if (protocolVersion >= 5) {
			out.writeInt(alarmId);
		}
		if (protocolVersion >= 39) {
			out.writeLong(createDateTimestamp);
		}
		out.writeCustomSerializable(this.instrument);
		out.writeBoolean(moreOrEquals);
		out.writeInt(price);
		if (protocolVersion >= 27) {
			out.writeLong(priceL);
		}
		out.writeBoolean(sendEmail);
		out.writeBoolean(sendSms);
	}

	// --- new properties and methods

	public final Instrument getInstrument() {
		return instrument;
	}

	public final void setInstrument(Instrument instrument) {
		checkWritable();
		// A null argument throws NullPointerException after the writability check and leaves the
		// field unchanged.
		if (instrument == null) {
			throw new NullPointerException();
		}
		this.instrument = instrument;
	}

	public final boolean isMoreOrEquals() {
		return moreOrEquals;
	}

	public final boolean isActivated() {
		return activated;
	}
	
	public final boolean isSendSms() {
		return sendSms;
	}

	public final boolean isSendEmail() {
		return sendEmail;
	}

	public final void setMoreOrEquals(boolean moreOrEquals) {
		checkWritable();
		this.moreOrEquals = moreOrEquals;
	}

	public final void setSendSms(boolean sendSms) {
		checkWritable();
		this.sendSms = sendSms;
	}

	public final void setSendEmail(boolean sendEmail) {
		checkWritable();
		this.sendEmail = sendEmail;
	}

	public final void setPriceL(long priceL) {
		checkWritable();
		this.priceL = priceL;
	}

	public final long getPriceL() {
		return priceL;
	}

	// Infrastructure

	public final boolean freeze() {

		if (!super.freeze()) {
			return false;
		}

		// The instrument is frozen along with the alarm, but only when super.freeze() returns
		// true.
		instrument.freeze();

		return true;
	}

	protected final Object copy() {
		PriceAlarmTO copy = new PriceAlarmTO();
		// Copies all twelve fields; the Instrument reference is shared rather than cloned.
		super.copyFlagTo(copy);

		copy.alarmId = this.alarmId;
		copy.instrument = this.instrument;
		copy.price = this.price;
		copy.priceL = this.priceL;
		copy.activated = this.activated;
		copy.activationDateTimestamp = this.activationDateTimestamp;
		copy.activationPrice = this.activationPrice;
		copy.activationPriceL = this.activationPriceL;
		copy.sendSms = this.sendSms;
		copy.sendEmail = this.sendEmail;
		copy.createDateTimestamp = this.createDateTimestamp;

		copy.moreOrEquals = this.moreOrEquals;
		return copy;
	}

	public String toString() {
		// Starts with the alarm id and formats the int prices with Decimal and the long prices
		// with CompactNumber.
		return alarmId +  
			"{instrument=" + instrument +
			", price=" + Decimal.format(price) +
			", priceL=" + CompactNumber.format(priceL) +
			", moreOrEquals=" + moreOrEquals +
			", activated=" + activated +
			", activationPrice=" + Decimal.format(activationPrice) +
			", activationPriceL=" + CompactNumber.format(activationPriceL) +
			", activationDateTimestamp=" + activationDateTimestamp +
			", createDateTimestamp=" + createDateTimestamp +
			", sendSms=" + sendSms +
			", sendEmail=" + sendEmail +
			"}\n";
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (!(obj instanceof PriceAlarmTO)) {
			return false;
		}

		PriceAlarmTO other = (PriceAlarmTO)obj;
        // Only this class's fields are compared, not superclass state.
        return 
        	alarmId == other.alarmId &&
        	activated == other.activated &&
	        activationPrice == other.activationPrice &&
	        activationPriceL == other.activationPriceL &&
            activationDateTimestamp == other.activationDateTimestamp &&
	        createDateTimestamp == other.createDateTimestamp &&
            moreOrEquals == other.moreOrEquals &&
        	price == other.price &&
        	priceL == other.priceL &&
	        sendEmail == other.sendEmail &&
            sendSms == other.sendSms &&
            instrument.equals(other.instrument);
    }

	public int hashCode() {
		// Folds in each field with multiplier 29; booleans add 1 or 0, and each long is folded to
		// an int by XOR-ing its high and low halves, e.g. 0x100000001L gives 0.
		int hash = sendEmail ? 1 : 0;
		final int PRIME = 29;
			hash = hash * PRIME + (sendSms ? 1 : 0);
			hash = hash * PRIME + (activated ? 1 : 0);
			hash = hash * PRIME + (moreOrEquals ? 1 : 0);
			hash = hash * PRIME + (int)(createDateTimestamp ^ (createDateTimestamp >>> 32));
			hash = hash * PRIME + (int)(activationDateTimestamp ^ (activationDateTimestamp >>> 32));
			hash = hash * PRIME + (int)(activationPriceL ^ (activationPriceL >>> 32));
			hash = hash * PRIME + activationPrice;
			hash = hash * PRIME + (int)(priceL ^ (priceL >>> 32));
			hash = hash * PRIME + price;
			hash = hash * PRIME + alarmId;
			hash = hash * PRIME + instrument.hashCode();
        return hash;
    }
}
