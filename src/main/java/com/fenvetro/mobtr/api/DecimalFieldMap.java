/*
 * Maps each Item to an encoded Decimal int, held in an array indexed by Item.index(), where 0
 * means the field is absent. size counts the non-zero slots and must stay in step with the array,
 * since writeFields sends it ahead of the entries and readFields rebuilds it while loading them.
 * addTo and subtractFrom combine two maps slot by slot, and the frozen EMPTY instance serves as
 * the shared empty value.
 */
package com.fenvetro.mobtr.api;

import java.io.IOException;

public final class DecimalFieldMap extends DiffableObject implements CustomSerializable {
    public static final DecimalFieldMap EMPTY = new DecimalFieldMap();
    static {
        EMPTY.freeze();
    }

    /**
     * Slot 0 is never used, since reads skip index 0 and every loop starts at 1.
     */
    private transient int[] values = new int[Item.count() + 1]; // direct index
    private int size; // number of active fields

    public final void readFields(CustomInput in) throws IOException {
        super.readFields(in);

        int length = in.readInt();
        size = 0;
        values = new int[Item.count() + 1]; // direct index

        for (int i = 0; i < length; i++) {
            Item key = (Item) in.readObject();
            key = (Item) key.canonical();
            int value = in.readInt();

            checkWritable();
            int index = key.index();
            if (index != 0) {
                // size changes only when a slot moves between zero and non-zero, so a repeated key
                // or a zero value keeps the count right: reading A=5 and then A=0 leaves size at
                // 0.
                boolean oldIsZero = values[index] == 0;
                values[index] = value;
                boolean isZero = value == 0;

                if (oldIsZero && !isZero)
                    size++;
                if (!oldIsZero && isZero)
                    size--;
            }
        }
    }

    public final void writeFields(CustomOutput out) throws IOException {
        super.writeFields(out);

        // The count goes first so the reader knows how many key/value pairs follow.
        out.writeInt(size);
        int index = 0;
        int length = Item.count();
        for (int i = 1; i <= length; i++) {
            if (values[i] == 0)
                continue;
            out.writeObject(Item.byIndex(i));
            out.writeInt(values[i]);
            index++;
        }

        // The number of non-zero slots written must equal size, or the count sent ahead would not
        // match the entries.
        if (index != size)
            throw new InternalError("Map state is broken: size=" + size + ", map=" + this);
    }

    protected final void subtractFrom(DiffableObject x) {
        DecimalFieldMap xi = (DecimalFieldMap) x;
        // Slots are subtracted as raw encoded ints, not as decimal values, and size is recounted;
        // a slot equal in both maps becomes 0 and so counts as absent.
        size = 0;
        int length = Item.count();
        for (int i = 1; i <= length; i++)
            if ((values[i] -= xi.values[i]) != 0)
                size++;
    }

    protected final void addTo(DiffableObject x) {
        DecimalFieldMap xi = (DecimalFieldMap) x;
        // Same pass as subtractFrom but with addition, so adding back the subtracted map restores
        // every slot.
        size = 0;
        int length = Item.count();
        for (int i = 1; i <= length; i++)
            if ((values[i] += xi.values[i]) != 0)
                size++;
    }

    public final Object clone() {
        DecimalFieldMap clone = (DecimalFieldMap) super.clone();
        // The clone gets its own array, so later changes to either map do not reach the other.
        clone.values = new int[values.length];
        System.arraycopy(values, 0, clone.values, 0, values.length);
        return clone;
    }

    public final boolean equals(Object x) {
        checkComplete();
        if (this == x)
            return true;

        if (!(x instanceof DecimalFieldMap))
            return false;

        DecimalFieldMap y = (DecimalFieldMap) x;
        if (y.size != size)
            return false;
        boolean flag = true;
        int length = Item.count();
        for (int i = 1; flag && i <= length; i++)
            if (y.values[i] != values[i])
                flag = false;
        return flag;
    }

    public final int hashCode() {
        checkComplete();
        int code = 0;
        int length = Item.count();
        for (int i = 1; i <= length; i++)
            code = code * 13 + values[i];
        return code;
    }

    public final DiffableObject newEmpty() {
        return EMPTY;
    }

    protected final Object copy() {
        DecimalFieldMap result = new DecimalFieldMap();
        super.copyStateTo(result);
        // Unlike clone, the copy shares this map's array, so a write through either map shows in
        // both.
        result.values = values;
        result.size = size;
        return result;
    }

    public final String toString() {
        boolean flag = true;
        StringBuffer result = new StringBuffer();
        result.append("DecimalFieldMap{");

        int length = Item.count();
        for (int i = 1; i <= length; i++) {
            if (values[i] == 0)
                continue;
            if(flag)
                flag = false;
            else
                result.append(", ");
            result.append(Item.byIndex(i).name()).
                append('=');
            // Values show as "inc" while the map is not complete.
            if (isComplete())
                result.append(Decimal.format(values[i]));
            else
                result.append("inc");
        }
        result.append('}');
        return result.toString();
    }
}
