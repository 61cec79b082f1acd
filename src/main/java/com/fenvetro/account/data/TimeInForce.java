/*
 * Pairs a code string, "GTC" by default, with an int value and serializes them after the base
 * TransferObject state, code first. equals and hashCode use both fields, and toString prints
 * code(value), so DEFAULT prints "GTC(0)".
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.TransferObject;

import java.io.IOException;

public class TimeInForce extends TransferObject implements CustomSerializable {

    /**
     * Frozen in the static block; OrderEditRequest uses this shared instance as its initial
     * expireId.
     */
    public static final TimeInForce DEFAULT = new TimeInForce();

    static {
        DEFAULT.freeze();
    }

    private int value;
    private String code = "GTC";

    @Override
    public final void readFields(CustomInput in) throws IOException {
        super.readFields(in);
        code = in.readString();
        value = in.readInt();
    }

    @Override
    public final void writeFields(CustomOutput out) throws IOException {
        super.writeFields(out);
        out.writeString(code);
        out.writeInt(value);
    }

    @Override
    protected final Object copy() {
        TimeInForce result = new TimeInForce();
        // Base state is copied with copyFlagTo, not copyStateTo as in the DiffableObject types,
        // before both fields are copied.
        super.copyFlagTo(result);
        result.value = value;
        result.code = code;
        return result;
    }

    @Override
    public boolean equals(Object itthat) {
        TimeInForce that;
        if (this == itthat)
            return true;
        if ((itthat == null) || (getClass() != itthat.getClass()))
            return false;
        else {
            that = (TimeInForce) itthat;
            // The getClass check above means subclass instances are never equal; here both value
            // and code must match.
            return (value == that.value) && code.equals(that.code);
        }
    }

    @Override
    public int hashCode() {
        int result = value;
        result = 31 * result + code.hashCode();
        return result;
    }

    public final String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code + "(" + value + ")";
    }
}
