package northern.captain.core;

import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;
import northern.captain.seabattle.actions.ButtonListener;

public interface ScreenController {

	/**
	 * Shows the text, or the text of a key, as the dialog's message; null closes the dialog.
	 */
	public void showScreen(String arg);

	/**
	 * Shows a dialog with a title, body text, and listeners for confirm and the alternative.
	 */
	public void showDialog(String string, ButtonListener okAction,
			String bodyText, ButtonListener noopAction);

	/**
	 * Applies a notice's effect to the player's screen.
	 */
	public void applyEffect(PlayerRecord facade, Notice event);
	
	public boolean isActive();

	public void pause();

	public void resume();
	
	public void dispose();

	// The names the screens use for closing the dialog and changing its text.
	default void dismiss() { resume(); }
	default void setMessage(String text) { showScreen(text); }
}
