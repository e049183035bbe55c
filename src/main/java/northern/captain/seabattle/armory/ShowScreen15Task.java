/*
 * Navigates the profile screen to screen 15 when run after a fade-out.
 */
package northern.captain.seabattle.armory;

final class ShowScreen15Task implements Runnable {

	final ProfileScreen screen;

	ShowScreen15Task(ProfileScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		screen.navigator.navigateTo(15);
	}
}
