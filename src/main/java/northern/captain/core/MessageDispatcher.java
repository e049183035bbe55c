/*
 * Turns game notices into player-visible text. A notice's code maps to a text key, and the key's
 * translation is formatted with the player. The result is shown through showText, or in a modal
 * InfoDialog when the notice is important. The static helpers forward to MessageHandler's show or
 * dispatch, which act on the shared instance. showText is empty here, so visible output comes from
 * an override.
 */
package northern.captain.core;

import java.util.HashMap;
import java.util.Map;

import northern.captain.seabattle.ActionDispatcher;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;
import northern.captain.seabattle.ui.style.FontSettings;

public class MessageDispatcher extends MessageHandler {

	/**
	 * Maps notice codes to text keys; a code absent here yields null text or no message.
	 */
	protected Map messages;

	protected MessageDispatcher() {
		super();
		this.messages = new HashMap();
		// This runs from the constructor, so an override sees its subclass's fields still at their
		// default values.
		initMessages();
	}

	/** Subclasses fill the notice-code to text-key map here. */
	public void initMessages() {
	}

	public String resolveText(PlayerRecord player, Notice notice) {
		String key = (String) messages.get(notice.code);
		return key == null ? null
				: notice.format(player, FontSettings.instance.getText(key));
	}

	protected void handleEvent(int msgId, PlayerRecord player,
			Notice notice) {
		if (enabled == false) {
			return;
		}
		if (notice != null) {
			String key = (String) messages.get(notice.code);
			if (key == null) {
				return;
			}
			key = notice.format(player, FontSettings.instance.getText(key));
			// An important notice waits in a dialog; its action runs when OK is pressed, through
			// DialogOkListener.
			if (notice.important == true) {
				InfoDialog infoDialog = new InfoDialog();
				infoDialog.setOkAction("okLbl", new DialogOkListener(this,
						infoDialog, player, notice));
				infoDialog.setInfo(key);
				infoDialog.setTitle(FontSettings.instance.getText(
						msgId == 1 ? "warnLbl" : "infoLbl"));
				infoDialog.show();
				return;
			}
			showText(msgId, key, true);
			key = "Toast: " + key;
			// Other notices execute right after their text is shown.
			ActionDispatcher.getInstance().execute(player, notice);
		}
	}

	protected String lookupText(PlayerRecord player, Notice notice) {
		String key = (String) messages.get(notice.code);
		return key == null ? null
				: notice.format(player, FontSettings.instance.getText(key));
	}

	protected void displayMessage(int msgType, String text, boolean queue) {
		// Type 3 is shown even while messages are disabled, as type 1.
		if (enabled == false && msgType != 3) {
			return;
		}
		if (text != null) {
			showText(msgType == 3 ? 1 : msgType, text,
					queue);
		}
	}

	public void showText(int msgType, String text, boolean queue) {
	}

	// The static names callers use for MessageHandler's show and dispatch.
	public static void showMessage(int msgType, String text, boolean queue) { show(msgType, text, queue); }
	public static void post(int msgType, String text, boolean queue) { show(msgType, text, queue); }
	public static void showMessage(int msgId, PlayerRecord player, Notice notice) { dispatch(msgId, player, notice); }
	public static void show(int msgId, PlayerRecord player, Notice notice) { dispatch(msgId, player, notice); }
	public static void send(int msgId, PlayerRecord player, Notice notice) { dispatch(msgId, player, notice); }
	public static void postNotice(int msgId, PlayerRecord player, Notice notice) { dispatch(msgId, player, notice); }

	public void onMessage(int i, String msg, int j) {
	}

	public void dismissAll() {
	}

	public final void setEnabled(boolean state) {
		enabled = state;
	}
}
