/*
 * Exposes a MarshalList as a java.util.Set that can be streamed and diffed. add and addAll keep
 * elements unique by checking contains before appending. The mutators add, clear and remove call
 * checkWritable first, while reads go straight to the delegate list. readFields and writeFields
 * stream the list after the base fields, and subtractFrom and addTo replace it with its difference
 * from, or merge with, another instance's list. containsAll, removeAll and retainAll throw a
 * RuntimeException.
 */
package com.fenvetro.mobtr.api.collections;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.api.TransferObjects;
import com.fenvetro.mobtr.collect.ObjectArrays;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public class ValueSet extends DiffableObject implements CustomSerializable, Serializable, Set {

    /**
     * Shared empty value handed out by newEmpty, frozen when the class loads.
     */
    public static final ValueSet INSTANCE = new ValueSet();
    static {
        INSTANCE.freeze();
    }

    /**
     * Backing list. Only add keeps it free of duplicates, so whatever readFields, addTo or
     * subtractFrom put here is taken as it is.
     */
    protected MarshalList delegate = new MarshalList();

    @Override
    public final void readFields(CustomInput in) throws IOException {
        int version = in.registrySize();
        if (version < 0x25) {
            throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + version);
        }
        super.readFields(in);
        // Replaces the delegate with the list read from the stream, at the point where writeFields
        // wrote it.
        delegate = (MarshalList) in.readCustomSerializable();
    }

    @Override
    public final void writeFields(CustomOutput out) throws IOException {
        int version = out.registrySize();
        if (version < 0x25) {
            throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + version);
        }
        super.writeFields(out);
        out.writeObject(delegate);
    }

    @Override
    protected final void subtractFrom(DiffableObject oldValue) {
        ValueSet old = (ValueSet) oldValue;
        delegate = (MarshalList) TransferObjects.difference(delegate, old.delegate);
    }

    @Override
    public boolean add(Object object) {
        checkWritable();
        if (!delegate.contains(object)) {
            delegate.addItem(object);
            return true;
        }
        return false;
    }

    @Override
    public boolean addAll(Collection collection) {
        boolean changed = false;
        for (Iterator q = collection.iterator(); q.hasNext();) {
            changed |= add(q.next());
        }
        return changed;
    }

    @Override
    protected final void addTo(DiffableObject oldValue) {
        ValueSet old = (ValueSet) oldValue;
        delegate = (MarshalList) TransferObjects.merge(delegate, old.delegate);
    }

    @Override
    public void clear() {
        checkWritable();
        delegate.clear();
    }

    @Override
    public Object clone() {
        ValueSet copy = (ValueSet) super.clone();
        copy.delegate = (MarshalList) delegate.clone();
        return copy;
    }

    @Override
    public boolean contains(Object object) {
        if (object instanceof CustomSerializable) {
            return delegate.contains(object);
        }
        return false;
    }

    @Override
    public boolean containsAll(Collection collection) {
        throw new RuntimeException("Operation is not supported");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ValueSet that = (ValueSet) object;
        if (delegate != null ? !delegate.equals(that.delegate) : that.delegate != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return delegate != null ? delegate.hashCode() : 0;
    }

    @Override
    public final boolean freeze() {
        boolean changed = false;
        if (super.freeze()) {
            delegate.freeze();
            changed = true;
        }
        return changed;
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public Iterator iterator() {
        return delegate.iterator();
    }

    @Override
    public final DiffableObject newEmpty() {
        return INSTANCE;
    }

    @Override
    protected final Object copy() {
        DiffableObject copy = new ValueSet();
        super.copyStateTo(copy);
        ((ValueSet) copy).delegate = delegate;
        return copy;
    }

    @Override
    public boolean remove(Object object) {
        checkWritable();
        return delegate.removeElement(object);
    }

    @Override
    public boolean removeAll(Collection collection) {
        throw new RuntimeException("Operation is not supported");
    }

    @Override
    public boolean retainAll(Collection collection) {
        throw new RuntimeException("Operation is not supported");
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public Object[] toArray() {
        return ObjectArrays.toArray(delegate);
    }

    @Override
    public Object[] toArray(Object[] objects) {
        return delegate.toArray(objects);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
