package northern.captain.seabattle.game;

/**
 * Checked game exception raised for setup errors.
 */
public final class SetupException
  extends GameException
{
  public SetupException() {}

  public SetupException(String message) { super(message); }
}
