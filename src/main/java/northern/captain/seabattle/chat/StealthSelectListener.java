package northern.captain.seabattle.chat;

import northern.captain.seabattle.ShipPlacementScreen;
import northern.captain.seabattle.scores.ShipFactory;
import northern.captain.seabattle.render.DefaultDrawableFactory;
import northern.captain.seabattle.render.Drawable;

/**
 * Slot 4 listener. It drags ship type 11 instead of the base type 6.
 */
final class StealthSelectListener extends WeaponSelectListener {
  
  StealthSelectListener(WeaponScreen weaponScreen) {
    super(weaponScreen, 4);
  }
  
  @Override
  final Drawable createWeapon(ShipPlacementScreen screen) {
    return DefaultDrawableFactory.getInstance().create(ShipFactory.getInstance().createShip(11, 1), screen.getViewport(), 8);
  }
  
}
