/*
 * A growable int list that takes part in the DiffableObject delta scheme. subtractFrom and addTo
 * subtract or add another list element by element over the shorter of the two lengths, so a list
 * can hold differences from a base and later be turned back into absolute values. Serialization
 * skips leading zeros and writes the remaining values as differences between neighbours. newEmpty
 * always returns the shared frozen EMPTY instance.
 */
package com.fenvetro.mobtr.api;

import java.io.IOException;

public class DiffableIntList extends DiffableObject implements CustomSerializable {

    // ========== Static Fields ==========

    private static final int[] EMPTY_INTS = {};

    /**
     * Frozen once at class load. newEmpty hands out this same instance as the base for merge and
     * reset.
     */
    public static final DiffableIntList EMPTY;

    static {
        EMPTY = new DiffableIntList();
        EMPTY.freeze();
    }

    // ========== Instance Fields ==========

    private transient int[] values;
    /**
     * Number of valid entries. values may be longer than this because it holds spare capacity.
     */
    private int count;

    public DiffableIntList() {
        values = new int[10];
    }

    /**
     * The byte argument only selects this constructor. The list starts on the shared zero-length
     * array, so the first add allocates.
     */
    public DiffableIntList(byte readonly) {
        values = EMPTY_INTS;
    }

    // ========== Methods ==========

    public final boolean isEmpty() {

        return count == 0;
    }

    public final int size() {

        return count;
    }

    // ========== CustomSerializable Support ==========

    public final void readFields(CustomInput in) throws IOException {

        super.readFields(in);
        int n = in.readInt();
        if (n < 0)
            throw new IOException("invalid list size: " + n);
        count = n;
        if (count == 0)
            values = EMPTY_INTS;
        else {
            // The number of leading zero entries. i == count means every entry is zero and nothing
            // else follows.
            int i = in.readInt();
            if (i < 0 || i > count)
                throw new IOException("invalid list offset: " + i);
            values = new int[count];
            if (i < count) {
                int v = in.readInt();
                values[i++] = v;
                for (; i < count; i++) {
                    // Writing [0, 0, 5, 7, 4] gives count 5, offset 2, then 5, 2, -3. Reading adds
                    // each delta to the previous value to get back 5, 7, 4, and the first two
                    // slots stay zero from the new array.
                    values[i] = v + in.readInt();
                    v = values[i];
                }
            }
        }
    }

    public final void writeFields(CustomOutput out) throws IOException {

        super.writeFields(out);
        out.writeInt(count);
        if (count != 0) {
            int i = 0;
            while (i < count && values[i] == 0)
                i++;
            out.writeInt(i);
            if (i < count) {
                int v = values[i++];
                out.writeInt(v);
                for (; i < count; i++) {
                    out.writeInt(values[i] - v);
                    v = values[i];
                }
            }
        }
    }

    // ========== TransferObject Implementation ==========

    protected final void subtractFrom(DiffableObject start) {
        DiffableIntList d = (DiffableIntList)start;
        // Only the common prefix changes. Entries of this list beyond d.count keep their values.
        for (int i = 0, size = Math.min(count, d.count); i < size; i++)
            values[i] -= d.values[i];
    }

    protected final void addTo(DiffableObject target) {
        DiffableIntList d = (DiffableIntList)target;
        for (int i = 0, size = Math.min(count, d.count); i < size; i++)
            values[i] += d.values[i];
    }

    public final DiffableObject newEmpty() {
        return EMPTY;
    }

    /**
     * The copy shares this list's values array. Count and state are copied.
     */
    protected final Object copy() {
        DiffableIntList copy = new DiffableIntList();
        super.copyStateTo(copy);
        copy.values = values;
        copy.count = count;
        return copy;
    }

    public final boolean freeze() {
        return super.freeze();
    }

    // ========== Object Implementation ==========

    public Object clone() {
        DiffableIntList copy = (DiffableIntList)super.clone();
        // A nonempty array gets its own copy. The zero-length EMPTY_INTS stays shared because
        // nothing can be stored in it.
        if (values.length > 0) {
            copy.values = new int[values.length];
            System.arraycopy(values, 0, copy.values, 0, values.length);
        }
        return copy;
    }

    public boolean equals(Object o) {
        boolean result = true;
        if (o == this)
            return result;
        if (!(o instanceof DiffableIntList))
            return false;
        DiffableIntList l = (DiffableIntList)o;
        // Only the first count entries are compared, so spare capacity plays no part.
        int sz = l.count;
        if (sz != count)
            return false;
        for (int i = 0; i < sz; i++)
            if (values[i] != l.values[i])
                return false;

        return result;
    }

    public int hashCode() {

        int h = 0;
        for (int i = 0; i < count; i++) {
            // For [1, 2] this gives (0 * 13 + 1) * 13 + 2 = 15.
            h *= 13;
            h += values[i];
        }
        return h;
    }

    public String toString() {

        StringBuffer sb = new StringBuffer();
        sb.append('[');
        String sep = "";
        for (int i = 0; i < count; i++) {
            sb.append(sep);
            sb.append(values[i]);
            sep = ", ";
        }
        sb.append(']');
        return sb.toString();
    }

    // ========== Specific methods ==========

    public final boolean add(int value) {

        int newSize = count + 1;

        // Checked before any change, so a rejected add leaves the list untouched.
        checkWritable();

        if (values.length < newSize) {
            // Capacity grows to the larger of 10, 1.5 times the old length, or newSize. A full
            // array of 10 grows to 15, and EMPTY_INTS grows to 10.
            int len = Math.max(10, values.length * 3 / 2);
            if (newSize < len)
                newSize = len;
            int[] newArray = new int[newSize];
            System.arraycopy(values, 0, newArray, 0, count);
            values = newArray;
        }

        values[count++] = value;

        return true;
    }

    public final int get(int i) {

        // Bounds are checked against count, not against the array's capacity.
        if (i < 0 || i >= count)
            throw new IndexOutOfBoundsException();

        return values[i];
    }

    public final double getAsDouble(int i) {

        return Decimal.toDouble(get(i));
    }
}
