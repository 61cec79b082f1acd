/*
 * A Set of Item values kept as bits of one long, indexed by Item.getIndex, with count tracking how
 * many bits are set. Iteration, serialization, hashCode and toString walk indices 1 to
 * Item.getMaxIndex and map each set bit back through Item.getByIndex. Every mutator calls
 * checkWritable first. EMPTY is frozen at class load. The serialized form is the count followed by
 * each present Item, and reading re-adds the resolved Items so that bits and count are rebuilt
 * together.
 */
package com.fenvetro.mobtr.api;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ObjectBitSet extends TransferObject implements CustomSerializable, Set {

    public static final ObjectBitSet EMPTY;

    static {
        EMPTY = new ObjectBitSet();
        EMPTY.freeze();
    }

    /**
     * Transient because the serialized form is the list of Items, not the raw mask. count must
     * equal the number of set bits.
     */
    transient long bits;
    int count;

    private boolean hasBit(int pos) {
        // Java masks a long shift count to six bits, so only indices 0 to 63 map to distinct bits.
        return (bits & 1L << pos) != 0;
    }

    private boolean addItem(Item item) {
        checkWritable();
        boolean result = false;
        int index = item.getIndex();
        // Index 0 is never stored, and adding it returns false.
        if (index == 0)
            return result;
        long bit = 1L << index;
        // count grows only when the bit was clear, so adding a duplicate returns false and leaves
        // count unchanged.
        if ((bits & bit) == 0)
            result = true;
        bits |= bit;
        if (result)
            count++;
        return result;
    }

    // ========== CustomSerializable Support ==========

    public void readFields(CustomInput in) throws IOException {
        super.readFields(in);
        count = in.readInt();
        // The stored count only says how many objects to read. count restarts at 0 because addItem
        // increments it, so duplicate Items in the stream leave a smaller count.
        int n = count;
        count = 0;
        for (int i = 0; i < n; i++)
            addItem((Item) ((Item) in.readObject()).resolve());
    }

    public void writeFields(CustomOutput out) throws IOException {
        super.writeFields(out);
        out.writeInt(count);
        int z = 0;
        int m = Item.getMaxIndex();
        // Items are written in ascending index order. z recounts the set bits, and a mismatch with
        // count throws InternalError.
        for (int i = 1; i <= m; i++)
            if (hasBit(i)) {
                z++;
                out.writeObject((Object) Item.getByIndex(i));
            }
        if (z != count) {
            throw new InternalError("Set state is broken: size=" + count + ", set=" + this);
        }
    }

    // ========== Methods ==========

    public boolean removeItem(Item item) {
        checkWritable();
        long bit = 1L << item.getIndex();
        boolean result = false;
        // count drops only if the bit was set, so removing an absent Item returns false.
        if ((bits & bit) != 0)
            result = true;
        bits = bits & ~bit;
        if (result)
            count--;
        return result;
    }

    // ========== Collection Implementation ==========

    public boolean add(Object o) {
        return addItem((Item)o);
    }

    public boolean addAll(Collection c) {
        boolean result = false;
        // The |= keeps adding after the first true, so every element is offered.
        for (Object o : c)
            result |= add(o);
        return result;
    }

    public void clear() {
        checkWritable();
        bits = 0;
        count = 0;
    }

    public boolean contains(Object o) {
        // A null or non-Item argument gives false.
        return o instanceof Item && hasBit(((Item)o).getIndex());
    }

    public boolean containsAll(Collection c) {
        boolean result = true;
        for (Iterator iter = c.iterator(); result && iter.hasNext();) {
            if (!contains(iter.next()))
                result = false;
        }
        return result;
    }

    public boolean equals(Object o) {
        if (o == this)
            return true;
        // Two ObjectBitSets compare by mask alone. Other Sets compare by size and containment, and
        // a ClassCastException or NullPointerException during that counts as unequal.
        if (o instanceof ObjectBitSet)
            return ((ObjectBitSet)o).bits == bits;
        if (!(o instanceof Set))
            return false;
        Set s = (Set)o;
        if (s.size() != size())
            return false;
        try {
            return containsAll(s);
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }

    public int hashCode() {
        int m = Item.getMaxIndex();
        int hash = 0;
        // The hash is the sum of the present indices: {1, 3} hashes to 4.
        for (int i = 1; i <= m; i++)
            if (hasBit(i))
                hash += i;
        return hash;
    }

    public boolean isEmpty() {
        return count == 0;
    }

    public Iterator iterator() {
        return new ObjectBitSetIterator(this);
    }

    protected Object copy() {
        ObjectBitSet copy = new ObjectBitSet();
        super.copyFlagTo(copy);
        // The copy gets the same mask and count plus the flag from copyFlagTo, and is independent
        // of this set.
        copy.bits = bits;
        copy.count = count;
        return copy;
    }

    public boolean remove(Object o) {
        return (o instanceof Item) && removeItem((Item)o);
    }

    public boolean removeAll(Collection c) {
        boolean result = false;
        // Iterates whichever side is smaller. With 5 items here and 2 in c, it makes two remove
        // calls instead of five contains lookups on c.
        if (size() > c.size())
            for (Object o : c)
                result |= remove(o);
        else
            for (Iterator iter = iterator(); iter.hasNext();)
                if (c.contains(iter.next())) {
                    // Removes the Item the iterator just returned.
                    iter.remove();
                    result = true;
                }
        return result;
    }

    public boolean retainAll(Collection c) {
        boolean result = false;
        for (Iterator iter = iterator(); iter.hasNext();)
            if (!c.contains(iter.next())) {
                iter.remove();
                result = true;
            }
        return result;
    }

    public int size() {
        return count;
    }

    public Object[] toArray() {
        Object[] arr = new Object[size()];
        int idx = 0;
        for (Iterator iter = iterator(); iter.hasNext();)
            arr[idx++] = iter.next();
        return arr;
    }

    public Object[] toArray(Object[] ts) {
        int sz = size();
        // An array that is too small is replaced by one of the same component type. When the array
        // is larger, a null follows the last element.
        if (ts.length < sz)
            ts = (Object[])Array.newInstance(ts.getClass().getComponentType(), sz);
        Iterator iter = iterator();
        for (int i = 0; i < sz; i++)
            ts[i] = iter.next();
        if (ts.length > sz)
            ts[sz] = null;
        return ts;
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("[");
        boolean first = true;
        int m = Item.getMaxIndex();
        // Names are joined by ", " in index order, as in "[a, b]".
        for (int i = 1; i <= m; i++) {
            if (hasBit(i)) {
                if (!first)
                    s.append(", ");
                else
                    first = false;
                Item item = Item.getByIndex(i);
                s.append(item.getName());
            }
        }
        s.append(']');
        return s.toString();
    }

}
