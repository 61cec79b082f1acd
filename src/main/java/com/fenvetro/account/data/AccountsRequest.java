/*
 * Adds one string field, dummy, to the ChangeRequest base state and counts as valid only while
 * that string is empty. The field is serialized only from protocol version 2 on. A frozen shared
 * DEFAULT is what newEmpty returns, and addTo, subtractFrom and copy handle dummy alongside the
 * base class.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;

import java.io.IOException;

public final class AccountsRequest extends ChangeRequest implements CustomSerializable {

    /**
     * Frozen in the static block during class initialization, before other code can reach it;
     * newEmpty returns this same instance on every call.
     */
    public static final AccountsRequest DEFAULT = new AccountsRequest();

    static {
        DEFAULT.freeze();
    }

    private String dummy = "";

    /**
     * checkWritable runs before requireNonNull, and a null argument is refused, so this setter
     * never leaves dummy null.
     */
    public final void setDummy(String dummy) {
        checkWritable();
        requireNonNull(dummy);
        this.dummy = dummy;
    }

    @Override
    public final void readFields(CustomInput input) throws IOException {
        // The stream's registrySize() is used as the protocol version; below 2, dummy is neither
        // read nor written and keeps its prior value. writeFields must apply the same gate, or
        // reader and writer fall out of step.
        int protocolVersion = input.registrySize();
        super.readFields(input);
        if (protocolVersion >= 2)
            dummy = input.readString();
    }

    @Override
    public final void writeFields(CustomOutput output) throws IOException {
        int protocolVersion = output.registrySize();
        super.writeFields(output);
        if (protocolVersion >= 2)
            output.writeString(dummy);
    }

    @Override
    protected final void addTo(DiffableObject o) {
        AccountsRequest acc = (AccountsRequest) o;
        // Keeps this object's dummy unless it is null, in which case it takes the other object's
        // dummy.
        dummy = dummy != null ? dummy : acc.dummy;
    }

    @Override
    protected final void subtractFrom(DiffableObject o) {
        AccountsRequest acc = (AccountsRequest) o;
        // The new dummy is whatever TransferObjects.difference returns for the two strings.
        dummy = (String) TransferObjects.difference(dummy, acc.dummy);
    }

    @Override
    public final boolean isValid() {
        // accounts request valid if dummy empty
        return "".equals(dummy);
    }

    @Override
    public final boolean equals(Object o) {
        // Equality and hashCode look only at dummy, so ChangeRequest state plays no part in
        // either.
        return this == o || o instanceof AccountsRequest && dummy.equals(((AccountsRequest) o).dummy);
    }

    @Override
    public final int hashCode() {
        return dummy.hashCode();
    }

    @Override
    protected final Object copy() {
        AccountsRequest result = new AccountsRequest();
        // Base state is copied first and then dummy; because String is immutable, sharing the
        // reference is enough.
        super.copyStateTo(result);
        result.dummy = dummy;
        return result;
    }

    @Override
    public final DiffableObject newEmpty() {
        return DEFAULT;
    }

    @Override
    public final String toString() {
        return "AccountsRequest{" + "dummy=" + dummy + "}" + "\n";
    }
}
