/*
 * Base for animated screens. show calls enter, which must set up timeline, then queues the opening
 * bounce and pushes the screen onto the game. close cancels pending actions and queues a spin
 * whose end runs exitTask, which defers once and then calls release. release tears down, in turn,
 * the overlay, the timeline's actions, the background and the cached texture, and then pops the
 * screen.
 */
package northern.captain.core;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.actions.BounceAction;
import northern.captain.seabattle.actions.SpinAction;
import northern.captain.seabattle.assets.GameAssets;

public abstract class BaseScreen extends com.badlogic.gdx.f.a.c.g implements
		Refreshable {
	protected com.badlogic.gdx.f.a.b.ap timeline;
	protected com.badlogic.gdx.f.a.b.v background;
	protected com.badlogic.gdx.graphics.g2d.ad textureHandle;
	protected int cacheId;
	protected ActionSequence overlay;

	/**
	 * Runs the closing animation, after which exitTask releases the screen.
	 */
	public final void close() {
		timeline.c(); // cancel any action on it
		timeline.a(new SpinAction().buildWith(
				0,
				com.badlogic.gdx.f.a.a.a_2.a(exitTask)));
	}

	protected abstract void enter();
	
	public void release() {
	    if(overlay != null)
	        overlay.stop();
	    
	    overlay = null;
	    
		for (com.badlogic.gdx.f.a.a_2 n : timeline.b())
			n.a();
		timeline.c();
		timeline.a();
		timeline = null;
		
		if(background != null)
		    background.a();
		background =null;

		if (textureHandle != null) {
			// cacheId is unloaded only when textureHandle is set, so a subclass that loads a
			// texture has to set both.
			GameAssets.getInstance().unload(cacheId);
			textureHandle = null;
		}
		
		GameBase.getInstance().popScreen(this);
	}
	
	/**
	 * Prepares the screen, runs the opening animation and registers it with the game.
	 */
	public final void show() {
	    enter();
		timeline.a(new BounceAction().build(0));
		GameBase.getInstance().pushScreen(this);
	}

	boolean exiting = false;
	Runnable exitTask = new ExitTask(this);
}
