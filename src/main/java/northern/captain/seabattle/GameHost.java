package northern.captain.seabattle;

import northern.captain.core.Persistable;
import northern.captain.seabattle.fieldview.FieldView;
import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.game.GameSession;
import northern.captain.seabattle.game.GameView;
import northern.captain.seabattle.game.Round;
import northern.captain.seabattle.screen.GameNavigator;

/**
 * Gives access to the session, round, navigator, shared GameState and views, and is also
 * persisted.
 */
public interface GameHost extends Persistable {
  /**
   * Builds a session from two boards.
   */
  GameSession createSession(Board board, Board board2);

  /**
   * Looks up the round for the given player name.
   */
  Round getRound(String playerName);

  public GameNavigator getNavigator();
  public void setNavigator(GameNavigator navigator);

  GameState getState();

  public void setOpponentName(String s);
  public GameView getView();
  public FieldView getFieldView(String tag);

  public void resetGame();

  public String getPlayerName();
  public String getOpponentName();
}
