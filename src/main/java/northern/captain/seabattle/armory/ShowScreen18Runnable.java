/*
 * Navigates the armory screen to screen 18; ArmoryScreen.onError runs it after a fade-out.
 */
package northern.captain.seabattle.armory;

final class ShowScreen18Runnable implements Runnable {

	final ArmoryScreen screen;
	
	ShowScreen18Runnable(ArmoryScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		screen.navigator.navigateTo(18);
	}
}
