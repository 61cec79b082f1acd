package com.fenvetro.mobtr.collect;

import java.util.Collection;

/**
 * Helpers for object arrays.
 */
public final class ObjectArrays {
	private ObjectArrays() {
	}

	/**
	 * Whether the first n elements of both arrays are equal.
	 */
	public static boolean prefixEquals(Object[] a, Object[] b, int n) {
		if (a == b)
			return true;
		if (a == null || b == null || a.length < n || b.length < n)
			return false;
		for (int i = 0; i < n; i++) {
			if (a[i] == null ? b[i] != null : !a[i].equals(b[i]))
				return false;
		}
		return true;
	}

	/**
	 * Index of the last element in arr[0..last] that compares equal to key, or -1.
	 */
	public static int lastIndexBefore(Object[] arr, Object key, int last, ElementComparator comparator) {
		for (int i = last; i >= 0; i--) {
			if (arr[i] != null && comparator.compareElement(arr[i], key) == 0)
				return i;
		}
		return -1;
	}

	/**
	 * Index in the sorted range arr[from..to] at which element goes after all elements that do
	 * not sort after it.
	 */
	public static int upperBound(Object[] arr, int from, int to, Object element, ElementComparator comparator) {
		int low = from;
		int high = to + 1;
		while (low < high) {
			int middle = (low + high) >>> 1;
			if (comparator.compareElement(arr[middle], element) <= 0)
				low = middle + 1;
			else
				high = middle;
		}
		return low;
	}

	public static int hashOf(Object[] arr) {
		int result = 1;
		for (int i = 0; i < arr.length; i++)
			result = 31 * result + (arr[i] == null ? 0 : arr[i].hashCode());
		return result;
	}

	public static Object[] toArray(Collection collection) {
		return collection.toArray();
	}
}
