/*
 * Holds a keyed set of MarshalList slots that can be streamed and diffed against another instance.
 * Integer keys map through indexByKey to positions in the elements array, which grows on demand
 * and gets a fresh empty list in each slot it adds. readFields and writeFields stream the
 * key-to-list pairs after the base-class fields. subtractFrom and addTo turn each keyed list into
 * a delta against the list under the same key in another instance, or apply such a delta. The
 * shared, frozen INSTANCE is what newEmpty returns.
 */
package com.fenvetro.mobtr.api.collections;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.api.TransferObjects;
import com.fenvetro.mobtr.collect.ObjectArrayList;
import com.fenvetro.mobtr.collect.ObjectArrays;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class SlotArray extends DiffableObject implements CustomSerializable, Serializable {

    /**
     * Returned by newEmpty; the static block freezes it when the class loads, so every caller gets
     * the same frozen instance.
     */
    public static final SlotArray INSTANCE = new SlotArray();
    static {
        INSTANCE.freeze();
    }
    /**
     * Slot storage, indexed by the values held in indexByKey. It starts with three empty lists and
     * can hold more slots than there are keys, since only ensureCapacity grows it.
     */
    private transient MarshalList[] elements = new MarshalList[3];
    // maps a key to the index of its slot in elements
    transient Hashtable indexByKey = new Hashtable();
    /**
     * clone gives the copy its own clone of this list, while copy shares it.
     */
    private transient ObjectArrayList flags = new ObjectArrayList((byte) 0);

    /**
     * Fills each initial slot with an empty list, as ensureCapacity does for every slot it adds.
     */
    public SlotArray() {
        for (int q = 0; q < elements.length; q++) {
            elements[q] = new MarshalList();
        }
    }

    /**
     * Grows elements to at least size slots. The new length is the larger of 10 and one and a half
     * times the old length, or size itself if that is still smaller. From 3 slots with size 4 the
     * array becomes max(10, 4) = 10; from 10 slots with size 20, 15 < 20 gives 20. Existing lists
     * are copied across and each new slot gets a fresh empty list.
     */
    private void ensureCapacity(int size) {
        if (elements.length < size) {
            int oldLen = elements.length;
            int newLen = Math.max(10, (elements.length * 3) / 2);
            MarshalList[] nev = new MarshalList[newLen < size ? size : newLen];
            System.arraycopy(elements, 0, nev, 0, elements.length);
            this.elements = nev;
            for (int q = oldLen; q < elements.length; q++) {
                elements[q] = new MarshalList();
            }
        }
    }

    /**
     * Reads a count, then that many key/list pairs. The q-th pair goes into slot q and its key
     * maps to q, so slot positions follow stream order rather than the writer's positions.
     * ensureCapacity runs before each store so that slot q exists, and a repeated key replaces its
     * earlier mapping.
     */
    private void readEntries(CustomInput in) throws IOException {
        int sz = in.readInt();
        for (int q = 0; q < sz; q++) {
            int key = in.readInt();
            indexByKey.put(new Integer(key), new Integer(q));
            ensureCapacity(q + 1);
            elements[q] = (MarshalList) in.readCustomSerializable();
        }
    }

    /**
     * Writes the key count, then each key followed by its list, in Hashtable enumeration order.
     * Because the reader assigns slots by that order, a round trip keeps the key-to-list pairing
     * but not the slot numbers. Slots with no key are not written.
     */
    private void writeEntries(CustomOutput out) throws IOException {
        out.writeInt(indexByKey.size());
        for (Enumeration q = indexByKey.keys(); q.hasMoreElements();) {
            Integer key = (Integer) q.nextElement();
            int index = ((Integer) indexByKey.get(key)).intValue();
            out.writeInt(key.intValue());
            out.writeObject((Object) elements[index]);
        }
    }

    @Override
    public final void readFields(CustomInput in) throws IOException {
        // registrySize serves as the protocol version, and versions below 0x25 are rejected before
        // anything is read. The base fields come before the entries, matching the order
        // writeFields uses.
        int version = in.registrySize();
        if (version < 0x25) {
            throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + version);
        }
        super.readFields(in);
        readEntries(in);
    }

    @Override
    public final void writeFields(CustomOutput out) throws IOException {
        // Uses the same version gate as readFields, then writes the base fields before the entries
        // in the order readFields expects.
        int version = out.registrySize();
        if (version < 0x25) {
            throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + version);
        }
        super.writeFields(out);
        writeEntries(out);
    }

    @Override
    protected final void subtractFrom(DiffableObject oldO) {
        SlotArray old = (SlotArray) oldO;
        for (Enumeration q = indexByKey.keys(); q.hasMoreElements();) {
            Integer key = (Integer) q.nextElement();
            int index = ((Integer) indexByKey.get(key)).intValue();
            Integer oldIndex = (Integer) old.indexByKey.get(key);
            if (oldIndex != null) {
                elements[index] = (MarshalList) TransferObjects.difference(elements[index], old.elements[oldIndex.intValue()]);
            } else {
                elements[index] = (MarshalList) elements[index].reverse();
            }
        }
    }

    @Override
    protected final void addTo(DiffableObject oldO) {
        SlotArray old = (SlotArray) oldO;
        for (Enumeration q = indexByKey.keys(); q.hasMoreElements();) {
            Integer key = (Integer) q.nextElement();
            int index = ((Integer) indexByKey.get(key)).intValue();
            Integer oldIndex = (Integer) old.indexByKey.get(key);
            if (oldIndex != null) {
                elements[index] = (MarshalList) TransferObjects.merge(elements[index], old.elements[oldIndex.intValue()]);
            } else {
                elements[index].reset();
            }
        }
    }

    @Override
    public Object clone() {
        SlotArray cl = (SlotArray) super.clone();
        cl.flags = (ObjectArrayList) flags.clone();
        cl.elements = new MarshalList[elements.length];
        cl.indexByKey = new Hashtable(indexByKey.size());
        for (Enumeration q = indexByKey.keys(); q.hasMoreElements();) {
            Object k = q.nextElement();
            cl.indexByKey.put(k, indexByKey.get(k));
        }
        for (int q = 0; q < elements.length; q++) {
            cl.elements[q] = (MarshalList) elements[q].clone();
        }
        return cl;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SlotArray that = (SlotArray) obj;
        if (indexByKey != null) {
            if (that.indexByKey == null) {
                return false;
            }
            // Once the sizes match, finding every key of this in that proves the key sets are the
            // same, so the loop only checks one direction.
            if (indexByKey.size() != that.indexByKey.size()) {
                return false;
            }
        } else if (that.indexByKey != null) {
            return false;
        }
        if (indexByKey != null) {
            for (Enumeration q = indexByKey.keys(); q.hasMoreElements();) {
                Integer key = (Integer) q.nextElement();
                Integer oid = (Integer) that.indexByKey.get(key);
                if (oid == null) {
                    return false;
                }
                MarshalList local = elements[((Integer) indexByKey.get(key)).intValue()];
                MarshalList remote = that.elements[oid.intValue()];
                if (!local.equals(remote)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        if (indexByKey != null) {
            for (Enumeration q = indexByKey.keys(); q.hasMoreElements();) {
                Integer key = (Integer) q.nextElement();
                MarshalList list = elements[((Integer) indexByKey.get(key)).intValue()];
                result += key.hashCode() ^ (list != null ? list.hashCode() : 0);
            }
        }
        return result;
    }

    @Override
    public final boolean freeze() {
        boolean changed = false;
        if (super.freeze()) {
            for (int q = 0; q < elements.length; q++) {
                elements[q].freeze();
            }
            changed = true;
        }
        return changed;
    }

    @Override
    public final DiffableObject newEmpty() {
        return INSTANCE;
    }

    @Override
    protected final Object copy() {
        DiffableObject copy = new SlotArray();
        super.copyStateTo(copy);
        ((SlotArray) copy).elements = elements;
        ((SlotArray) copy).indexByKey = indexByKey;
        ((SlotArray) copy).flags = flags;
        return copy;
    }

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append('[');
        result.append(' ');
        for (int q = 0; q < indexByKey.size(); q++) {
            MarshalList elem = elements[q];
            if (elem != null) {
                for (Iterator i = elem.iterator(); i.hasNext();) {
                    Object element = i.next();
                    result.append(element);
                    result.append(' ');
                }
            }
        }
        result.append(']');
        return result.toString();
    }
}
