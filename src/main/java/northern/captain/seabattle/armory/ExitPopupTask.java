/*
 * Navigates the owner's profile screen to screen 13 once the fade-out finishes.
 */
package northern.captain.seabattle.armory;

final class ExitPopupTask implements Runnable {

	final ExitPopupOwner owner;

	ExitPopupTask(ExitPopupOwner owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.screen.navigator.navigateTo(13);
	}
}
