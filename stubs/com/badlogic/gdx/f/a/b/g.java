// Stand-in for libGDX's Label (renamed build): keeps its text and style; pref size from the font's text bounds.
package com.badlogic.gdx.f.a.b;

public class g extends an {
	/** Label.LabelStyle: a = font, b = font color */
	public static class LabelStyle {
		public com.badlogic.gdx.graphics.g2d.b a;
		public com.badlogic.gdx.graphics.b b;

		public LabelStyle() {}

		public LabelStyle(com.badlogic.gdx.graphics.g2d.b font, com.badlogic.gdx.graphics.b color) {
			a = font;
			b = color;
		}

		public LabelStyle(LabelStyle s) { this(s.a, s.b); }
	}

	/**
	 * Sizes are estimates when the font is missing or reports 0: each character counts as 9 wide
	 * and each line as 15 high. libGDX's Label measures with a glyph layout instead.
	 */
	private static final float CHAR_WIDTH = 9, LINE_HEIGHT = 15;
	private LabelStyle style;
	private final StringBuilder text = new StringBuilder();
	private int labelAlign = 8, lineAlign = 8;
	private boolean wrap;

	public g(CharSequence text, LabelStyle style) {
		// A null style is replaced by an empty one here, where libGDX's Label throws for a null
		// style or a null font.
		this.style = style == null ? new LabelStyle() : style;
		if (text != null) this.text.append(text);
		c(J(), K());
	}

	/** setText */
	public void a(CharSequence newText) {
		String s = newText == null ? "" : newText.toString();
		if (s.contentEquals(text)) return;
		text.setLength(0);
		text.append(s);
		invalidateHierarchy();
	}

	/** setText: on a Label the String overload sets the text (use setName for the name) */
	public void a(String newText) { a((CharSequence) newText); }

	public CharSequence getText() { return text; }

	/** getStyle */
	public LabelStyle A() { return style; }

	public void setStyle(LabelStyle style) {
		this.style = style;
		invalidateHierarchy();
	}

	/** setAlignment */
	public void a(int align) { labelAlign = align; lineAlign = align; }

	public int getLabelAlign() { return labelAlign; }

	/** setWrap(true) */
	public void E() {
		wrap = true;
		invalidateHierarchy();
	}

	public boolean isWrap() { return wrap; }

	private float lineHeight() {
		float h = style.a == null ? 0 : style.a.f();
		return h > 0 ? h : LINE_HEIGHT;
	}

	private float lineWidth(String line) {
		float w = style.a == null ? 0 : style.a.a(line).a;
		return w > 0 || line.isEmpty() ? w : line.length() * CHAR_WIDTH;
	}

	public float J() {
		if (wrap) return 0;
		float w = 0;
		for (String line : text.toString().split("\n", -1)) w = Math.max(w, lineWidth(line));
		return w;
	}

	public float K() {
		int lines = 0;
		for (String line : text.toString().split("\n", -1)) {
			float lw = lineWidth(line);
			lines += wrap && m() > 0 && lw > m() ? (int) Math.ceil(lw / m()) : 1;
		}
		return lines * lineHeight();
	}

	public String toString() { return super.toString() + ": " + text; }
}
