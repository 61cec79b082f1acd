/*
 * Sorted list of TransferObject elements that records its own edits. insertSorted keeps elements
 * ordered by comparator, and the public add and remove methods also record each edit in changes.
 * snapshot and snapshotSize hold the contents the list was built from, and sameElements checks
 * another list against them so that diffing can be skipped. subtractFrom builds the ChangeSet from
 * an old list to this one, and addTo replays it onto a base list. When isComplete holds the list
 * is written in full; otherwise only the ChangeSet is written, marked by a size of -1.
 */
package com.fenvetro.mobtr.api;

import com.fenvetro.mobtr.collect.ElementComparator;
import com.fenvetro.mobtr.collect.KeyComparator;
import com.fenvetro.mobtr.collect.ObjectArrays;
import com.fenvetro.mobtr.collect.ObjectSequence;
import java.io.IOException;

public class TransferList extends DiffableObject implements CustomSerializable, ObjectSequence {

	public static final TransferObject[] EMPTY = new TransferObject[0];

	public static final TransferList INSTANCE = new TransferList();
	static {
		INSTANCE.freeze();
	}

	protected transient int size;
	protected transient TransferObject[] elements;
	/**
	 * Contents the list was built from; this is null, with snapshotSize -1, after a diff has been
	 * read.
	 */
	protected transient TransferObject[] snapshot;
	protected transient int snapshotSize;
	protected transient ElementComparator comparator;
	protected transient ChangeSet changes;

	/**
	 * Constructs TransferList
	 */
	public TransferList() {
		this(KeyComparator.INSTANCE);
	}

	/**
	 * A read-only source's array is shared as the snapshot. elements always gets a fresh array of
	 * exactly size slots, or EMPTY when size is 0.
	 */
	public TransferList(final TransferList object) {
		super();
		this.changes = new ChangeSet();
		if (object == null) {
			throw new NullPointerException();
		}
		comparator = object.comparator;
		size = object.size;
		elements = object.toArray2();
		snapshot = (object.isReadOnly()) ? object.elements : object.toArray2();
		snapshotSize = object.size;
	}

	private TransferList(final ElementComparator comparator) {
		super();
		this.changes = new ChangeSet();
		this.comparator = comparator;
		size = 0;
		elements = EMPTY;
		snapshot = EMPTY;
		snapshotSize = 0;
	}

	/**
	 * If the element is a pending insertion, that insertion is dropped instead, so adding and then
	 * removing an element leaves no trace. Otherwise the index is lowered by the number of earlier
	 * elements that are pending insertions. Example: with elements [a, x, b] and x inserted,
	 * removing b at index 2 records removal 1.
	 */
	private void recordRemoval(final int index, final TransferObject element) {
		int count = 0;
		int insertIndex = changes.insertions.indexOf(element);
		if (insertIndex >= 0) {
			changes.insertions.remove(insertIndex);
		} else {
			if (!changes.insertions.isEmpty()) {
				for (int i = 0; i < index; i++) {
					if (changes.insertions.indexOf(elements[i]) >= 0) {
						count++;
					}
				}
			}
			changes.removals.add(index - count);
		}
	}

	/**
	 * A non-negative count means full contents. first gives the number of leading null slots,
	 * which were not sent, and count - first objects follow; the snapshot is then reset to these
	 * contents with an empty ChangeSet. A negative count means a diff: the elements are emptied,
	 * snapshot becomes null with size -1, and the ChangeSet is read.
	 */
	private void readTransferData(final CustomInput in) throws IOException {
		int count = in.readInt();
		if (count >= 0) {
			size = 0;
			if (count != 0) {
				int first = in.readInt();
				if (first < 0 || first > count) {
					throw new java.io.InvalidObjectException("Invalid first element index " + first + " for size " + count);
				}
				elements = EMPTY;
				// Leaves the leading slots null. For first = 3 the empty array grows to 10 slots
				// and reading starts at index 3; for first = 0 nothing is allocated until the loop
				// runs.
				ensureCapacity(first);
				size = first;
				while (size < count) {
					ensureCapacity(size + 1);
					elements[size++] = (TransferObject) in.readObject();
				}
			} else {
				elements = EMPTY;
			}
			snapshot = toArray2();
			snapshotSize = size;
			changes = new ChangeSet();
		} else {
			if (isComplete()) {
				throw new IllegalStateException("Can not transfer complete object!");
			}
			size = 0;
			elements = EMPTY;
			snapshot = null;
			snapshotSize = -1;
			changes = (ChangeSet) in.readCustomSerializable();
		}
	}

	private void writeTransferData(final CustomOutput out) throws IOException {
		// Mirrors readTransferData by counting leading null slots and sending that count as first
		// instead of writing them. Example: [null, null, a, b] is written as 4, 2, a, b.
		if (isComplete()) {
			out.writeInt(size);
			if (size > 0) {
				int first = 0;
				while (first < size && elements[first] == null) {
					first++;
				}
				out.writeInt(first);
				for (; first < size; first++) {
					out.writeObject(elements[first]);
				}
			}
		} else {
			out.writeInt(-1);
			out.writeCustomSerializable(changes);
		}
	}

	private boolean sameElements(final TransferList object) {
		// After a diff has been read, snapshotSize is -1, which no list size matches, so the null
		// snapshot never reaches prefixEquals.
		return object.size == snapshotSize && ObjectArrays.prefixEquals(snapshot, object.elements, object.size);
	}

	/**
	 * Despite its name, additional is the total capacity wanted. The array grows to at least 1.5
	 * times its length and at least 10, or to the exact need if that is larger: length 20 needing
	 * 21 becomes 30, and length 4 needing 5 becomes 10.
	 */
	private void ensureCapacity(final int additional) {
		if (elements == null) {
			elements = new TransferObject[additional];
		} else if (elements.length < additional) {
			final int additionalCapacity = Math.max(10, elements.length * 3 / 2);
			final TransferObject[] newElements =
					new TransferObject[(additional < additionalCapacity) ? additionalCapacity : additional];
			System.arraycopy(elements, 0, newElements, 0, size);
			elements = newElements;
		}
	}

	private boolean addElement(final TransferObject element) {
		checkWritable();
		if (element == null) {
			throw new NullPointerException();
		}
		boolean added;
		// insertSorted in this class always returns true, so every non-null element is added and
		// recorded, including duplicates.
		if (insertSorted(element)) {
			changes.insertions.addItem((Object) element);
			added = true;
		} else {
			added = false;
		}
		return added;
	}

	@Override
	public final Object getAt(final int index) {
		return get(index);
	}

	protected final void copyStateTo(final TransferList object) {
		// Hands over the arrays and the ChangeSet by reference, so copy() yields a list that
		// shares storage with this one. clone then replaces elements and changes with copies, but
		// snapshot stays shared.
		super.copyStateTo(object);
		object.comparator = comparator;
		object.size = size;
		object.elements = elements;
		object.snapshot = snapshot;
		object.snapshotSize = snapshotSize;
		object.changes = changes;
	}

	@Override
	public void readFields(final CustomInput in) throws IOException {
		int version = in.registrySize();
		if (version < 37) {
			throw new java.io.InvalidObjectException("Unable to serialize/deserialize this class" + " for protocol version " + version);
		}
		super.readFields(in);
		readTransferData(in);
	}

	@Override
	public void writeFields(final CustomOutput out) throws IOException {
		int version = out.registrySize();
		if (version < 37) {
			throw new java.io.InvalidObjectException("Unable to serialize/deserialize this class" + " for protocol version " + version);
		}
		super.writeFields(out);
		writeTransferData(out);
	}

	@Override
	protected final void subtractFrom(final DiffableObject oldObject) {
		TransferList anotherList = (TransferList) oldObject;
		comparator = anotherList.comparator;
		if (!sameElements(anotherList)) { // if not same elements
			final TransferObject[] otherElements = anotherList.elements;
			final TransferObject[] iterativeElements = elements;
			changes = new ChangeSet();
			int unchangedCount = 0;
			int iterativeIndex = 0;
			int otherIndex = 0;
			while (otherIndex < anotherList.size || iterativeIndex < size) {
				if (otherIndex == anotherList.size) {
					changes.insertions.add(iterativeElements[iterativeIndex++]);
				} else if (iterativeIndex == size) {
					// Each removal index is lowered by the number of removals already recorded, so
					// the removals can be applied one after another. Removing b and c from [a, b,
					// c] records 1 and then 1.
					changes.removals.add(otherIndex++ - changes.removals.size());
				} else {
					TransferObject otherElement = otherElements[otherIndex];
					TransferObject iterativeElement = iterativeElements[iterativeIndex];
					final int result = comparator.compareElement(otherElement, iterativeElement);
					if (result == 0) {
						iterativeElement = TransferObjects.difference(iterativeElement, otherElement);
						if (iterativeElement != null) {
							// Nulls fill the run of unchanged positions so that entry i of changes
							// lines up with old index i. Removals count toward that run for the
							// same reason, and trailing unchanged positions are never appended.
							for (int i = 0; i < unchangedCount; i++) {
								changes.changes.appendUnchecked((Object) null);
							}
							changes.changes.appendUnchecked((Object) iterativeElement);
							unchangedCount = 0;
						} else {
							unchangedCount++;
						}
						++iterativeIndex;
						++otherIndex;
					} else if (result < 0) {
						unchangedCount++;
						changes.removals.add(otherIndex++ - changes.removals.size());
					} else if (result > 0) {
						changes.insertions.add(iterativeElement);
						++iterativeIndex;
					}
				}
			}
			changes.reverse();
		} else {
			changes.reverse();
		}
	}

	@Override
	public final boolean addItem(final Object o) {
		return addElement((TransferObject) o);
	}

	public final TransferObject[] toArray2() {
		TransferObject[] result;
		if (size == 0) {
			result = EMPTY;
		} else {
			result = new TransferObject[size];
			System.arraycopy(elements, 0, result, 0, size);
		}
		return result;
	}

	public boolean add(final Object e) {
		return addElement((TransferObject) e);
	}

	@Override
	public TransferObject copyOnWrite() {
		return (isReadOnly()) ? new TransferList(this) : this;
	}

	public final TransferObject get(final int index) {
		if (index < 0 || index >= size()) {
			throw new IndexOutOfBoundsException();
		}
		return elements[index];
	}

	@Override
	protected final void addTo(final DiffableObject anotherObject) {
		TransferList anotherList = (TransferList) anotherObject;
		comparator = anotherList.comparator;
		changes.reset();
		if (!sameElements(anotherList)) {
			int removeNum = 0;
			// Removals at index 0 each drop the current first element, so they are applied by
			// skipping that many base elements in the copy. Removals [0, 0, 3] skip two elements
			// and leave 3 for the loop below.
			while (changes.removals.size() > removeNum && changes.removals.get(removeNum) == 0) {
				removeNum++;
			}
			size = anotherList.size() - removeNum;
			if (size > 0) {
				final int capacity = size + Math.max(0, changes.insertions.size() - changes.removals.size());
				elements = new TransferObject[capacity];
				System.arraycopy(anotherList.elements, removeNum, elements, 0, size);
			}
			if (!changes.changes.isEmpty()) {
				// Change entries are indexed by base position, so skipping removeNum base elements
				// also skips that many entries. A null entry keeps the base element, because
				// TransferObjects.merge then returns it.
				final int changeCount = changes.changes.size() - removeNum;
				for (int i = 0; i < changeCount; i++) {
					TransferObject anotherElement = (TransferObject) changes.changes.get(removeNum + i);
					TransferObject oldElement = anotherList.elements[removeNum + i];
					elements[i] = TransferObjects.merge(anotherElement, oldElement);
				}
			}
			// The remaining indices were already lowered by subtractFrom for the earlier removals,
			// so they apply in order.
			while (removeNum < changes.removals.size()) {
				removeElementAt(changes.removals.get(removeNum++));
			}
			ensureCapacity(size + changes.insertions.size());
			int i = 0;
			while (i < changes.insertions.size()) {
				insertSorted((TransferObject) changes.insertions.get(i++));
			}
			snapshot = (anotherList.isReadOnly()) ? anotherList.elements : anotherList.toArray2();
			snapshotSize = anotherList.size();
		}
	}

	public final boolean remove2(final Object object) {
		TransferObject element = (TransferObject) object;
		checkWritable();
		if (element == null) {
			throw new NullPointerException();
		}
		final int index = ObjectArrays.lastIndexBefore(elements, element, size - 1, comparator);
		boolean result;
		if (index >= 0) {
			recordRemoval(index, element);
			removeElementAt(index);
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	public final Object removeAt(final int index) {
		checkWritable();
		if (index < 0 || index >= size()) {
			throw new IndexOutOfBoundsException();
		}
		recordRemoval(index, elements[index]);
		return removeElementAt(index);
	}

	/**
	 * Inserts the element at the position found by the comparator.
	 */
	protected boolean insertSorted(final TransferObject element) {
		// Capacity is ensured first so that shifting the elements from index onward always has a
		// free slot.
		ensureCapacity(size + 1);
		final int index = ObjectArrays.upperBound(elements, 0, size - 1, element, comparator);
		if (index < size) {
			System.arraycopy(elements, index, elements, index + 1, size - index);
		}
		elements[index] = element;
		size++;
		return true;
	}

	public void clear() {
		checkWritable();
		int removeCount = size;
		// Every element is recorded as a removal at index 0, which matches deleting from the
		// front. Index 0 counts no earlier insertions, and pending insertions are dropped instead.
		// Example: base [a, b] plus an inserted c records removals [0, 0] and empties insertions.
		for (int i = 0; i < removeCount; i++) {
			recordRemoval(0, elements[i]);
			elements[i] = null;
		}
		size = 0;
	}

	@Override
	public Object clone() {
		TransferList result = (TransferList) super.clone();
		result.changes = (ChangeSet) changes.clone();
		// The clone gets its own copy of the whole array, spare capacity included, while snapshot
		// remains shared.
		if (elements.length > 0) {
			result.elements = new TransferObject[elements.length];
			System.arraycopy(elements, 0, result.elements, 0, elements.length);
		} else {
			result.elements = EMPTY;
		}
		return result;
	}

	public boolean contains(final Object o) {
		TransferObject element = (TransferObject) o;
		if (element == null) {
			throw new NullPointerException();
		}
		return ObjectArrays.lastIndexBefore(elements, element, size - 1, comparator) >= 0;
	}

	protected TransferObject removeElementAt(final int index) {
		// Records nothing: removeAt and remove2 record the removal first, and addTo calls this to
		// apply a diff that is already recorded.
		TransferObject element = elements[index];
		System.arraycopy(elements, index + 1, elements, index, size - index - 1);
		elements[--size] = null;
		return element;
	}

	@Override
	public boolean equals(final Object o) {
		boolean result = true;
		if (o != this) {
			if (!(o instanceof TransferList)) {
				return false;
			} else {
				TransferList anotherList = (TransferList) o;
				// When this list is incomplete, or the other list matches the snapshot, the
				// ChangeSets decide equality. Otherwise the elements are compared pairwise, in
				// order, with equals.
				if (!isComplete() || sameElements(anotherList)) {
					result = changes.equals(anotherList.changes);
				} else {
					final int count = anotherList.size;
					if (count == size) {
						for (int i = 0; i < count; i++) {
							if (!elements[i].equals(anotherList.elements[i])) {
								return false;
							}
						}
					} else {
						return false;
					}
				}
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		int code = 0;
		for (int i = 0; i < size; i++) {
			code *= 13;
			code += elements[i].hashCode();
		}
		return code;
	}

	@Override
	public final boolean freeze() {
		boolean result = false;
		// Elements and changes are frozen only on the first freeze; later calls return false.
		if (super.freeze()) {
			result = true;
			for (int i = 0; i < size; i++) {
				elements[i].freeze();
			}
			changes.freeze();
		}
		return result;
	}

	/**
	 * Returns true if this collection contains no elements.
	 *
	 * @return true if this collection contains no elements
	 */
	public boolean isEmpty() {
		return size() == 0;
	}

	public java.util.Iterator iterator() {
		return new TransferListIterator(this);
	}

	@Override
	public DiffableObject newEmpty() {
		return INSTANCE;
	}

	@Override
	protected Object copy() {
		TransferList copy = new TransferList();
		copyStateTo(copy);
		return copy;
	}

	@Override
	public int size() {
		return size;
	}

	/**
	 * Returns a string representation of this instance.
	 *
	 * @return a string representation of this instance
	 */
	@Override
	public String toString() {
		if (!isComplete()) {
			return changes.toString();
		}
		StringBuffer sb = new StringBuffer();
		sb.append('[');
		String comma = "";
		for (int i = 0; i < size; i++) {
			sb.append(comma);
			sb.append(elements[i]);
			comma = ", ";
		}
		sb.append(']');
		return sb.toString();
	}

}
