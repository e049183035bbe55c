/*
 * Builds a panel that shows the coins won or lost in the finished game, a total taken from the
 * current roster entry, and a coin image. attach works out both numbers and lays out an amount row
 * and a coin row inside content. show then starts the base fade-in, a spin action on the coin row
 * and a fade-in action on the amount row.
 */
package northern.captain.seabattle.chat;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.v;

import northern.captain.core.ActionProvider;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.game.GameController;
import northern.captain.seabattle.game.scores.FleetLog;
import northern.captain.seabattle.actions.FadeInAction;
import northern.captain.seabattle.actions.SpinScaleAction;

public final class CoinsPanel extends BaseWidget {

  int gain;
  int totalCoins;
  ActionProvider spinAction;
  ActionProvider pulseAction;
  v coinRow;
  v amountRow;
  float elapsed = 0f;

  public CoinsPanel(String id) {
    super(id);
  }

  @Override
  public final void attach(GameBase game, WidgetResources res) {
    super.attach(game, res);

    FleetLog result = game.getState().ownFleetLog;
    // A win gives a positive gain and a loss gives the negated lose points, so losePoints 30 shows
    // as -30.
    gain = result.isWin() ? result.winPoints() : -result.losePoints();

    GameController player = game.getState().shipRoster.getCurrent();
    // With no current roster entry, the total falls back to 123.
    totalCoins = player == null ? 123 : player.getFactory().getPrice();

    g gainLabel = res.uiSkin.findLabel("dcoins_val");
    // Non-negative gains get a plus sign: 5 prints +5, 0 prints +0 and -3 prints -3.
    gainLabel.a((gain >= 0 ? "+" + gain : "" + gain));

    amountRow = new v();
    amountRow.e(gainLabel).f().g();
    amountRow.b(true);
    amountRow.O();

    g totalLabel = res.uiSkin.findLabel("tcoins_val");
    totalLabel.a("(" + totalCoins + ")");
    amountRow.e(totalLabel).l().c().f().i();

    f coinImage = res.uiSkin.findImage("coin_img", res.atlas);
    spinAction = new SpinScaleAction(-360f, coinImage.m() * 3.1f);
    pulseAction = new FadeInAction(0.8f);

    coinRow = new v();
    coinRow.e(coinImage).a(coinImage.m()).b(coinImage.n());
    coinRow.d(coinImage.m() / 2f, coinImage.n() / 2f);
    coinRow.b(true);

    content.e(amountRow).g().h()
           .i(totalLabel.k())
           .h(totalLabel.l());
    content.e(coinRow).i().j()
           .i(coinImage.k())
           .j(coinImage.l())
           .a(coinImage.m())
           .b(coinImage.n());
    root.f(content)
         .h(gainLabel.l())
         .i(gainLabel.k());

    this.fadeIn = new FadeInAction(0.8f);
  }

  @Override
  public final void show() {
    super.show();
    // elapsed starts at 0, so the spin action is built with 0.8 and the amount action with 2 until
    // elapsed changes.
    coinRow.a(spinAction.createAction(0.8f + elapsed));
    amountRow.a(pulseAction.createAction(2 + elapsed));
  }
}
