/*
 * Handles presses on a button that spends one charge of power-up slot 3 and then runs the window's
 * shuffle action. The charge is taken on touch down, since clicked does nothing; when no charge
 * can be spent, sound 6 plays instead.
 */
package northern.captain.seabattle.chat;

import northern.captain.core.log.LoggerProvider;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.scores.PowerUps;
import northern.captain.seabattle.scores.UserRegistry;
import northern.captain.seabattle.actions.ButtonListener;

final class BuyListener extends ButtonListener {
  
  final WeaponWindow screen;
  final WidgetResources context;
  
  BuyListener(WeaponWindow screen, WidgetResources context) {
    this.screen = screen;
    this.context = context;
  }
  
  @Override
  public final boolean capturesTouch() {
    return true;
  }
  
  /**
   * Available charges are the rank's count for slot 3 minus usage.used[3]; e.g. 2 owned and 2 used
   * gives 0, so tryUse is never reached and false is returned.
   */
  @Override
  public final boolean touchDown(com.badlogic.gdx.f.a.f actor, float x, float y, int pointer, int button) {
    Rank rank = (Rank)UserRegistry.getInstance().getOrCreate(screen.stats.playerName);
    boolean advertCharged = false;
    if(rank.getCount(3) - screen.stats.usage.used[3] > 0) {
      advertCharged = screen.stats.usage.tryUse(3);
      if(advertCharged) {
        LoggerProvider.getInstance().getLogger().logUse(PowerUps.nameOf(3), 1);
        screen.onShuffleClicked(context);
      }
    }
    if(!advertCharged) {
      GameBase.getInstance().getListener().playSound(6, false);
    }
    return advertCharged;
  }
  
  @Override
  public final void clicked(com.badlogic.gdx.f.a.f actor, float x, float y) {
  }
  
}
