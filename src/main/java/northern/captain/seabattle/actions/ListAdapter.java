/*
 * Every default hands on along a chain that ends in a no-op or in null, so an adapter may override
 * whichever name it likes and every entry point of that chain reaches it. getCount is the only
 * method an adapter must write.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.f.a.b.v;

/**
 * Feeds rows to a list widget (ui.actions.ScrollList). The adapters spell the same callbacks in
 * several ways: each name hands on to the next, so the widget reaches whichever one an adapter
 * overrides.
 */
public interface ListAdapter {
	int getCount();

	// Row factory.
	default v getRow(int index) { return createRow(index); }
	default v createRow(int index) { return createItem(index); }
	/**
	 * If nothing on this chain is overridden, every row comes back null.
	 */
	default v createItem(int index) { return null; }

	// Called before the rows are (re)built.
	default void refresh() { onRefresh(); }
	default void onRefresh() { reset(); }
	default void reset() { init(); }
	default void init() { }

	// A row was tapped, held or let go.
	default void onItemSelected(int index) { rowSelected(index); }
	default void rowSelected(int index) { }
	default void rowDeselected(int index) { }
	/**
	 * By default a long press counts as a delete; rowDeselected belongs to no chain.
	 */
	default void onItemLongPress(int index) { onItemDelete(index); }
	default void onItemDelete(int index) { }

	// A row was added to or removed from the widget.
	default void onRowShown(int index) { onRowInserted(index); }
	default void onRowInserted(int index) { onRowChanged(index); }
	default void onRowChanged(int index) { }
	default void onRowHidden(int index) { releaseRow(index); }
	default void releaseRow(int index) { recycleRow(index); }
	default void recycleRow(int index) { }

	// The widget drops the adapter.
	default void dispose() { }
}
