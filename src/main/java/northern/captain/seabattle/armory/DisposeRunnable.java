/*
 * Runnable that calls disposeStage on its screen; BaseScreen.r_() hands one over.
 */
package northern.captain.seabattle.armory;

final class DisposeRunnable implements Runnable {
	final BaseScreen screen;
	
	DisposeRunnable(BaseScreen baseScreen) {
		this.screen = baseScreen;
	}

	@Override
	public final void run() {
		screen.disposeStage();
	}
}
