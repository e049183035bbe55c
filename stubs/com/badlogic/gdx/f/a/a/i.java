// Stand-in for a libGDX parallel-style action (renamed build, from Actions.a(i.class)): d() restarts, a(action) adds.
package com.badlogic.gdx.f.a.a;

public class i extends g {
	public i() {}

	public void d() { a(); }
}
