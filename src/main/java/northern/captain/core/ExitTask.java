package northern.captain.core;

import northern.captain.seabattle.ui.AssetPaths;

/**
 * Exit runs in two passes so release happens one posted cycle after the animation ends, not inside
 * it.
 */
final class ExitTask implements Runnable {
	final BaseScreen screen;

	ExitTask(BaseScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		// first pass defers itself once, the second pass releases the screen
		if (screen.exiting == false) {
			screen.exiting = true;
			AssetPaths.Distances.post(screen.exitTask);
		} else {
		    screen.release();
		}
	}
}
