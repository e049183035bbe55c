/*
 * Base listener for weapon buttons. A press charges the button's slot and starts a ShipDrag on the
 * placement board. Move and release events are then converted into the stored actor's coordinates
 * and forwarded to the board. createWeapon is the hook that subclasses override to supply the
 * dragged drawable, and each release refreshes the owning window so the counts update.
 */
package northern.captain.seabattle.chat;

import com.badlogic.gdx.f.a.b_2;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.ShipDrag;
import northern.captain.seabattle.ShipPlacementScreen;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.scores.ShipFactory;
import northern.captain.seabattle.scores.UserRegistry;
import northern.captain.seabattle.render.DefaultDrawableFactory;
import northern.captain.seabattle.render.Drawable;
import northern.captain.seabattle.actions.ButtonListener;

class WeaponSelectListener extends ButtonListener {
  
  final WeaponScreen owner;
  b_2 actor;
  int slot;
  com.badlogic.gdx.math.ah point = new com.badlogic.gdx.math.ah();
  
  WeaponSelectListener(WeaponScreen weaponScreen, int slot) {
    this.owner = weaponScreen;
    this.slot = slot;
  }
  
  @Override
  public final boolean capturesTouch() {
    return true;
  }
  
  /**
   * The checks run in order: window not locked, no aircarrier placed yet, a free charge, then
   * tryUse. The && means tryUse runs only when owned minus used is above zero; e.g. 3 owned and 3
   * used gives 0, so nothing is spent.
   */
  @Override
  public boolean touchDown(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
    Rank rank = (Rank)UserRegistry.getInstance().getOrCreate(owner.stats.playerName);
    ShipPlacementScreen game = owner.listener.getGame();
    boolean pickedUp = false;
    if(!owner.locked) {
      pickedUp = !game.isAircarrierPlaced();
    }
    if(pickedUp) {
      pickedUp = rank.getCount(slot) - owner.stats.usage.used[slot] > 0 && owner.stats.usage.tryUse(slot);
    }
    if(pickedUp) {
      ShipDrag drag = new ShipDrag(game);
      game.setPendingDrag(drag);
      // The view is set after the drag is handed to the board, and the board's answer to the press
      // becomes this method's result.
      drag.shipView = createWeapon(game);
      // the board takes touches in its parent's coordinates, where its touch listener sits
      this.actor = game.getParent();
      event.a(this.actor, point);
      pickedUp = game.touchDown(point.d, point.e);
    } else {
      GameBase.getInstance().getListener().playSound(6, false);
    }
    return pickedUp;
  }
  
  Drawable createWeapon(ShipPlacementScreen screen) {
    return DefaultDrawableFactory.getInstance().create(ShipFactory.getInstance().createShip(6, 1), screen.getViewport(), 8);
  }
  
  @Override
  public final void touchDragged(com.badlogic.gdx.f.a.f event, float x, float y, int pointer) {
    ShipPlacementScreen game = owner.listener.getGame();
    event.a(actor, point);
    game.touchDragged(point.d, point.e);
  }
  
  @Override
  public void touchUp(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
    ShipPlacementScreen game = owner.listener.getGame();
    event.a(actor, point);
    game.touchUp(point.d, point.e);
    owner.refresh();
  }
  
}
