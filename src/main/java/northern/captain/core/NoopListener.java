/*
 * Button listener that accepts every press and does nothing when acted on, for a dialog choice
 * with no effect.
 */
package northern.captain.core;

import northern.captain.seabattle.actions.ButtonListener;

final class NoopListener extends ButtonListener {
	
	final ResetConfirmDialog owner;

	NoopListener(ResetConfirmDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void a(com.badlogic.gdx.f.a.f event, float x,
			float y) {
	}

	@Override
	public final boolean onPressed() {
		return true;
	}
}
