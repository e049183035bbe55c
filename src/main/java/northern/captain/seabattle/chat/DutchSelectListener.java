/*
 * Weapon button listener for slot 1. It keeps all base touch handling and only changes the
 * drawable dragged onto the board, which is built from ship factory arguments 7 and 1.
 */
package northern.captain.seabattle.chat;

import northern.captain.seabattle.ShipPlacementScreen;
import northern.captain.seabattle.scores.ShipFactory;
import northern.captain.seabattle.render.DefaultDrawableFactory;
import northern.captain.seabattle.render.Drawable;

final class DutchSelectListener extends WeaponSelectListener {
  
  DutchSelectListener(WeaponScreen weaponScreen) {
    super(weaponScreen, 1);
  }
  
  @Override
  final Drawable createWeapon(ShipPlacementScreen screen) {
    return DefaultDrawableFactory.getInstance().create(ShipFactory.getInstance().createShip(7, 1), screen.getViewport(), 8);
  }
  
}
