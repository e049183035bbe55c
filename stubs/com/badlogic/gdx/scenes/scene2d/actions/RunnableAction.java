// Stand-in for libGDX's RunnableAction (real name): runs its Runnable once.
package com.badlogic.gdx.scenes.scene2d.actions;

public class RunnableAction extends com.badlogic.gdx.scenes.scene2d.Action {
	private Runnable runnable;
	private boolean ran;

	public RunnableAction() {}

	public void setRunnable(Runnable r) { runnable = r; }

	public Runnable getRunnable() { return runnable; }

	public boolean a(float delta) {
		if (!ran) {
			ran = true;
			if (runnable != null) runnable.run();
		}
		return true;
	}

	public void a() { ran = false; }
}
