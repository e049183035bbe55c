/*
 * List capped at the five newest entries and used as a stack: pop and peek take the last added
 * entry, or return the given default when the list is empty.
 */
package northern.captain.core;

import java.util.ArrayList;

public final class RecentList extends ArrayList {
	
	private int maxSize = 5;

	public RecentList() {
		super(5);
	}

	public final boolean add(Object obj) {
		boolean add = super.add(obj);
		// Drop the oldest entry once the limit is exceeded.
		if (size() > this.maxSize) {
			remove(0);
		}
		return add;
	}

	public final Object pop(Object defaultValue) {
		if (isEmpty()) {
			return defaultValue;
		}
		return remove(size() - 1);
	}

	public final Object peek(Object defaultValue) {
		if (isEmpty()) {
			return defaultValue;
		}
		return get(size() - 1);
	}
}
