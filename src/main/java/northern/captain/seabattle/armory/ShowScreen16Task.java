/*
 * Navigates the profile screen to screen 16 when run after a fade-out.
 */
package northern.captain.seabattle.armory;

final class ShowScreen16Task implements Runnable {

	final ProfileScreen screen;

	ShowScreen16Task(ProfileScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		screen.navigator.navigateTo(16);
	}
}
