/*
 * Base for screens that talk over the current core screen's channel. connect fetches the channel
 * once, attaches this screen and opens it. disconnect detaches the listener, then resumes and
 * drops the dialog. JSON passed to fromJson2 goes to whatever mergeFrom last registered. Errors
 * and status go to listener, and a GameException also forces a disconnect.
 */
package northern.captain.seabattle.screen;

import northern.captain.core.Channel;
import northern.captain.core.ScreenController;
import northern.captain.seabattle.GameState;
import northern.captain.seabattle.game.GameException;
import northern.captain.seabattle.game.JsonSyncable;
import northern.captain.seabattle.game.ViewCallbacks;
import northern.captain.seabattle.armory.BaseScreen;

import org.json.JSONObject;

/**
 * Base class for screens that talk to the server over a channel
 */
public abstract class NetworkScreen extends BaseScreen implements JsonSyncable {
	
	/**
	 * Server channel, created on first connect
	 */
	protected Channel task;
	
	/**
	 * Receives the JSON passed to fromJson2
	 */
	private JsonSyncable responseListener;
	
	/**
	 * Progress dialog
	 */
	protected ScreenController dialog;

	/**
	 * Receives errors and status messages
	 */
	protected ViewCallbacks listener;

	/**
	 * @param navigator
	 * @param host
	 */
	public NetworkScreen(GameNavigator navigator,
			GameState host) {
		super(navigator, host);
	}
	
	@Override
	public final void reset() {
	}

	@Override
	public final void mergeObject(Object browser) {
		
	}

	@Override
	public final void mergeFrom(JsonSyncable browser) {
		this.responseListener = browser;
	}

	@Override
	public final void fromJson2(JSONObject r) {
		// Throws NullPointerException if mergeFrom has not been called first.
		this.responseListener.fromJson2(r);
	}
	
	@Override
	public final void logError(Exception e, String shortMsg) {
		if (listener != null) {
			listener.showError(e, shortMsg);
		}
		
		// A GameException disconnects even when no listener is set.
		if (e instanceof GameException) {
			disconnect();
		}
	}

	@Override
	public final void setStatus(String message) {
		if (listener != null)
			listener.showMessage(message);
	}

	public void connect() {
		if (task == null) {
			task = northern.captain.core.Screen.getCurrent().getChannel();
		}
			
		task.attach(this);
		task.open();
		
		{
			// The check runs straight after open, so a channel that has not yet reached state 2 is
			// closed again.
			if (!task.isOpen() || task.getState() != 2) {
				task.close();
			}
		}
	}

	public final void disconnect() {
		// The channel is kept in task, so a later connect reuses it.
		if (task != null)
			task.setListener(null);
		if (dialog != null)
			dialog.resume();
		dialog = null;
	}
}
