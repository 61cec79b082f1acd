/*
 * Base class for objects that can be turned into a difference from another object and later
 * applied back. The char state records completeness: 0 means the object holds a delta, as after
 * merge or readFields, and any other value means it holds full values. merge subtracts another
 * object from this one, cloning read-only instances first, and leaves an incomplete result.
 * mergeInto adds a complete target back in and marks this object complete again. Subclasses supply
 * subtractFrom, addTo and newEmpty.
 */
package com.fenvetro.mobtr.api;

import java.io.IOException;

public abstract class DiffableObject extends TransferObject implements CustomSerializable {

    // ========== Instance Fields ==========

    private transient char state = 1; // 0 = incomplete

    public final TransferObject merge(TransferObject other) {
        // must make a copy if not writable
        DiffableObject result = this;
        while (result.isReadOnly())
            result = (DiffableObject)result.clone(); // will check for complete on read only copy
        result.checkComplete();
        DiffableObject that = (DiffableObject)other;
        that.checkComplete();
        result.subtractFrom(that);
        // current state is not complete again
        result.state = 0;
        return result;
    }

    // ========== CustomSerializable Support ==========

    public void readFields(CustomInput in) throws IOException {
        super.readFields(in);
        state = 0; // not complete any more
    }

    public void writeFields(CustomOutput out) throws IOException {
        super.writeFields(out);
    }

    // ========== DiffableObject Implementation ==========

    protected void subtractFrom(DiffableObject start) {
    }

    protected void addTo(DiffableObject target) {
    }

    public final boolean isComplete() {
        return state != 0;
    }

    protected final void checkComplete() {
        if (!isComplete())
            throw new IllegalStateException("incomplete");
    }

    public final void mergeInto(TransferObject target) {
        // Does nothing if this object is already complete.
        if (state == 0) {
            // Freezing runs checkComplete first, so an incomplete target throws
            // IllegalStateException before anything is added.
            target.freeze();
            DiffableObject thatTarget = (DiffableObject)target;
            thatTarget.checkComplete();
            addTo(thatTarget);
            // The counter moves one past the target's: a target state of 5 gives 6. At 0xFFFF it
            // wraps to 1 and skips 0, so the result never reads as incomplete.
            state = (char)(thatTarget.state == 0xFFFF ? 1 : thatTarget.state + 1);
            // this copy is also complete now
            this.freeze();
        }
    }

    public final TransferObject reverse() {
        // Produces the difference from the type's empty instance. For a DiffableIntList that means
        // unchanged values that are now marked incomplete.
        return merge(newEmpty());
    }

    public final void reset() {
        // If this object holds a delta, adding the empty instance marks it complete.
        mergeInto(newEmpty());
    }

    protected final void copyStateTo(DiffableObject target) {
        super.copyFlagTo(target);
        target.state = state;
    }

    public Object clone() {
        checkComplete();
        return super.clone();
    }

    public boolean equals(Object o) {
        checkComplete();
        return super.equals(o);
    }

    public String toString() {
        return "DiffableObject{" + super.toString() + "}";
    }

    public boolean freeze() {
        checkComplete();
        return super.freeze();
    }

    public abstract DiffableObject newEmpty();

    protected Object copy() {
        // Note: copyStateTo should be used in subclasses for fast copying
        return null;
    }
}
