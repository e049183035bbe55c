/*
 * Drives the slot-5 weapon button on the placement board. A press on an unlocked window first
 * takes back a fleet ship whose getDelay is 5. Otherwise, if usage is free or a charge can be
 * spent, it starts a WeaponPlacementState drag, and the later move and release events go through
 * the inherited handlers. After a release, the fleet selection is cleared when the board's
 * aircarrier check returns true.
 */
package northern.captain.seabattle.chat;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.ShipPlacementScreen;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.scores.GameListener;
import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.scores.ShipFactory;
import northern.captain.seabattle.scores.UserRegistry;
import northern.captain.seabattle.render.DefaultDrawableFactory;
import northern.captain.seabattle.render.Drawable;
import northern.captain.seabattle.ui.AssetPaths;

final class ClassicSelectListener extends WeaponSelectListener {
  
  final WidgetResources context;
  
  ClassicSelectListener(WeaponScreen weaponScreen, WidgetResources context) {
    super(weaponScreen, 5);
    this.context = context;
  }
  
  /**
   * Builds the dragged view through the default drawable factory, then swaps in the classic icon
   * sprite from the shared atlas.
   */
  @Override
  final Drawable createWeapon(ShipPlacementScreen screen) {
    Drawable result = DefaultDrawableFactory.getInstance().create(ShipFactory.getInstance().createShip(10, 1), screen.getViewport(), 8);
    result.setSprite(AssetPaths.Distances.getSprite(context.atlas, "v3_arm_icon_classic"));
    return result;
  }
  
  /**
   * Only one matching ship is removed per press, since the loop returns on the first match; that
   * tap returns false and starts no drag.
   */
  @Override
  public final boolean touchDown(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
    Rank rank = (Rank)UserRegistry.getInstance().getOrCreate(owner.stats.playerName);
    if(!owner.locked) {
      ShipPlacementScreen game = owner.listener.getGame();
      for(Object item : game.getFleet().getItems()) {
        GameListener gameListener = (GameListener)item;
        // already placed: take it back instead of starting a new drag
        if((gameListener instanceof Ship) && gameListener.getDelay() == 5) {
          GameBase.getInstance().getListener().playSound(10, false);
          game.getFleet().remove(gameListener);
          game.setAircarrierState(false);
          owner.refresh();
          return false;
        }
      }
    }
    // isFree is checked first, so when usage is free both the count test and tryUse are skipped
    // and nothing is spent.
    if(!owner.locked && (owner.stats.usage.isFree()
        || rank.getCount(slot) - owner.stats.usage.used[slot] > 0 && owner.stats.usage.tryUse(slot))) {
      ShipPlacementScreen game = owner.listener.getGame();
      WeaponPlacementState state = new WeaponPlacementState(this, game, game);
      game.setPendingDrag(state);
      state.shipView = createWeapon(game);
      // Unlike the base listener, the board itself becomes the reference actor, so the inherited
      // touchDragged and touchUp convert later positions into the board's own coordinates.
      this.actor = game;
      event.a(this.actor, point);
      return game.touchDown(point.d, point.e);
    }
    GameBase.getInstance().getListener().playSound(6, false);
    return false;
  }
  
  @Override
  public final void touchUp(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
    super.touchUp(event, x, y, pointer, button);
    ShipPlacementScreen game = owner.listener.getGame();
    if(game.checkAircarrier()) {
      game.getFleet().setSelection(-1);
    }
  }
  
}
