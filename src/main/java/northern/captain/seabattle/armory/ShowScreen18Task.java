/*
 * Navigates the OK handler's screen to screen 18; run by ConfirmTouchListener after the fade-out.
 */
package northern.captain.seabattle.armory;

final class ShowScreen18Task implements Runnable {
	
	final ConfirmTouchListener owner;

	ShowScreen18Task(ConfirmTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.screen.navigator.navigateTo(18);
	}
}
