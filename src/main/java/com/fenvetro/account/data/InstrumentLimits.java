/*
 * Bundles an Instrument, an AccountState, two label strings and a set of integer and boolean
 * limits into one diffable, custom-serialized value that the getters expose. readFields and
 * writeFields move base state first and then the fields in a fixed order. gstopsAllowed and
 * minGstopPips are added from protocol version 38 and margin from version 44. freeze cascades to
 * the nested account and instrument. addTo and subtractFrom act only on the account and leave
 * every other field as it is.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.Decimal;
import com.fenvetro.mobtr.api.DiffableObject;

import java.io.IOException;

public class InstrumentLimits extends DiffableObject implements CustomSerializable {

    /**
     * Freezing this instance in the static block also freezes the AccountState.DEFAULT and
     * Instrument.DEFAULT it holds at that moment, through the freeze override below.
     */
    public static final InstrumentLimits INSTANCE = new InstrumentLimits();

    static {
        INSTANCE.freeze();
    }

    private Instrument instrument = Instrument.DEFAULT;
    private AccountState account = AccountState.DEFAULT;
    private String quantityLabel = "";
    private String sizeLabel = "";
    /**
     * quantityStep starts at 1, while the other integer limits start at 0.
     */
    private int quantityStep = 1;
    private int size;
    private int minDealSizeInQuantity;
    private int maxDealSizeInQuantity;
    private boolean gstopsAllowed;
    private int minGstopPips;
    private int margin;

    @Override
    public final void readFields(CustomInput in) throws IOException {
        // Tracing version 40: the stream holds account, gstopsAllowed, instrument, the maximum and
        // minimum deal sizes, minGstopPips, quantityLabel, quantityStep, size and sizeLabel, but
        // no margin, so margin keeps its current value. At version 37, gstopsAllowed and
        // minGstopPips are skipped as well.
        int protocolVersion = in.registrySize();
        super.readFields(in);
        account = (AccountState) in.readCustomSerializable();
        if (protocolVersion >= 38)
            gstopsAllowed = in.readBoolean();
        instrument = (Instrument) in.readCustomSerializable();
        if (protocolVersion >= 44)
            margin = in.readInt();
        maxDealSizeInQuantity = in.readInt();
        minDealSizeInQuantity = in.readInt();
        if (protocolVersion >= 38)
            minGstopPips = in.readInt();
        quantityLabel = in.readString();
        quantityStep = in.readInt();
        size = in.readInt();
        sizeLabel = in.readString();
    }

    @Override
    public final void writeFields(CustomOutput out) throws IOException {
        // The gates and field order here must stay identical to readFields, or a peer reading the
        // same version misreads every field after the first mismatch.
        int protocolVersion = out.registrySize();
        super.writeFields(out);
        out.writeCustomSerializable(account);
        if (protocolVersion >= 38)
            out.writeBoolean(gstopsAllowed);
        out.writeCustomSerializable(instrument);
        if (protocolVersion >= 44)
            out.writeInt(margin);
        out.writeInt(maxDealSizeInQuantity);
        out.writeInt(minDealSizeInQuantity);
        if (protocolVersion >= 38)
            out.writeInt(minGstopPips);
        out.writeString(quantityLabel);
        out.writeInt(quantityStep);
        out.writeInt(size);
        out.writeString(sizeLabel);
    }

    @Override
    protected final void addTo(DiffableObject o) {
        // The argument is ignored: combining only resets the held account.
        account.reset();
    }

    @Override
    protected final void subtractFrom(DiffableObject o) {
        // The difference consists only of swapping in account.reverse(); no other field takes
        // part.
        account = (AccountState) account.reverse();
    }

    @Override
    protected final Object copy() {
        InstrumentLimits result = new InstrumentLimits();
        super.copyStateTo(result);
        // copy assigns references, so the copy and the original share the same Instrument and
        // AccountState objects.
        result.instrument = instrument;
        result.account = account;
        result.quantityLabel = quantityLabel;
        result.sizeLabel = sizeLabel;
        result.quantityStep = quantityStep;
        result.size = size;
        result.minDealSizeInQuantity = minDealSizeInQuantity;
        result.maxDealSizeInQuantity = maxDealSizeInQuantity;
        result.gstopsAllowed = gstopsAllowed;
        result.minGstopPips = minGstopPips;
        result.margin = margin;
        return result;
    }

    @Override
    public final boolean freeze() {
        // The nested objects are frozen only when super.freeze() returns true, and that same
        // result is returned to the caller.
        if (super.freeze()) {
            account.freeze();
            instrument.freeze();
            return true;
        }
        return false;
    }

    @Override
    public final DiffableObject newEmpty() {
        return INSTANCE;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof InstrumentLimits) {
            InstrumentLimits il = (InstrumentLimits) o;
            // Every field is compared, matching the set used by hashCode; labels and nested
            // objects are compared with equals.
            return (maxDealSizeInQuantity == il.maxDealSizeInQuantity) && (minDealSizeInQuantity == il.minDealSizeInQuantity) && (quantityStep == il.quantityStep) && (size == il.size) && account.equals(il.account) && instrument.equals(il.instrument) && quantityLabel.equals(il.quantityLabel) &&
                    gstopsAllowed == il.gstopsAllowed && minGstopPips == il.minGstopPips && margin == il.margin &&
                    sizeLabel.equals(il.sizeLabel);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Fields are mixed with the factor 29, in declaration order; gstopsAllowed contributes 1
        // or 0.
        int result = instrument.hashCode();
        result = 29 * result + account.hashCode();
        result = 29 * result + quantityLabel.hashCode();
        result = 29 * result + sizeLabel.hashCode();
        result = 29 * result + quantityStep;
        result = 29 * result + size;
        result = 29 * result + minDealSizeInQuantity;
        result = 29 * result + maxDealSizeInQuantity;
        result = 29 * result + (gstopsAllowed ? 1 : 0);
        result = 29 * result + minGstopPips;
        result = 29 * result + margin;
        return result;
    }

    //getters
    public final int getQuantityStep() {
        return quantityStep;
    }

    public final int getSize() {
        return size;
    }

    public final int getMinDealSizeInQuantity() {
        return minDealSizeInQuantity;
    }

    public final int getMaxDealSizeInQuantity() {
        return maxDealSizeInQuantity;
    }

    public final Instrument getInstrument() {
        return instrument;
    }

    public final AccountState getAccount() {
        return account;
    }

    @Override
    public String toString() {
        return instrument + "{" +
                "instrument=" + instrument +
                ",account=" + account +
                ",quantityLabel=" + quantityLabel +
                ",sizeLabel=" + sizeLabel +
                ",quantityStep=" + quantityStep +
                ",size=" + size +
                ",gstopsAllowed=" + gstopsAllowed +
                ",minGstopPips=" + minGstopPips +
                ",magrin=" + Decimal.toDouble(margin) +
                ",minDealSizeInQuantitiy=" + minDealSizeInQuantity +
                ",maxDealSizeInQuantity=" + maxDealSizeInQuantity +
                "}" + "\n";
    }

}
