package com.fenvetro.mobtr.collect;

/**
 * Growable list of objects, nulls allowed.
 */
public class ObjectArrayList implements ObjectSequence, Cloneable {
	private Object[] elements = new Object[8];
	private int size;

	public ObjectArrayList() {
	}

	/**
	 * The argument only tells this constructor apart; it is not used.
	 */
	public ObjectArrayList(byte marker) {
	}

	public boolean add(Object object) {
		if (size == elements.length) {
			Object[] grown = new Object[size * 2];
			System.arraycopy(elements, 0, grown, 0, size);
			elements = grown;
		}
		elements[size++] = object;
		return true;
	}

	@Override
	public boolean addItem(Object object) {
		return add(object);
	}

	@Override
	public int size() {
		return size;
	}

	@Override
	public Object getAt(int index) {
		if (index < 0 || index >= size)
			throw new IndexOutOfBoundsException(String.valueOf(index));
		return elements[index];
	}

	/**
	 * Returns a copy of the current contents and empties this list, so the list can be reused.
	 */
	public ObjectSequence takeSnapshot() {
		ObjectArrayList copy = (ObjectArrayList) clone();
		elements = new Object[8];
		size = 0;
		return copy;
	}

	@Override
	public Object clone() {
		try {
			ObjectArrayList copy = (ObjectArrayList) super.clone();
			copy.elements = elements.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ObjectArrayList))
			return false;
		ObjectArrayList that = (ObjectArrayList) o;
		return size == that.size && ObjectArrays.prefixEquals(elements, that.elements, size);
	}

	@Override
	public int hashCode() {
		int result = 0;
		for (int i = 0; i < size; i++)
			result = 31 * result + (elements[i] == null ? 0 : elements[i].hashCode());
		return result;
	}
}
