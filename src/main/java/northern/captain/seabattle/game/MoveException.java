/*
 * Checked GameException subtype that takes an optional message and adds no state.
 */
package northern.captain.seabattle.game;

public final class MoveException
  extends GameException
{
  public MoveException() {}

  public MoveException(String message) { super(message); }
}
