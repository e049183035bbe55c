/*
 * Leaves screen 18 and then navigates to it; run by ArmoryScreen.canLeave after fading out.
 */
package northern.captain.seabattle.armory;

final class CloseAndShow18Task implements Runnable {

	final ArmoryScreen screen;

	CloseAndShow18Task(ArmoryScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		screen.navigator.leaveScreen(18);
		screen.navigator.navigateTo(18);
	}
}
