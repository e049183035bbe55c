/*
 * Profile screen button handler whose touch calls the screen's onConfirm; back is always reported
 * as handled.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.actions.ButtonListener;

final class ReloadOnTouchListener extends ButtonListener {

	final ProfileScreen screen;

	ReloadOnTouchListener(ProfileScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean canHandleBack() {
		return true;
	}

	@Override
	public final void onTouch(com.badlogic.gdx.f.a.f actor, float x,
			float y) {
		screen.onConfirm();
	}

}
