/*
 * isDismissed is the one query a controller can make. Every other method reports messages, errors,
 * the player's turn or notices, or switches the busy and progress display.
 */
package northern.captain.seabattle.game;

import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;

/**
 * How a game controller reports to the screen in front.
 */
public interface ViewCallbacks {
	public void showMessage(String message);

	public void showError(Exception error, String message);

	public void showPlayerTurn(PlayerRecord player, Notice notice);

	public void showPlayerMessage(PlayerRecord player, String message);

	public void setBusy(boolean busy);

	public void hideProgress();

	public boolean isDismissed();
}
