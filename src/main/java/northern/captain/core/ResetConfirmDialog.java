/*
 * Builds a fresh ConfirmDialog on every show and keeps it so hide can dismiss it. The button
 * listeners get this object so they can call hide and performReset.
 */
package northern.captain.core;

import northern.captain.seabattle.GameBase;

/**
 * Asks before resetting the game state: OK hides the dialog and resets, cancel only closes it.
 */
public final class ResetConfirmDialog {
	private ConfirmDialog dialog;

	public final void show(String title, String info) {
		dialog = new ConfirmDialog();
		dialog.setTitleAndInfo(title, info);
		dialog.setOkAction("okLbl", new ResetListener(this));
		dialog.setCancelAction("cancel", new NoopListener(this));
		dialog.build();
	}

	public final void hide() {
		if (dialog != null) {
			dialog.hide();
			dialog = null;
		}
	}

	public final void performReset() {
		// Resets first and then refreshes, so the screen redraws from the reset state.
		GameBase.getInstance().reset();
		GameBase.getInstance().refresh();
	}
}
