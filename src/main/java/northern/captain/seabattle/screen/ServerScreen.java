/*
 * Makes itself the listener of NetworkScreen, so errors and status from the base class reach its
 * own dialog. showProgress creates the dialog on first use, and showMessage updates its text.
 * showError either ends the session on a GameException or adds a running count to the dialog text.
 * acceptsJson accepts only usaved and uok messages.
 */
package northern.captain.seabattle.screen;

import northern.captain.core.MessageDispatcher;
import northern.captain.core.PlatformBridge;
import northern.captain.seabattle.GameState;
import northern.captain.seabattle.game.GameException;
import northern.captain.seabattle.game.ViewCallbacks;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network screen that reports its own progress and errors
 */
public abstract class ServerScreen extends NetworkScreen implements ViewCallbacks {

	/**
	 * How many errors has been received
	 */
	protected int errorCount;

	/**
	 * @param navigator
	 * @param host
	 */
	public ServerScreen(GameNavigator navigator,
			GameState host) {
		super(navigator, host);
		// Set here so that logError and setStatus in NetworkScreen call this screen's showError
		// and showMessage.
		this.listener = this;
	}
	
	@Override
	public boolean acceptsJson(JSONObject dataObject) {
		boolean r = false;
		try {
			// getString throws JSONException when type is missing, and the catch turns that into
			// false.
			final String key = dataObject.getString("type");
			if (key != null) {
				if (key.equals("usaved")) {
					r = true;
				} else if (key.equals("uok")) {
					r = true;
				}			
			}
		} catch (JSONException e) {
			
		}
		return r;
	}

	public final void showProgress(String message) {
		if (dialog == null)
		{
			// The dialog is reused until disconnect clears it, so only the first call after a
			// disconnect posts a CancelAction.
			dialog = PlatformBridge.getInstance().post(new CancelAction(this));
		}
		dialog.showScreen(message);
	}

	@Override
	public void showMessage(String text) {
		if (dialog != null)
			dialog.showScreen(text);
	}

	@Override
	public void hideProgress() {

	}

	@Override
	public void setBusy(boolean state)
	{
		// Any setBusy call, true or false, disconnects.
		this.disconnect();
	}

	@Override
	public void showError(Exception error, String text) {
		
		if (error instanceof GameException) {
			if (dialog != null) {
				dialog.resume();
			}
			MessageDispatcher.showMessage(1, error.getMessage(), true);
			this.disconnect();
		} else {
			errorCount++;
			// With errorCount at 2 and text "retry", the dialog shows "retry [2]".
			if (dialog != null)
				dialog.showScreen(text + " [" + errorCount + "]");
		}
	}
	
	@Override
	public void showPlayerTurn(PlayerRecord player, Notice notice) {
		
	}

	@Override
	public void showPlayerMessage(PlayerRecord player, String message) {
		
	}

	@Override
	public boolean isDismissed() {
		return false;
	}

	@Override
	public void connect() {
		// Reset on each connect so the bracketed count starts from 1 for every session.
		errorCount = 0;
		super.connect();
	}

}
