package com.fenvetro.mobtr.api;

import com.fenvetro.mobtr.collect.ObjectSequence;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * List of non-null {@link TransferObject} elements that can be frozen,
 * diffed and serialized.
 */
public class MarshalList<E> extends DiffableObject implements CustomSerializable, ObjectSequence, List<E> {

    private static final TransferObject[] EMPTY_ARRAY = new TransferObject[0];

    /**
     * Empty unmodifiable list.
     */
    public static final MarshalList EMPTY_LIST2 = new MarshalList(0);
    public static final MarshalList EMPTY = EMPTY_LIST2, DEFAULT = EMPTY_LIST2, EMPTY_LIST = EMPTY_LIST2;

    static {
        EMPTY_LIST2.freeze();
    }

    transient Class elementType;
    transient TransferObject[] elements;	// Note: elements is never null after deserialization
    int size;

    /**
     * Creates empty list.
     */
    public MarshalList() {
        elements = EMPTY_ARRAY;
    }

    /**
     * Creates empty list with the specified initial capacity.
     */
    public MarshalList(int initialCapacity) {
        elements = initialCapacity == 0 ? EMPTY_ARRAY : new TransferObject[initialCapacity];
    }

    /**
     * Creates new list containing the elements of the specified collection
     * (the elements themselves are not copied).
     * @throws java.lang.NullPointerException if any of the elements is null.
     */
    public MarshalList(Collection c) {
        size = c.size();
        elements = new TransferObject[size];
        int i = 0;
        Iterator it = c.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            if (obj == null)
                throw new NullPointerException();
            elements[i++] = (TransferObject) obj;
        }
    }

    final void reverseWithoutElements() {
        // Runs reverse() on this list while the elements are temporarily detached.
        TransferObject[] tmpElements = this.elements;
        int tmpSize = this.size;
        this.elements = EMPTY_ARRAY;
        this.size = 0;
        reverse();
        this.elements = tmpElements;
        this.size = tmpSize;
    }

    @Override
    public final Object getAt(int index) {
        return get(index);
    }

    final void resetWithoutElements() {
        // Runs reset() on this list while the elements are temporarily detached.
        TransferObject[] tmpElements = this.elements;
        int tmpSize = this.size;
        this.elements = EMPTY_ARRAY;
        this.size = 0;
        reset();
        this.elements = tmpElements;
        this.size = tmpSize;
    }

    @Override
    public final void readFields (CustomInput in) throws IOException {
        super.readFields(in);
        int newSize = in.readInt();
        if (newSize < 0)
            throw new IOException("Invalid list size: " + newSize);
        if (newSize == 0) {
            size = 0;
            elements = EMPTY_ARRAY;
        } else {
            int nonNullIndex = in.readInt();
            if (nonNullIndex < 0 || nonNullIndex > newSize)
                throw new IOException("Invalid list index: " + nonNullIndex);
            elements = new TransferObject[newSize];
            size = newSize;
            for (int i = nonNullIndex; i < size; i++) {
                elements[i] = (TransferObject) in.readObject();
            }
        }
    }

    @Override
    public final void writeFields (CustomOutput out) throws IOException {
        super.writeFields(out);
        out.writeInt(size);
        if (size != 0) {
            int i = 0;
            while (i < size && elements[i] == null)
                i++;
            out.writeInt(i);	// index of first non-null element
            for (; i < size; i++)
                out.writeObject(elements[i]);
        }
    }

    @Override
    protected final void subtractFrom (DiffableObject rhs) {
        MarshalList other = (MarshalList) rhs;
        int minSize = Math.min(size, other.size);
        for (int i = 0; i < minSize; i++)
            elements[i] = TransferObjects.difference(elements[i], other.elements[i]);
        for (int i = minSize; i < size; i++)
            if (elements[i] != null)
                elements[i] = elements[i].reverse();
    }

    /**
     * Sets element type of this list. If this list gets frozen by this call
     * or the type differs from the current one, all the elements in this collection
     * are checked to conform to the new type. If this check fails a ClassCastException
     * is thrown and the element type is not modified.
     */
    public final void setElementType (Class cls) {
        if (freeze() || elementType != cls) {
            // Check that all present elements are of specified type
            for (int i = 0; i < size; i++)
                if (!cls.isInstance(elements[i]))
                    throw new ClassCastException();
            elementType = cls;
        }
    }

    /**
     * Adds the specified object to this list.
     * @see #add(java.lang.Object)
     */
    @Override
    public final boolean addItem(Object object) {
        return add(object);
    }


    // ==================== List and Collection implementation ====================

    /**
     * Inserts the specified value at the specified position.
     * @throws java.lang.NullPointerException if the specified object is null.
     * @throws java.lang.IndexOutOfBoundsException if index < 0 or index > size().
     */
    @Override
    public void add(int index, Object object) {
        if (object == null)
            throw new NullPointerException();
        if (index < 0 || index > size)
            throw new IndexOutOfBoundsException();
        ensureCapacity(size + 1);
        System.arraycopy(elements, index, elements, index + 1, size - index);
        elements[index] = (TransferObject) object;
        size++;
    }

    /**
     * Adds the specified object to the end of this MarshalList.
     * @throws java.lang.NullPointerException if the specified object is null.
     */
    @Override
    public boolean add(Object object) {
        if (object == null)
            throw new NullPointerException();
        ensureCapacity(size + 1);
        elements[size++] = (TransferObject) object;
        return true;
    }

    /**
     * Adds all of the elements of the specified Collection object at the
     * specified position.
     * @throws java.lang.NullPointerException if any of the elements in the specified
     * Collection are null.
     * @throws java.lang.IndexOutOfBoundsException if index < 0 or index > size().
     */
    @Override
    public boolean addAll(int index, Collection c) {
        if (index < 0 || index > size)
            throw new IndexOutOfBoundsException();
        int newElements = c.size();
        ensureCapacity(size + newElements);
        System.arraycopy(elements, index, elements, index + newElements, size - index);
        Iterator it = c.iterator();
        while (it.hasNext()) {
            Object object = it.next();
            if (object == null)
                throw new NullPointerException();
            elements[index++] = (TransferObject) object;
        }
        size += newElements;
        return true;
    }

    /**
     * Adds all of the elements in the specified Collection to the end
     * of this MarshalList.
     * @throws java.lang.NullPointerException if any of the elements in the specified
     * Collection are null.
     */
    @Override
    public boolean addAll(Collection c) {
        ensureCapacity(size + c.size());
        Iterator it = c.iterator();
        while (it.hasNext()) {
            Object object = it.next();
            if (object == null)
                throw new NullPointerException();
            elements[size++] = (TransferObject) object;
        }
        return true;
    }

    @Override
    protected final void addTo(DiffableObject rhs) {
        MarshalList other = (MarshalList) rhs;
        int minSize = Math.min(size, other.size);
        for (int i = 0; i < minSize; i++)
            elements[i] = TransferObjects.merge(elements[i], other.elements[i]);
        for (int i = minSize; i < size; i++)
            if (elements[i] != null)
                elements[i].reset();
    }

    /**
     * Adds the specified object to the end of this MarshalList without the null check.
     */
    final void appendUnchecked(Object object) {
        ensureCapacity(size + 1);
        elements[size++] = (TransferObject) object;
    }

    /**
     * Removes the first occurrence of the specified item from this MarshalList.
     */
    public final boolean removeElement(Object object) {
        return remove(object);
    }

    /**
     * Removes all of the elements from this MarshalList. This MarshalList will
     * be empty after this call returns (unless it throws an exception).
     */
    @Override
    public void clear() {
        checkWritable();
        for (int i = 0; i < size; i++)
            elements[i] = null;
        size = 0;
    }

    /**
     * Returns a shallow copy of this MarshalList instance. (The elements
     * themselves are not cloned.)
     */
    @Override
    public Object clone() {
        MarshalList clone = (MarshalList) super.clone();
        if (elements.length > 0) {
            clone.elements = new TransferObject[elements.length];
            System.arraycopy(elements, 0, clone.elements, 0, elements.length);
        }
        return clone;
    }

    /**
     * Returns true if this MarshalList contains the specified object.
     */
    @Override
    public boolean contains(Object object) {
        for (int i = 0; i < size; i++)
            if (elements[i].equals(object))
                return true;
        return false;
    }

    /**
     * Returns true if this MarshalList contains all of the elements in the specified Collection
     */
    @Override
    public boolean containsAll(Collection c) {
        boolean result = true;
        Iterator it = c.iterator();
        while (result && it.hasNext()) {
            result = contains(it.next());
        }
        return result;
    }

    /**
     * Compares the specified Object with this MarshalList for equality. Returns
     * true if and only if the specified Object is also a MarshalList, both lists have
     * the same size, and all corresponding pairs of elements in the two lists
     * are equal. (Two elements e1 and e2 are equal if (e1==null ? e2==null:
     * e1.equals(e2)).)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof MarshalList))
            return false;
        MarshalList other = (MarshalList) obj;
        int n = other.size;
        if (n != size)
            return false;
        for (int i = 0; i < n; i++) {
            if (elements[i] != other.elements[i] && (elements[i] == null || other.elements[i] == null || !elements[i].equals(other.elements[i])))
                return false;
        }
        return true;
    }

    /**
     * Returns the element at the specified position in this MarshalList.
     * @throws java.lang.IndexOutOfBoundsException if index is out of range
     * (index < 0 || index >= size()).
     */
    @Override
    public E get(int index) {
        if (index < 0 || index >= size)
            throw new IndexOutOfBoundsException();
        return (E) elements[index];
    }

    /**
     * Returns true if the list has a zero elements count.
     */
    @Override
    public boolean isEmpty() {
        return size == 0;
    }

    /**
     * Returns the number of elements in this MarshalList.
     */
    @Override
    public int size() {
        return size;
    }

    /**
     * Returns an Iterator over the elements in this MarshalList in proper
     * sequence.
     */
    @Override
    public Iterator<E> iterator() {
        return new ListCursor(this);
    }

    /**
     * Returns unmodifiable empty MarshalList.
     */
    @Override
    public final DiffableObject newEmpty() {
        return EMPTY_LIST2;
    }

    /**
     * Returns the index in this MarshalList of the last occurrence of the
     * specified object, or -1 if this MarshalList does not contain this
     * object.
     */
    @Override
    public int lastIndexOf(Object o) {
        int result = -1;
        int i = size;
        while (result == -1 && --i >= 0) {
            if (elements[i].equals(o))
                result = i;
        }
        return result;
    }


    // ==================== Service methods ====================

    @Override
    public int indexOf(Object o) {
        for (int i = 0; i < size; i++)
            if (elements[i].equals(o))
                return i;
        return -1;
    }

    @Override
    public ListIterator<E> listIterator() {
        return new ListCursor(this);
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return new ListCursor(this, index);
    }

    @Override
    protected final Object copy() {
        MarshalList list = new MarshalList();
        super.copyStateTo(list);
        list.elementType = elementType;
        list.elements = elements;
        list.size = size;
        return list;
    }

    /**
     * Removes the element at the specified position from this MarshalList.
     */
    @Override
    public E remove(int index) {
        checkWritable();
        if (index < 0 || index >= size)
            throw new IndexOutOfBoundsException();
        final E oldValue = (E) elements[index];
        int numMoved = size - index - 1;
        if (numMoved > 0)
            System.arraycopy(elements, index + 1, elements, index, numMoved);
        elements[--size] = null;
        return oldValue;
    }

    /**
     * Removes the first element that equals the specified object from this
     * MarshalList. Returns true if an element was removed.
     */
    @Override
    public boolean remove(Object o) {
        checkWritable();
        boolean result = false;
        for (int i = 0; i < size; i++) {
            if (elements[i].equals(o)) {
                int numMoved = size - i - 1;
                if (numMoved > 0)
                    System.arraycopy(elements, i + 1, elements, i, numMoved);
                elements[--size] = null;
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Removes from this object all of its elements that are contained in the
     * specified Collection.
     */
    @Override
    public boolean removeAll(Collection c) {
        boolean result = false;
        checkWritable();
        int newSize = 0;
        for (int i = 0; i < size; i++) {
            if (!c.contains(elements[i]))
                elements[newSize++] = elements[i];
        }
        if (newSize < size) {
            result = true;
            for (int i = newSize; i < size; i++)
                elements[i] = null;
            size = newSize;
        }
        return result;
    }

    /**
     * Retains only the elements in this object that are contained in the specified
     * Collection. In other words, removes from this object all of its elements that
     * are not contained in the specified Collection.
     */
    @Override
    public boolean retainAll(Collection c) {
        checkWritable();
        boolean result = false;
        int newSize = 0;
        for (int i = 0; i < size; i++) {
            if (c.contains(elements[i]))
                elements[newSize++] = elements[i];
        }
        if (newSize < size) {
            result = true;
            for (int i = newSize; i < size; i++)
                elements[i] = null;
            size = newSize;
        }
        return result;
    }

    /**
     * Replaces the element at the specified position in this MarshalList with the
     * specified element.
     */
    @Override
    public Object set(int index, Object o) {
        checkWritable();
        if (o == null)
            throw new NullPointerException();
        if (index < 0 || index >= size)
            throw new IndexOutOfBoundsException();
        final Object oldValue = elements[index];
        elements[index] = (TransferObject) o;
        return oldValue;
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object[] toArray() {
        Object[] objects = new Object[size];
        System.arraycopy(elements, 0, objects, 0, size);
        return objects;
    }

    /**
     * Returns an array containing all of the elements in this MarshalList in
     * the correct order; the runtime type of the returned array is the same
     * as the specified array. If the list fits into specified array,
     * it is returned therein. Otherwise, new array is allocated with
     * the runtime type of the specified array and the size of this list.
     */
    @Override
    public Object[] toArray(Object[] a) {
        Object[] result = a;
        if (result.length < size)
            result = (Object[]) Array.newInstance(a.getClass().getComponentType(), size);
        System.arraycopy(elements, 0, result, 0, size);
        if (result.length > size)
            result[size] = null;
        return result;
    }


    // ==================== Internal implementation ====================

    /**
     * Ensures that MarshalList contains enough capacity.
     */
    private void ensureCapacity (int minCapacity) {
        checkWritable();
        if (elements.length < minCapacity) {
            int newCapacity = Math.max(10, elements.length * 3 / 2);
            if (minCapacity > newCapacity)
                newCapacity = minCapacity;
            TransferObject[] newElements = new TransferObject[newCapacity];
            System.arraycopy(elements, 0, newElements, 0, size);
            elements = newElements;
        }
    }

    /**
     * Freezes this list; when the superclass freeze returns true, also freezes
     * all non-null elements and returns true.
     */
    @Override
    public final boolean freeze() {
        boolean result = false;
        if (super.freeze()) {
            for (int i = 0; i < size; i++)
                if (elements[i] != null)
                    elements[i].freeze();
            result = true;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append('[');
        String sep = "";
        for (int i = 0; i < size; i++) {
            sb.append(sep);
            sb.append(elements[i]);
            sep = ", ";
        }
        sb.append(']');
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (int i = 0; i < size; i++)
            hash = hash * 13 + (elements[i] == null ? 0 : elements[i].hashCode());
        return hash;
    }
}
