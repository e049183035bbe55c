/*
 * OK button handler for the armory screen: a touch fades out and lets ShowScreen18Task open screen
 * 18. Back leaves screen 18 and reports handled.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.actions.ButtonListener;

final class ConfirmTouchListener extends ButtonListener {
	
	final ArmoryScreen screen;

	ConfirmTouchListener(ArmoryScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean canHandleBack() {
		screen.navigator.leaveScreen(18);
		return true;
	}

	@Override
	public final void onTouch(com.badlogic.gdx.f.a.f actor, float x, float y) {
		screen.runWithFadeOut(new ShowScreen18Task(this));
	}
}
