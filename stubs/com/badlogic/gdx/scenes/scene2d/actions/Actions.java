// Stand-in for libGDX's Actions (real name): the renamed factories (inherited) plus run/action.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class Actions extends com.badlogic.gdx.f.a.a.a_2 {
	private Actions() {}

	public static RunnableAction run(Runnable runnable) { return a(runnable); }

	public static <T extends Action> T action(Class<T> type) { return a(type); }
}
