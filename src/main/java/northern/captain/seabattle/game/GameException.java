/*
 * Checked base exception for the game package, with an empty, a message and a cause constructor.
 */
package northern.captain.seabattle.game;

public class GameException
  extends Exception
{
  public GameException() {}

  public GameException(String message) { super(message); }

  public GameException(Throwable cause) {
    super(cause);
  }
}
