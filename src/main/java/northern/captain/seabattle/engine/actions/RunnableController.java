/*
 * The dialog helper is built lazily by the first call that actually runs on the UI thread, and
 * every public call except isActive goes through onUi.
 */
package northern.captain.seabattle.engine.actions;

import northern.captain.core.ScreenController;
import northern.captain.seabattle.actions.ButtonListener;
import northern.captain.seabattle.androlib.ui.Globals;
import northern.captain.seabattle.androlib.ui.ProgressDialogHelper;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;

/**
 * Progress dialog controller handed out by FutureFactory.post: every call is carried out on the UI
 * thread (at once when made there, so isActive answers for the calls made before it), and
 * cancelling the dialog posts the given runnable (if any) to the game thread.
 */
public final class RunnableController implements ScreenController {
	private final Runnable onCancel;
	private ProgressDialogHelper dialog;

	public RunnableController(Runnable onCancel) {
		this.onCancel = onCancel;
	}

	private ProgressDialogHelper dialog() {
		if (dialog == null) {
			// The listener's argument is ignored; a cancel does nothing more when no runnable was
			// given.
			dialog = new ProgressDialogHelper(Globals.activity, d -> {
				if (onCancel != null) {
					com.badlogic.gdx.g.a.a(onCancel);
				}
			});
		}
		return dialog;
	}

	private void onUi(Runnable r) {
		// Runs the call at once when no handler is set or the caller is already on the handler's
		// looper; otherwise it posts it, and posted calls run later in the order they were posted.
		if (Globals.handler != null && Globals.handler.getLooper() != android.os.Looper.myLooper()) {
			Globals.handler.post(r);
		} else {
			r.run();
		}
	}

	@Override
	public void showScreen(String message) {
		onUi(() -> dialog().showScreen(message));
	}

	@Override
	public void showDialog(String yesLabel, ButtonListener yesAction, String noLabel, ButtonListener noAction) {
		onUi(() -> dialog().showDialog(yesLabel, yesAction, noLabel, noAction));
	}

	@Override
	public void applyEffect(PlayerRecord player, Notice notice) {
		onUi(() -> dialog().applyEffect(player, notice));
	}

	@Override
	public boolean isActive() {
		// Reads the field directly rather than through onUi, so it answers false until the first
		// posted call has created the dialog.
		return dialog != null && dialog.isActive();
	}

	@Override
	public void pause() {
		onUi(() -> dialog().pause());
	}

	@Override
	public void resume() {
		onUi(() -> dialog().resume());
	}

	@Override
	public void dispose() {
		onUi(() -> dialog().dispose());
	}
}
