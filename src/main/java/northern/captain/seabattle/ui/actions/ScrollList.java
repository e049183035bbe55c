/*
 * Builds its rows from the adapter in reload, tags each with a RowListener that carries the
 * adapter position, and routes taps back through select to the adapter's callbacks. Adapter calls
 * keep a fixed order: rows are hidden before an old adapter is disposed, refresh comes before
 * getCount, and onRowShown follows each added row. The scroll position is a number kept clamped in
 * scrollY.
 */
package northern.captain.seabattle.ui.actions;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.f.a.b.v;

import northern.captain.seabattle.actions.ListAdapter;

/**
 * Vertical list of rows built by a ListAdapter (the skin's "list"/"table" widgets). A tap on a row
 * selects it, a press held longer than LONG_PRESS seconds is a long press.
 */
public class ScrollList extends v {
	static final long LONG_PRESS = 700L;

	protected ListAdapter adapter;
	protected final List rows = new ArrayList();
	protected int selected = -1;
	protected float scrollY;
	public float padding;

	public ScrollList() {
		S();
	}

	/** Only the list's own height takes touches; rows laid out below or above it are out of view. */
	public com.badlogic.gdx.f.a.b_2 a(float x, float y, boolean touchable) {
		return y < 0 || y >= n() ? null : super.a(x, y, touchable);
	}

	public void setAdapter(ListAdapter adapter) {
		// Rows are hidden while the old adapter is still alive, and only then is it disposed;
		// passing the same adapter again skips both steps and just reloads.
		if (this.adapter != null && this.adapter != adapter) {
			clearRows();
			this.adapter.dispose();
		}
		this.adapter = adapter;
		reload();
	}

	public final void a(ListAdapter adapter) {
		setAdapter(adapter);
	}

	public final ListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Asks the adapter for fresh data and builds every row again.
	 */
	public void reload() {
		clearRows();
		if (adapter == null)
			return;
		adapter.refresh();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			v row = adapter.getRow(i);
			// A null row is skipped but keeps its index, so listeners hold adapter positions,
			// which then differ from positions in rows.
			if (row == null)
				continue;
			row.a(new RowListener(this, i));
			e(row);
			O();
			rows.add(row);
			adapter.onRowShown(i);
		}
		X();
	}

	public final void refresh() {
		reload();
	}

	/** Rebuilds the rows after the adapter's data changed. */
	public void aa() {
		reload();
	}

	/** Lays the rows out again and keeps the scroll position inside the list. */
	public void Z() {
		super.Z();
		X();
		scrollTo(scrollY);
	}

	public final void scrollToTop() {
		scrollTo(0f);
	}

	public final void scrollToEnd() {
		scrollTo(Float.MAX_VALUE);
	}

	public final void scrollTo(float y) {
		float max = 0f;
		for (int i = 0; i < rows.size(); i++)
			max += ((v) rows.get(i)).n();
		// Rows whose n() values add to 150, in a list whose n() is 100, give max 50: scrollTo(80)
		// stores 50, scrollToEnd also 50, and any negative value 0.
		max = Math.max(0f, max - n());
		scrollY = Math.max(0f, Math.min(y, max));
	}

	public final float getScrollY() {
		return scrollY;
	}

	public final float getPadding() {
		return padding;
	}

	public final int getSelected() {
		return selected;
	}

	final void select(int index, boolean longPress) {
		if (adapter == null)
			return;
		// Tapping the selected row again sends no rowDeselected.
		if (selected >= 0 && selected != index)
			adapter.rowDeselected(selected);
		selected = index;
		if (longPress)
			adapter.onItemLongPress(index);
		else
			adapter.onItemSelected(index);
	}

	private void clearRows() {
		clearChildren();
		if (adapter != null)
			for (int i = rows.size() - 1; i >= 0; i--)
				adapter.onRowHidden(i);
		rows.clear();
		// The selection resets without a rowDeselected call.
		selected = -1;
	}
}
