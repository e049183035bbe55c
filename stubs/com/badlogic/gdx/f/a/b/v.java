// Stand-in for libGDX's Table (renamed build): rows of cells laid out from the children's preferred sizes; draws nothing.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.b_2;

/**
 * Each column is as wide as its widest single-span cell and each row as tall as its tallest cell.
 * A span cell that needs more width adds the shortfall evenly to its columns, then expanding rows
 * and columns take any spare room. Unlike libGDX's Table, there is no spacing, no column defaults
 * and no table padding.
 */
public class v extends u {
	private final java.util.ArrayList<c> cells = new java.util.ArrayList<>();
	private c defaults = new c(this), rowDefaults;
	private int align = c.CENTER;
	private com.badlogic.gdx.f.a.c.d background;
	// computed by compute()
	private float[] colW, rowH;
	private boolean[] expCol, expRow;

	public v() { a(com.badlogic.gdx.f.a.l.childrenOnly); }

	/** add(actor) */
	public c e(b_2 actor) {
		c cell = new c(this);
		cell.merge(defaults);
		cell.merge(rowDefaults);
		cell.actor = actor;
		cells.add(cell);
		if (actor != null) addActor(actor);
		else invalidate();
		return cell;
	}

	/** getCell(actor) */
	public c f(b_2 actor) {
		for (c cell : cells) if (cell.actor == actor) return cell;
		return null;
	}

	public java.util.List<c> getCells() { return cells; }

	/** row(): ends the current row; answers the defaults of the next one */
	public c O() {
		if (!cells.isEmpty()) {
			cells.get(cells.size() - 1).endRow = true;
			invalidate();
		}
		rowDefaults = new c(this);
		return rowDefaults;
	}

	/** defaults() */
	public c Q() { return defaults; }

	/** top() */
	public v S() {
		align = (align | c.TOP) & ~(c.BOTTOM | c.CENTER);
		invalidate();
		return this;
	}

	/** left() */
	public v T() {
		align = (align | c.LEFT) & ~(c.RIGHT | c.CENTER);
		invalidate();
		return this;
	}

	/** invalidate */
	public void F() { invalidate(); }

	/** layout now: invalidate, then validate (fill parent, cells, children) */
	public void X() {
		invalidate();
		validate();
	}

	/** pack: size to the preferred size, then lay out */
	public void R() {
		c(J(), K());
		X();
	}

	/** invalidateHierarchy */
	public void Z() { invalidateHierarchy(); }

	/** validate */
	public void aa() { validate(); }

	/** setBackground */
	public void a(com.badlogic.gdx.f.a.c.d drawable) {
		background = drawable;
		invalidateHierarchy();
	}

	public com.badlogic.gdx.f.a.c.d getBackground() { return background; }

	public boolean removeActor(b_2 actor) {
		if (!super.removeActor(actor)) return false;
		c cell = f(actor);
		if (cell != null) cell.actor = null;
		return true;
	}

	public void clearChildren() {
		super.clearChildren();
		cells.clear();
		rowDefaults = null;
	}

	// ---- layout
	private static float val(Float f) { return f == null ? 0 : f; }

	private static int span(c cell) { return cell.colspan == null || cell.colspan < 1 ? 1 : cell.colspan; }

	private static float prefW(c cell) {
		float w = cell.width != null ? cell.width : cell.prefWidth != null ? cell.prefWidth : cell.actor == null ? 0 : cell.actor.J();
		return cell.minWidth != null ? Math.max(w, cell.minWidth) : w;
	}

	private static float prefH(c cell) {
		float h = cell.height != null ? cell.height : cell.prefHeight != null ? cell.prefHeight : cell.actor == null ? 0 : cell.actor.K();
		return cell.minHeight != null ? Math.max(h, cell.minHeight) : h;
	}

	private static float sum(float[] a, int from, int to) {
		float s = 0;
		for (int i = from; i < to && i < a.length; i++) s += a[i];
		return s;
	}

	private void compute() {
		int row = 0, col = 0, cols = 0;
		for (c cell : cells) {
			cell.row = row;
			cell.column = col;
			col += span(cell);
			cols = Math.max(cols, col);
			if (cell.endRow) {
				row++;
				col = 0;
			}
		}
		int rows = cells.isEmpty() ? 0 : cells.get(cells.size() - 1).endRow ? row : row + 1;
		colW = new float[cols];
		rowH = new float[rows];
		expCol = new boolean[cols];
		expRow = new boolean[rows];
		for (c cell : cells) {
			int s = span(cell);
			if (s == 1) colW[cell.column] = Math.max(colW[cell.column], prefW(cell) + val(cell.padLeft) + val(cell.padRight));
			rowH[cell.row] = Math.max(rowH[cell.row], prefH(cell) + val(cell.padTop) + val(cell.padBottom));
			if (cell.expandX != null && cell.expandX > 0) for (int i = 0; i < s; i++) expCol[cell.column + i] = true;
			if (cell.expandY != null && cell.expandY > 0) expRow[cell.row] = true;
		}
		for (c cell : cells) {
			int s = span(cell);
			if (s == 1) continue;
			float need = prefW(cell) + val(cell.padLeft) + val(cell.padRight);
			float have = sum(colW, cell.column, cell.column + s);
			if (need > have) for (int i = 0; i < s; i++) colW[cell.column + i] += (need - have) / s;
		}
	}

	/** prefWidth */
	public float J() {
		compute();
		float w = sum(colW, 0, colW.length);
		// The background only sets a minimum preferred size. Unlike libGDX's Table, its borders
		// add no padding around the cells.
		return background == null ? w : Math.max(w, background.e());
	}

	/** prefHeight */
	public float K() {
		compute();
		float h = sum(rowH, 0, rowH.length);
		return background == null ? h : Math.max(h, background.f());
	}

	public void layout() {
		compute();
		float w = m(), h = n();
		float tw = sum(colW, 0, colW.length), th = sum(rowH, 0, rowH.length);
		distribute(colW, expCol, w - tw);
		distribute(rowH, expRow, h - th);
		tw = sum(colW, 0, colW.length);
		th = sum(rowH, 0, rowH.length);
		float x0 = (align & c.LEFT) != 0 ? 0 : (align & c.RIGHT) != 0 ? w - tw : (w - tw) / 2;
		float top = (align & c.TOP) != 0 ? h : (align & c.BOTTOM) != 0 ? th : h - (h - th) / 2;
		for (c cell : cells) {
			b_2 actor = cell.actor;
			if (actor == null) continue;
			int s = span(cell);
			float cellX = x0 + sum(colW, 0, cell.column), cellTop = top - sum(rowH, 0, cell.row);
			float spanW = sum(colW, cell.column, cell.column + s), cellH = rowH[cell.row];
			float pl = val(cell.padLeft), pr = val(cell.padRight), pt = val(cell.padTop), pb = val(cell.padBottom);
			float aw = Math.max(0, spanW - pl - pr), ah = Math.max(0, cellH - pt - pb);
			float aw2, ah2;
			if (cell.width != null) aw2 = cell.width;
			else {
				aw2 = cell.fillX != null && cell.fillX > 0 ? aw * cell.fillX : Math.min(prefW(cell), aw);
				aw2 = Math.max(aw2, cell.minWidth != null ? cell.minWidth : actor.g_());
			}
			if (cell.height != null) ah2 = cell.height;
			else {
				ah2 = cell.fillY != null && cell.fillY > 0 ? ah * cell.fillY : Math.min(prefH(cell), ah);
				ah2 = Math.max(ah2, cell.minHeight != null ? cell.minHeight : actor.h_());
			}
			int a = cell.align == null ? c.CENTER : cell.align;
			float ax = cellX + pl + ((a & c.LEFT) != 0 ? 0 : (a & c.RIGHT) != 0 ? aw - aw2 : (aw - aw2) / 2);
			float ay = cellTop - cellH + pb + ((a & c.BOTTOM) != 0 ? 0 : (a & c.TOP) != 0 ? ah - ah2 : (ah - ah2) / 2);
			actor.a(Math.round(ax), Math.round(ay), Math.round(aw2), Math.round(ah2));
		}
		for (c cell : cells) if (cell.actor != null) cell.actor.validate();
		for (b_2 child : C()) if (f(child) == null) child.validate();
	}

	private static void distribute(float[] sizes, boolean[] expand, float extra) {
		if (extra <= 0) return;
		int n = 0;
		for (boolean e : expand) if (e) n++;
		if (n == 0) return;
		// Extra space is split evenly among the expanding entries, ignoring the larger expand
		// weights that libGDX uses to divide it.
		for (int i = 0; i < sizes.length; i++) if (expand[i]) sizes[i] += extra / n;
	}
}
