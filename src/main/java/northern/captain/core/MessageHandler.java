/*
 * Static forwarders hand notice lookups, notices and plain text to one shared instance, whose
 * abstract hooks do the work; the enabled flag lets implementations mute output.
 */
package northern.captain.core;

import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;

public abstract class MessageHandler {

	/**
	 * Null until assigned; every static forwarder dereferences it, so it must be set before the
	 * first message.
	 */
	protected static MessageHandler instance;
	protected boolean enabled = true;
	protected long lastShown = 0;
	protected int shownCount = 0;

	public static MessageHandler getInstance() {
		return instance;
	}

	public static String getMessage(PlayerRecord player, Notice notice) {
		return instance.lookupText(player, notice);
	}

	public static void dispatch(int msgId, PlayerRecord player, Notice notice) {
		instance.handleEvent(msgId, player, notice);
	}

	public static void show(int msgType, String text, boolean queue) {
		instance.displayMessage(msgType, text, queue);
	}

	public abstract void onMessage(int msgType, String text,
			int arg);

	public abstract void setEnabled(boolean enabled);

	public abstract void dismissAll();
	
	public abstract String resolveText(final PlayerRecord player, final Notice notice);
	
	protected abstract String lookupText(final PlayerRecord player, final Notice notice);
	
	protected abstract void displayMessage(final int msgType, final String text,
			final boolean queue);
	
	protected abstract void handleEvent(final int msgId, final PlayerRecord player,
			final Notice notice);
}
