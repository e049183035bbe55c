// Stand-in for libGDX's SequenceAction (renamed build): runs its actions one after another.
package com.badlogic.gdx.f.a.a;

public class m extends g {
	private int index;

	public m() {}

	public boolean a(float delta) {
		if (index >= actions.size()) return true;
		if (actions.get(index).a(delta)) {
			if (a == null) return true;
			index++;
			return index >= actions.size();
		}
		return false;
	}

	public void a() {
		super.a();
		index = 0;
	}
}
