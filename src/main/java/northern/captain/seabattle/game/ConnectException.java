/*
 * Checked GameException subtype that takes an optional message and adds no state.
 */
package northern.captain.seabattle.game;

public final class ConnectException
  extends GameException
{
  public ConnectException() {}

  public ConnectException(String message) { super(message); }
}
