/*
 * Lets the user drag power-up 2 from a slot actor onto the game board. A press that passes the
 * charge check and the disabled-slot check installs a fresh RadarTool as the board's touch
 * handler. Drags keep feeding positions to that handler's onPress, and a release the handler
 * accepts disables the slot and logs the use. The window is refreshed after every release.
 */
package northern.captain.seabattle.chat;

import com.badlogic.gdx.f.a.b_2;

import northern.captain.core.log.LoggerProvider;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameScreen;
import northern.captain.seabattle.RadarTool;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.scores.PowerUps;
import northern.captain.seabattle.scores.UserRegistry;
import northern.captain.seabattle.actions.ButtonListener;

final class PlacementDragListener extends ButtonListener {
  
  final WeaponWindow screen;
  /**
   * Set on an accepted press and used by touchDragged and touchUp as the coordinate reference; it
   * is null until the first accepted press.
   */
  b_2 dragActor;
  private com.badlogic.gdx.f.a.b.f actor;
  /**
   * Reused buffer that receives each converted touch position.
   */
  com.badlogic.gdx.math.ah point = new com.badlogic.gdx.math.ah();
  int shipType = 2;
  
  PlacementDragListener(WeaponWindow screen, com.badlogic.gdx.f.a.b.f actor) {
    this.screen = screen;
    this.actor = actor;
  }
  
  @Override
  public final boolean capturesTouch() {
    return true;
  }
  
  /**
   * For example, a rank count of 2 with used[2] at 1 leaves 1, so the disabled check and tryUse
   * run; with used[2] at 2 the method plays sound 6 and returns false.
   */
  @Override
  public final boolean touchDown(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
    Rank rank = (Rank)UserRegistry.getInstance().getOrCreate(screen.stats.playerName);
    GameScreen game = screen.source.getBoard();
    boolean pickedUp = false;
    if(rank.getCount(shipType) - screen.stats.usage.used[shipType] > 0) {
      // No charge is spent when the slot is already disabled, because the disabled check runs
      // before tryUse.
      pickedUp = !screen.disabledSlots.contains(actor) && screen.stats.usage.tryUse(shipType);
    }
    if(pickedUp) {
      // the board takes touches in its parent's coordinates, where its touch listener sits
      dragActor = game.getParent();
      event.a(dragActor, point);
      RadarTool radarTool = new RadarTool(game);
      radarTool.init();
      game.setTouchHandler(radarTool);
      radarTool.onPress((int)point.d, (int)point.e);
    } else {
      GameBase.getInstance().getListener().playSound(6, false);
    }
    return pickedUp;
  }
  
  @Override
  public final void touchDragged(com.badlogic.gdx.f.a.f event, float x, float y, int pointer) {
    GameScreen game = screen.source.getBoard();
    event.a(dragActor, point);
    game.getTouchHandler().onPress((int)point.d, (int)point.e);
  }
  
  @Override
  public final void touchUp(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
    GameScreen game = screen.source.getBoard();
    event.a(dragActor, point);
    if(game.getTouchHandler().onRelease((int)point.d, (int)point.e)) {
      screen.disabledSlots.add(actor);
      LoggerProvider.getInstance().getLogger().logUse(PowerUps.nameOf(2), 1);
    }
    screen.refresh();
  }
  
}
