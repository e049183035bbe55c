/*
 * Declares the game's service hub as chains of default methods that forward to each other, with
 * only createBoard and getPrefix left abstract. Most chains end in a pair that calls each other,
 * such as createBattle and createGameSession or advanceCounter and tick. An implementation has to
 * override one member of each pair it uses, or the call recurses until the stack overflows.
 * getServiceUuid is the only default with a body of its own.
 */
package northern.captain.seabattle;

import northern.captain.core.Persistable;
import northern.captain.seabattle.fieldview.FieldView;
import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.game.GameSession;
import northern.captain.seabattle.game.GameView;
import northern.captain.seabattle.game.Round;
import northern.captain.seabattle.scores.GameConfig;
import northern.captain.seabattle.screen.GameNavigator;

/**
 * Gives access to the session, round, navigator, shared GameState and views, and is also
 * persisted.
 * GameModule and ZentaLioFactory implement it under two sets of names and callers use a third:
 * each name hands on to the other, so either implementation answers every name.
 */
public interface GameHost extends Persistable {
  /**
   * createSession, createGameSession and createRoster all funnel into createBattle.
   */
  default GameSession createSession(Board board, Board board2) { return createBattle(board, board2); }
  default GameSession createBattle(Board board, Board board2) { return createGameSession(board, board2); }
  default GameSession createGameSession(Board board, Board board2) { return createBattle(board, board2); }
  default GameSession createRoster(Board board, Board board2) { return createBattle(board, board2); }

  default Round getRound(String playerName) { return createPlayer(playerName); }
  default Round createPlayer(String playerName) { return createRound(playerName); }
  default Round createRound(String playerName) { return createPlayer(playerName); }

  public default GameNavigator getNavigator() { return newSession(); }
  default GameNavigator newSession() { return createAssetLoader(); }
  default GameNavigator createAssetLoader() { return newSession(); }
  public default void setNavigator(GameNavigator navigator) { registerHandlers(navigator); }
  default void attach(GameNavigator navigator) { registerHandlers(navigator); }
  default void registerHandlers(GameNavigator navigator) { registerScreens(navigator); }
  default void registerScreens(GameNavigator navigator) { registerHandlers(navigator); }

  default GameState getState() { return createSettings(); }
  default GameState createSettings() { return createState(); }
  default GameState createState() { return createSettings(); }

  /**
   * setOpponentName, openUri and openInput all end in sendResult, which loops with
   * setMakePlayable.
   */
  public default void setOpponentName(String s) { sendResult(s); }
  default void openUri(String uri) { sendResult(uri); }
  default void openInput(String uri) { sendResult(uri); }
  default void sendResult(String url) { setMakePlayable(url); }
  default void setMakePlayable(String url) { sendResult(url); }
  public default GameView getView() { return createBoard(); }
  GameView createBoard();
  /**
   * The tag passes unchanged through createRenderer to createSession(String), which is separate
   * from the Board overload above.
   */
  public default FieldView getFieldView(String tag) { return createRenderer(tag); }
  default FieldView createRenderer(String tag) { return createSession(tag); }
  default FieldView createSession(String tag) { return createRenderer(tag); }

  public default void resetGame() { advanceCounter(); }
  default void flush() { advanceCounter(); }
  default void advanceCounter() { tick(); }
  default void tick() { advanceCounter(); }

  /**
   * getPlayerName and getKeyPrefix both return the abstract getPrefix directly, so they need no
   * override.
   */
  public default String getPlayerName() { return getPrefix(); }
  default String getKeyPrefix() { return getPrefix(); }
  String getPrefix();
  /**
   * getOpponentName resolves through getGameId, which loops with getUniqueId.
   */
  public default String getOpponentName() { return getGameId(); }
  default String getGameId() { return getUniqueId(); }
  default String getUniqueId() { return getGameId(); }
  /**
   * Converts the shared GameConfig.GAME_UUID on every call.
   */
  default String getServiceUuid() { return GameConfig.GAME_UUID.toString(); }
}
