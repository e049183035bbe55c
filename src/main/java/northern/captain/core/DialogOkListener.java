/*
 * OK listener for an important notice's InfoDialog. It accepts each press and, when acted on,
 * hides the dialog and only then executes the notice for the player through ActionDispatcher, so
 * the notice's action waits for the OK.
 */
package northern.captain.core;

import northern.captain.seabattle.ActionDispatcher;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;
import northern.captain.seabattle.actions.ButtonListener;

final class DialogOkListener extends ButtonListener {
	final MessageDispatcher outer;
	final InfoDialog dialog;
	final PlayerRecord context;
	final Notice message;

	DialogOkListener(MessageDispatcher outer, InfoDialog dialog,
			PlayerRecord context, Notice message) {
		this.outer = outer;
		this.dialog = dialog;
		this.context = context;
		this.message = message;
	}

	@Override
	public final boolean onPressed() {
		return true;
	}

	@Override
	public final void a(com.badlogic.gdx.f.a.f event, float x,
			float y) {
		this.dialog.hideDialog();
		ActionDispatcher.getInstance().execute(this.context,
				this.message);
		super.a(event, x, y);
	}
}
