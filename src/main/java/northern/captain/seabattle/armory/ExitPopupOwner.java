/*
 * Exit handler for the profile screen: back leaves screen 13 only when validateName passes and
 * otherwise reports unhandled. A touch fades out and lets ExitPopupTask open screen 13 without
 * validating.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.actions.ButtonListener;

final class ExitPopupOwner extends ButtonListener {

	final ProfileScreen screen;

	ExitPopupOwner(ProfileScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean canHandleBack() {
		if (screen.validateName()) {
			screen.navigator.leaveScreen(13);
			return true;
		}
		return false;
	}
	
	@Override
	public final void onTouch(com.badlogic.gdx.f.a.f actor, float x, float y) {
		screen.runWithFadeOut(new ExitPopupTask(this));
	}
}
