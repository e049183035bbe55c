/*
 * Confirm listener for the reset dialog: it accepts each press and, when acted on, hides the
 * dialog before performing the reset.
 */
package northern.captain.core;

import northern.captain.seabattle.actions.ButtonListener;

final class ResetListener extends ButtonListener {
	final ResetConfirmDialog owner;

	ResetListener(ResetConfirmDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void a(com.badlogic.gdx.f.a.f event, float x,
			float y) {
		this.owner.hide();
		this.owner.performReset();
	}

	@Override
	public final boolean onPressed() {
		return true;
	}
}
