package northern.captain.seabattle.game;

/**
 * Unchecked state error that carries no message.
 */
public final class StateException
  extends RuntimeException
{
  public StateException() {}
}
