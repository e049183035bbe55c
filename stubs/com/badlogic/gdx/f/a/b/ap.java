// Stand-in for the dialog Table subclass of libGDX (renamed build, Window-like): a Table.
package com.badlogic.gdx.f.a.b;

public class ap extends v {
	public ap() {}
}
