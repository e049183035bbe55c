// Stand-in for libGDX's Array (renamed build): growable ordered array, fields a = items, b = size.
package com.badlogic.gdx.utils;

import java.util.Iterator;
import java.util.NoSuchElementException;

@SuppressWarnings("unchecked")
public class a_2<T> implements Iterable<T> {
	public T[] a;
	public int b;

	public a_2() { this(true, 16, null); }

	/**
	 * The ordered flag is ignored, so removals always shift items; libGDX's unordered Array moves
	 * the last item into the gap.
	 */
	public a_2(boolean ordered, int capacity, Class<?> type) {
		a = (T[]) (type == null ? new Object[Math.max(capacity, 1)]
				: java.lang.reflect.Array.newInstance(type, Math.max(capacity, 1)));
	}

	/** add */
	public void a(T value) {
		if (b == a.length) a = java.util.Arrays.copyOf(a, Math.max(8, b * 2));
		a[b++] = value;
	}

	/** get */
	public T a(int index) {
		if (index < 0 || index >= b) throw new IndexOutOfBoundsException("index " + index + ", size " + b);
		return a[index];
	}

	/** first */
	public T c() {
		if (b == 0) throw new IllegalStateException("Array is empty.");
		return a[0];
	}

	public boolean removeValue(T value) {
		for (int i = 0; i < b; i++) if (a[i] == value) { removeIndex(i); return true; }
		return false;
	}

	public T removeIndex(int index) {
		T v = a(index);
		System.arraycopy(a, index + 1, a, index, b - index - 1);
		a[--b] = null;
		return v;
	}

	public void insert(int index, T value) {
		a(value);
		System.arraycopy(a, index, a, index + 1, b - 1 - index);
		a[index] = value;
	}

	public int indexOf(T value) {
		for (int i = 0; i < b; i++) if (a[i] == value) return i;
		return -1;
	}

	/** Copy of the live items, safe to iterate while the array changes. */
	public Object[] snapshot() { return java.util.Arrays.copyOf((Object[]) a, b); }

	public void clear() {
		java.util.Arrays.fill(a, 0, b, null);
		b = 0;
	}

	public Iterator<T> iterator() {
		return new Iterator<T>() {
			int i;
			public boolean hasNext() { return i < b; }
			public T next() { if (i >= b) throw new NoSuchElementException(); return a[i++]; }
			public void remove() { removeIndex(--i); }
		};
	}
}
