/*
 * Carries the values for editing an order as one diffable, custom-serialized object. These are
 * ids, account, instrument, editor type, quantity, trailing pips, parent, limit and stop prices in
 * both int and long form with their sell flags, expiry and several flags. readFields and
 * writeFields move base state first and then every field in order sorted by name, with eight
 * fields gated by protocol version. Callers fill an instance through setters, each of which calls
 * checkWritable first. freeze cascades to account, expireId and instrument, while addTo and
 * subtractFrom touch only the account.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.CompactNumber;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.Decimal;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObject;

import java.io.IOException;

public class OrderEditRequest extends DiffableObject implements CustomSerializable {
    /**
     * Freezing this shared instance also freezes the AccountState.DEFAULT, TimeInForce.DEFAULT and
     * Instrument.DEFAULT it holds, through the freeze override; newEmpty returns it.
     */
    public static final OrderEditRequest INSTANCE = new OrderEditRequest();

    static {
        INSTANCE.freeze();
    }

    private int orderId;
    private Instrument instrument = Instrument.DEFAULT;
    private AccountState account = AccountState.DEFAULT;
    private OrderEditorType type = OrderEditorType.UNDEFINED;

    private int quantity;

    private int trailingPips;
    private int trailingPipsFractional;
    /**
     * The parent, limit and stop prices each exist as an int and as a long that are serialized
     * independently. toString formats the int with Decimal and the long with CompactNumber. Only
     * the long forms have setters in this class.
     */
    private int parentPrice;
    private long parentPriceL;
    private OrderType parentType = OrderType.UNDEFINED;
    private boolean parentDirectionSell;
    private boolean contingentOco;
    private int limitPrice;
    private long limitPriceL;
    private boolean limitDirectionSell;
    private int stopPrice;
    private long stopPriceL;
    private int contStopTrailingPipsFractional;
    private boolean stopDirectionSell;
    private boolean guaranteedStop;
    private boolean needConfirmation;
    /**
     * expireId starts as the shared TimeInForce.DEFAULT, which that class freezes in its own
     * static block.
     */
    private TimeInForce expireId = TimeInForce.DEFAULT;
    private int protectTicketId;
    private String submissionCode = "";

    @Override
    public final void readFields(CustomInput in) throws IOException {
        // Tracing version 35: the long prices (from 27), submissionCode (from 30) and
        // trailingPipsFractional (from 31) are read. contStopTrailingPipsFractional (43),
        // guaranteedStop (38) and protectTicketId (53) are skipped and keep whatever the object
        // already held, which on a fresh instance is the field initializer.
        int protocolVersion = in.registrySize();
        super.readFields(in);
        account = (AccountState) in.readCustomSerializable();
        if (protocolVersion >= 43)
            contStopTrailingPipsFractional = in.readInt();
        contingentOco = in.readBoolean();
        expireId = (TimeInForce) in.readCustomSerializable();
        if (protocolVersion >= 38)
            guaranteedStop = in.readBoolean();
        instrument = (Instrument) in.readCustomSerializable();
        limitDirectionSell = in.readBoolean();
        limitPrice = in.readInt();
        if (protocolVersion >= 27)
            limitPriceL = in.readLong();
        needConfirmation = in.readBoolean();
        orderId = in.readInt();
        parentDirectionSell = in.readBoolean();
        parentPrice = in.readInt();
        if (protocolVersion >= 27)
            parentPriceL = in.readLong();
        parentType = (OrderType) in.readCustomSerializable();
        if (protocolVersion >= 53)
            protectTicketId = in.readInt();
        quantity = in.readInt();
        stopDirectionSell = in.readBoolean();
        stopPrice = in.readInt();
        if (protocolVersion >= 27)
            stopPriceL = in.readLong();
        if (protocolVersion >= 30)
            submissionCode = in.readString();
        trailingPips = in.readInt();
        if (protocolVersion >= 31)
            trailingPipsFractional = in.readInt();
        type = (OrderEditorType) in.readCustomSerializable();
    }

    @Override
    public final void writeFields(CustomOutput out) throws IOException {
        // This mirrors readFields gate for gate and field for field; a field added to one method
        // must go in the same position, with the same version check, in the other.
        int protocolVersion = out.registrySize();
        super.writeFields(out);
        out.writeCustomSerializable(account);
        if (protocolVersion >= 43)
            out.writeInt(contStopTrailingPipsFractional);
        out.writeBoolean(contingentOco);
        out.writeCustomSerializable(expireId);
        if (protocolVersion >= 38)
            out.writeBoolean(guaranteedStop);
        out.writeCustomSerializable(instrument);
        out.writeBoolean(limitDirectionSell);
        out.writeInt(limitPrice);
        if (protocolVersion >= 27)
            out.writeLong(limitPriceL);
        out.writeBoolean(needConfirmation);
        out.writeInt(orderId);
        out.writeBoolean(parentDirectionSell);
        out.writeInt(parentPrice);
        if (protocolVersion >= 27)
            out.writeLong(parentPriceL);
        out.writeCustomSerializable(parentType);
        if (protocolVersion >= 53)
            out.writeInt(protectTicketId);
        out.writeInt(quantity);
        out.writeBoolean(stopDirectionSell);
        out.writeInt(stopPrice);
        if (protocolVersion >= 27)
            out.writeLong(stopPriceL);
        if (protocolVersion >= 30)
            out.writeString(submissionCode);
        out.writeInt(trailingPips);
        if (protocolVersion >= 31)
            out.writeInt(trailingPipsFractional);
        out.writeCustomSerializable(type);
    }

    @Override
    protected final void addTo(DiffableObject o) {
        // The argument is ignored; only the account is reset, and every other field keeps its
        // value.
        account.reset();
    }

    @Override
    protected final void subtractFrom(DiffableObject o) {
        // The difference is just the reversed account; no other field changes.
        account = (AccountState) account.reverse();
    }

    @Override
    protected final Object copy() {
        OrderEditRequest result = new OrderEditRequest();
        super.copyStateTo(result);
        // Reference fields (instrument, account, type, parentType, expireId) are assigned, not
        // cloned, so the copy shares those objects with the original.
        result.orderId = orderId;
        result.instrument = instrument;
        result.account = account;
        result.type = type;
        result.quantity = quantity;
        result.trailingPips = trailingPips;
        result.trailingPipsFractional = trailingPipsFractional;
        result.parentPrice = parentPrice;
        result.parentPriceL = parentPriceL;
        result.parentType = parentType;
        result.parentDirectionSell = parentDirectionSell;
        result.contingentOco = contingentOco;
        result.limitPrice = limitPrice;
        result.limitPriceL = limitPriceL;
        result.limitDirectionSell = limitDirectionSell;
        result.stopPrice = stopPrice;
        result.stopPriceL = stopPriceL;
        result.contStopTrailingPipsFractional = contStopTrailingPipsFractional;
        result.stopDirectionSell = stopDirectionSell;
        result.guaranteedStop = guaranteedStop;
        result.needConfirmation = needConfirmation;
        result.expireId = expireId;
        result.submissionCode = submissionCode;
        result.protectTicketId = protectTicketId;
        return result;
    }

    @Override
    public final boolean freeze() {
        // The cascade runs only when super.freeze() returns true, and it reaches account, expireId
        // and instrument; type and parentType are not frozen here.
        if (super.freeze()) {
            account.freeze();
            expireId.freeze();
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
    public boolean equals(Object itthat) {
        OrderEditRequest that;
        // Fields are compared only after super.equals(itthat) returns true, so base state is part
        // of equality. All 24 fields are then checked, with each reference field compared
        // null-safely.
        if (super.equals(itthat)) {
            that = (OrderEditRequest) itthat;
            return ((account == null ? that.account == null : account.equals(that.account))) &&
                    (contStopTrailingPipsFractional == that.contStopTrailingPipsFractional) && (contingentOco == that.contingentOco) &&
                    ((expireId == null ? that.expireId == null : expireId.equals(that.expireId))) &&
                    (guaranteedStop == that.guaranteedStop) &&
                    ((instrument == null ? that.instrument == null : instrument.equals(that.instrument))) &&
                    (limitDirectionSell == that.limitDirectionSell) && (limitPrice == that.limitPrice) &&
                    (limitPriceL == that.limitPriceL) && (needConfirmation == that.needConfirmation) &&
                    (orderId == that.orderId) && (parentDirectionSell == that.parentDirectionSell) &&
                    (parentPrice == that.parentPrice) && (parentPriceL == that.parentPriceL) &&
                    ((parentType == null ? that.parentType == null : parentType.equals(that.parentType))) &&
                    (protectTicketId == that.protectTicketId) && (quantity == that.quantity) &&
                    (stopDirectionSell == that.stopDirectionSell) &&
                    (stopPrice == that.stopPrice) && (stopPriceL == that.stopPriceL) &&
                    ((submissionCode == null ? that.submissionCode == null : submissionCode.equals(that.submissionCode))) &&
                    (trailingPips == that.trailingPips) &&
                    (trailingPipsFractional == that.trailingPipsFractional) &&
                    ((type == null ? that.type == null : type.equals(that.type)));
        } else return false;
    }

    @Override
    public int hashCode() {
        // The hash starts from super.hashCode so it agrees with equals, which also defers to the
        // base. Each long is cast to int and keeps only its low 32 bits. For example, limitPriceL
        // 0x100000005 contributes 5, the same as 5L.
        int result = super.hashCode();
        result = 31 * result + ((account != null ? account.hashCode() : 0));
        result = 31 * result + contStopTrailingPipsFractional;
        result = 31 * result + (contingentOco ? 1 : 0);
        result = 31 * result + ((expireId != null ? expireId.hashCode() : 0));
        result = 31 * result + (guaranteedStop ? 1 : 0);
        result = 31 * result + ((instrument != null ? instrument.hashCode() : 0));
        result = 31 * result + (limitDirectionSell ? 1 : 0);
        result = 31 * result + limitPrice;
        result = 31 * result + (int) limitPriceL;
        result = 31 * result + (needConfirmation ? 1 : 0);
        result = 31 * result + orderId;
        result = 31 * result + (parentDirectionSell ? 1 : 0);
        result = 31 * result + parentPrice;
        result = 31 * result + (int) parentPriceL;
        result = 31 * result + ((parentType != null ? parentType.hashCode() : 0));
        result = 31 * result + protectTicketId;
        result = 31 * result + quantity;
        result = 31 * result + (stopDirectionSell ? 1 : 0);
        result = 31 * result + stopPrice;
        result = 31 * result + (int) stopPriceL;
        result = 31 * result + ((submissionCode != null ? submissionCode.hashCode() : 0));
        result = 31 * result + trailingPips;
        result = 31 * result + trailingPipsFractional;
        result = 31 * result + ((type != null ? type.hashCode() : 0));
        return result;
    }

    @Override
    public String toString() {
        // The text begins with orderId rather than a class name. Int prices go through
        // Decimal.format and long prices through CompactNumber.format, while
        // contStopTrailingPipsFractional prints raw.
        return orderId + "{" +
                "instrument=" + instrument +
                ", account=" + account +
                ", type=" + type +
                ", quantity=" + quantity +
                ", trailingPips=" + trailingPips +
                ", trailingPipsFractional=" + Decimal.format(trailingPipsFractional) +
                ", parentPrice=" + Decimal.format(parentPrice) +
                ", parentPriceL=" + CompactNumber.format(parentPriceL) +
                ", parentType=" + parentType +
                ", parentDirectionSell=" + parentDirectionSell +
                ", contingentOco=" + contingentOco +
                ", limitPrice=" + Decimal.format(limitPrice) +
                ", limitPriceL=" + CompactNumber.format(limitPriceL) +
                ", limitDirectionSell=" + limitDirectionSell +
                ", stopPrice=" + Decimal.format(stopPrice) +
                ", stopPriceL=" + CompactNumber.format(stopPriceL) +
                ", stopDirectionSell=" + stopDirectionSell +
                ", contStopTrailingPipsFractional=" + contStopTrailingPipsFractional +
                ", guaranteedStop=" + guaranteedStop +
                ", needConfirmation=" + needConfirmation +
                ", expireId=" + expireId +
                ", protectTicketId=" + protectTicketId +
                ", submissionCode=" + submissionCode +
                "}" + "\n";
    }

    public final Instrument getInstrument() {
        return instrument;
    }

    /**
     * Every setter calls checkWritable before changing state. The object-typed setters also reject
     * null with NullPointerException, so these fields stay non-null on the setter path.
     */
    public final void setInstrument(Instrument instrument) {
        checkWritable();
        if (instrument == null)
            throw new NullPointerException();
        this.instrument = instrument;
    }

    public final void setOrderId(int orderId) {
        checkWritable();
        this.orderId = orderId;
    }

    public final void setAccount(AccountState account) {
        checkWritable();
        if (account == null)
            throw new NullPointerException();
        this.account = account;
    }

    public final void setType(OrderEditorType type) {
        checkWritable();
        if (type == null)
            throw new NullPointerException();
        this.type = type;
    }

    public final void setQuantity(int quantity) {
        checkWritable();
        this.quantity = quantity;
    }

    public final void setTrailingPips(int trailingPips) {
        checkWritable();
        this.trailingPips = trailingPips;
    }

    public final void setContStopTrailingPipsFractional(int contStopTrailingPipsFractional) {
        checkWritable();
        this.contStopTrailingPipsFractional = contStopTrailingPipsFractional;
    }

    public final void setParentPriceL(long parentPriceL) {
        checkWritable();
        this.parentPriceL = parentPriceL;
    }

    public final void setParentType(OrderType parentType) {
        checkWritable();
        if (parentType == null)
            throw new NullPointerException();
        this.parentType = parentType;
    }

    public final void setParentDirectionSell(boolean parentDirectionSell) {
        checkWritable();
        this.parentDirectionSell = parentDirectionSell;
    }

    /**
     * This is one-way: contingentOco can only be set to true here, and nothing else in this class
     * clears it apart from readFields.
     */
    public final void markContingentOco() {
        checkWritable();
        this.contingentOco = true;
    }

    public final void setLimitPriceL(long limitPriceL) {
        checkWritable();
        this.limitPriceL = limitPriceL;
    }

    public final void setLimitDirectionSell(boolean limitDirectionSell) {
        checkWritable();
        this.limitDirectionSell = limitDirectionSell;
    }

    public final void setStopPriceL(long stopPriceL) {
        checkWritable();
        this.stopPriceL = stopPriceL;
    }

    public final void setStopDirectionSell(boolean stopDirectionSell) {
        checkWritable();
        this.stopDirectionSell = stopDirectionSell;
    }

    public final void setExpireId(TimeInForce expireId) {
        checkWritable();
        // The null check goes through TransferObject.requireNonNull instead of the explicit throw
        // used by the other object-typed setters.
        TransferObject.requireNonNull(expireId);
        this.expireId = expireId;
    }

    public final void setProtectTicketId(int protectTicketId) {
        checkWritable();
        this.protectTicketId = protectTicketId;
    }

    /**
     * Stores the argument as submissionCode, which is written only for protocol version 30 and
     * later; a null argument throws NullPointerException.
     */
    public final void setSubmissionCode(String submissionCodeUnused) {
        checkWritable();
        if (submissionCodeUnused == null)
            throw new NullPointerException();
        this.submissionCode = submissionCodeUnused;
    }

    /**
     * Returns quantity as set by setQuantity, readFields or copy.
     */
    public final int getQuantityUnused() {
        return quantity;
    }

    public final int getOrderId() {
        return orderId;
    }

    /**
     * Only the long parent price has a getter; the int form parentPrice is reachable only through
     * serialization and toString.
     */
    public final long getParentPriceL() {
        return parentPriceL;
    }

    public final OrderType getParentType() {
        return parentType;
    }

    public final boolean getParentDirectionSell() {
        return parentDirectionSell;
    }

    public final String getSubmissionCode() {
        return submissionCode;
    }

    public final int getProtectTicketId() {
        return protectTicketId;
    }

    public final OrderEditorType getType() {
        return type;
    }
}
