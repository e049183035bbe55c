// Stand-in for libGDX's Table Cell (unnamed in the code): chained size/pad/align/expand/fill/colspan settings.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.b_2;

/**
 * Holds only what v's layout reads. Unlike libGDX's Cell, it has no max sizes and no spacing, and
 * it stores plain numbers instead of Value objects.
 */
public class c {
	static final int CENTER = 1, TOP = 2, BOTTOM = 4, LEFT = 8, RIGHT = 16;
	b_2 actor;
	Float width, height, minWidth, minHeight, prefWidth, prefHeight;
	Float padTop, padLeft, padBottom, padRight;
	Integer align, colspan, expandX, expandY;
	Float fillX, fillY;
	boolean endRow;
	int column, row;
	private v table;

	public c() {}

	c(v table) { this.table = table; }

	/** copies the values set on another cell (defaults) */
	void merge(c d) {
		if (d == null) return;
		if (d.width != null) width = d.width;
		if (d.height != null) height = d.height;
		if (d.minWidth != null) minWidth = d.minWidth;
		if (d.minHeight != null) minHeight = d.minHeight;
		if (d.prefWidth != null) prefWidth = d.prefWidth;
		if (d.prefHeight != null) prefHeight = d.prefHeight;
		if (d.padTop != null) padTop = d.padTop;
		if (d.padLeft != null) padLeft = d.padLeft;
		if (d.padBottom != null) padBottom = d.padBottom;
		if (d.padRight != null) padRight = d.padRight;
		if (d.align != null) align = d.align;
		if (d.colspan != null) colspan = d.colspan;
		if (d.expandX != null) expandX = d.expandX;
		if (d.expandY != null) expandY = d.expandY;
		if (d.fillX != null) fillX = d.fillX;
		if (d.fillY != null) fillY = d.fillY;
	}

	private c alignBit(int set, int clear) {
		int a = align == null ? CENTER : align;
		a = (a | set) & ~clear;
		if ((a & (TOP | BOTTOM | LEFT | RIGHT)) != 0) a &= ~CENTER;
		align = a;
		return this;
	}

	public b_2 getActor() { return actor; }

	/** width */
	public c a(float w) { width = w; return this; }

	/** height */
	public c b(float h) { height = h; return this; }

	/** minWidth */
	public c c(float w) { minWidth = w; return this; }

	/** minHeight */
	public c d(float h) { minHeight = h; return this; }

	/** prefWidth */
	public c e(float w) { prefWidth = w; return this; }

	/** prefHeight */
	public c f(float h) { prefHeight = h; return this; }

	/** pad (all sides) */
	public c g(float p) { padTop = padLeft = padBottom = padRight = p; return this; }

	/** padTop */
	public c h(float p) { padTop = p; return this; }

	/** padLeft */
	public c i(float p) { padLeft = p; return this; }

	/** padBottom */
	public c j(float p) { padBottom = p; return this; }

	/** padRight */
	public c k(float p) { padRight = p; return this; }

	/** colspan */
	public c a(int span) { colspan = span; return this; }

	/** fill */
	public c b() { fillX = 1f; fillY = 1f; return this; }

	/** fillX */
	public c c() { fillX = 1f; return this; }

	/** fillY */
	public c d() { fillY = 1f; return this; }

	/** center */
	public c e() { align = CENTER; return this; }

	/** center */
	public c f() { align = CENTER; return this; }

	/** top */
	public c g() { return alignBit(TOP, BOTTOM); }

	/** left */
	public c h() { return alignBit(LEFT, RIGHT); }

	/** bottom */
	public c i() { return alignBit(BOTTOM, TOP); }

	/** right */
	public c j() { return alignBit(RIGHT, LEFT); }

	/** expand */
	public c k() { expandX = 1; expandY = 1; return this; }

	/** expandX */
	public c l() { expandX = 1; return this; }

	/** expandY */
	public c m() { expandY = 1; return this; }

	/** uniform (no effect here) */
	public c o() { return this; }
}
