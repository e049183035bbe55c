package northern.captain.seabattle.scores;

/**
 * FlexibleShip implements this with an empty onSetup and delay 1.
 */
public interface GameListener {
  public void onSetup( Board board );

  public int getDelay();
}
