/*
 * Runnable that asks the armory screen's navigator to go to target 18.
 */
package northern.captain.seabattle.armory;

final class NavigateRunnable implements Runnable {
	final ArmoryScreen2 screen;
	
	NavigateRunnable(ArmoryScreen2 armoryScreen2) {
		this.screen = armoryScreen2;
	}

	@Override
	public final void run() {
		screen.navigator.navigateTo(18);
	}
}
