/*
 * Implemented by placeable objects: a setup hook per board, plus a delay.
 */
package northern.captain.seabattle.scores;

import northern.captain.seabattle.game.Board;

public interface GameListener {
  public void onSetup( Board board );

  public int getDelay();
}
