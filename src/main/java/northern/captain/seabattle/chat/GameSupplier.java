/*
 * Supplies the ShipPlacementScreen that WeaponScreen and its weapon listeners act on.
 */
package northern.captain.seabattle.chat;

import northern.captain.seabattle.ShipPlacementScreen;

public interface GameSupplier {
  public abstract ShipPlacementScreen getGame();
}
