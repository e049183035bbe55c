/*
 * Abstract lookup of a GameController by an int, reached through a static instance.
 */
package northern.captain.seabattle.game;

public abstract class PlayerRegistry
{
  public static PlayerRegistry instance;

  public abstract GameController getPlayer(int paramInt);
}
