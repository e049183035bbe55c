/*
 * Callback that receives the board after its field changes.
 */
package northern.captain.seabattle.scores;

import northern.captain.seabattle.game.Board;

public interface FieldObserver {
  public void onFieldChanged( Board board );
}
