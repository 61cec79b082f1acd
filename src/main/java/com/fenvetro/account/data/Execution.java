/*
 * Holds five numeric fields and an OrderState as one diffable, custom-serialized value. readFields
 * and writeFields reject protocol versions below 17. Otherwise they move base-class state and then
 * the fields in one fixed order. addTo and subtractFrom apply field-wise sums and differences, so
 * one Execution can be combined with or diffed against another, and copy clones every field.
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

public class Execution extends DiffableObject implements CustomSerializable {

    /**
     * Frozen in the static block; newEmpty returns this shared instance instead of building a new
     * one.
     */
    public static final Execution DEFAULT = new Execution();

    static {
        DEFAULT.freeze();
    }

    private long executionId;
    private long amount;
    private int price;
    private OrderState state3 = OrderState.UNDEFINED;
    private long transactionTime;
    private long tradeDate;

    @Override
    public final void readFields(CustomInput in) throws IOException {
        int protocolVersion = in.registrySize();
        // Both directions throw InvalidObjectException for any version under 17, so a peer on
        // version 16 can neither send nor receive this type; the check runs before any field is
        // touched.
        if ((protocolVersion < 17))
            throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + protocolVersion);
        super.readFields(in);
        // This order (amount, executionId, price, state3, tradeDate, transactionTime) must match
        // writeFields exactly. Swapping two longs would read wrong values without any error.
        amount = in.readLong();
        executionId = in.readLong();
        price = in.readInt();
        state3 = (OrderState) in.readCustomSerializable();
        tradeDate = in.readLong();
        transactionTime = in.readLong();
    }

    @Override
    public final void writeFields(CustomOutput out) throws IOException {
        int protocolVersion = out.registrySize();
        if ((protocolVersion < 17))
            throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + protocolVersion);
        super.writeFields(out);
        out.writeLong(amount);
        out.writeLong(executionId);
        out.writeInt(price);
        out.writeCustomSerializable(state3);
        out.writeLong(tradeDate);
        out.writeLong(transactionTime);
    }

    @Override
    protected final void addTo(DiffableObject _o) {
        Execution o = (Execution) _o;
        // Numeric fields are summed field by field. For example, amount 100 plus another amount of
        // 25 gives 125, and subtractFrom with the same 25 brings it back to 100. Overflow wraps as
        // in ordinary Java int and long arithmetic.
        executionId += o.executionId;
        amount += o.amount;
        price += o.price;
        // state3 keeps its own value unless it is null, in which case it takes the other object's
        // state.
        state3 = state3 != null ? state3 : o.state3;
        transactionTime += o.transactionTime;
        tradeDate += o.tradeDate;
    }

    @Override
    protected final void subtractFrom(DiffableObject _o) {
        Execution o = (Execution) _o;
        executionId -= o.executionId;
        amount -= o.amount;
        price -= o.price;
        // The state difference is worked out by TransferObjects.difference rather than here.
        state3 = (OrderState) TransferObjects.difference(state3, o.state3);
        transactionTime -= o.transactionTime;
        tradeDate -= o.tradeDate;
    }

    @Override
    protected final Object copy() {
        Execution result = new Execution();
        super.copyStateTo(result);
        result.executionId = executionId;
        result.amount = amount;
        result.price = price;
        result.state3 = state3;
        result.transactionTime = transactionTime;
        result.tradeDate = tradeDate;
        return result;
    }

    @Override
    public final DiffableObject newEmpty() {
        return DEFAULT;
    }

    @Override
    public boolean equals(Object itthat) {
        Execution that;
        if (this == itthat)
            return true;
        // Because getClass is compared, an instance of a subclass is never equal to a plain
        // Execution.
        if ((itthat == null) || (getClass() != itthat.getClass()))
            return false;
        else {
            that = (Execution) itthat;
            // All six fields must match, which mirrors hashCode so that equal objects hash alike;
            // state3 is compared through its own equals, which goes by name.
            return (amount == that.amount) && (executionId == that.executionId) && (price == that.price) &&
                    (tradeDate == that.tradeDate) && (transactionTime == that.transactionTime) && state3.equals(that.state3);
        }
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XORing its high and low 32 bits. For example, an
        // executionId with high half 1 and low half 5 gives 1 ^ 5 = 4. Each later field is mixed
        // in with the factor 31.
        int result = (int) (executionId ^ (executionId >>> 32));
        result = 31 * result + ((int) (amount ^ (amount >>> 32)));
        result = 31 * result + price;
        result = 31 * result + state3.hashCode();
        result = 31 * result + ((int) (transactionTime ^ (transactionTime >>> 32)));
        result = 31 * result + ((int) (tradeDate ^ (tradeDate >>> 32)));
        return result;
    }

    @Override
    public String toString() {
        // price is printed through Decimal.format, while the other numbers are printed raw.
        return "Execution{" +
                executionId +
                ", amount=" + amount +
                ", price=" + Decimal.format(price) +
                ", state=" + state3 +
                ", transactionTime=" + transactionTime +
                ", tradeDate=" + tradeDate +
                "}";
    }
}
