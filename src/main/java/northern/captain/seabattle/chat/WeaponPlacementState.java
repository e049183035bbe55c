/*
 * Drag state used by ClassicSelectListener. The screen goes to ShipDrag, and finish copies the
 * game viewport's current width and height into the drag.
 */
package northern.captain.seabattle.chat;

import northern.captain.seabattle.ShipDrag;
import northern.captain.seabattle.ShipPlacementScreen;

final class WeaponPlacementState extends ShipDrag {
  
  final ClassicSelectListener owner;
  final ShipPlacementScreen game;
  
  WeaponPlacementState(ClassicSelectListener weaponSelectListener, ShipPlacementScreen screen, ShipPlacementScreen game) {
    super(screen);
    this.owner = weaponSelectListener;
    this.game = game;
  }
  
  @Override
  public final void finish() {
    width = game.getViewport().width;
    height = game.getViewport().height;
  }
  
}
