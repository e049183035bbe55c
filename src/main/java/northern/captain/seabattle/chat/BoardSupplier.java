/*
 * Supplies the GameScreen board that a caller acts on.
 */
package northern.captain.seabattle.chat;

import northern.captain.seabattle.GameScreen;

public interface BoardSupplier {
  public abstract GameScreen getBoard();
}
