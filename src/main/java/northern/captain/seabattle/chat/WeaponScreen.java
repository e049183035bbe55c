/*
 * Shows a panel of four weapon buttons with charge labels, each wired to a select listener for
 * slot 0, 4, 1 or 5. When shown, it registers itself as the placement fleet's listener, takes the
 * fleet's items and animates the buttons in with staggered delays. The counts are refreshed when
 * the last animation ends, and finishHide unregisters the listener. refresh recomputes each button
 * from the player's rank.
 */
package northern.captain.seabattle.chat;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.u;
import com.badlogic.gdx.f.a.b.v;

import northern.captain.core.ActionProvider;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.ShipPlacementScreen;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.game.scores.FleetListener;
import northern.captain.seabattle.scores.UserRegistry;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.actions.FadeInAction;
import northern.captain.seabattle.ui.style.FontSettings;

public final class WeaponScreen extends ItemWidget {
  
  /**
   * Source of the placement screen. show and finishHide skip fleet wiring while it is null, and
   * the select listeners read it on every touch.
   */
  GameSupplier listener;
  
  private f mineButton;
  private f dutchButton;
  private f stealthButton;
  private f classicButton;
  private g mineCount;
  private g dutchCount;
  private g stealthCount;
  private g classicCount;
  
  /**
   * Factory for the button entry animations. It is called with values from 0 to 0.3 in steps of
   * 0.1, and createThen chains the refresh task after the last one.
   */
  private ActionProvider bounceInterpolation;
  private Runnable refreshTask = new RefreshTask(this);
  
  public final void setListener(GameSupplier listener) {
    this.listener = listener;
  }
  
  public WeaponScreen(String name) {
    super(name);
  }
  
  /**
   * The buttons are laid out in the order mine, stealth, dutch, classic, and the labels below
   * follow the same order, so each label sits under its button. refresh runs once here so the
   * counts are right before the first show.
   */
  @Override
  public final void attach(GameBase g, WidgetResources widget) {
    super.attach(g, widget);
    fadeIn = new FadeInAction(0.4f);
    f panel = widget.uiSkin.getImage("weap_win_bg", FontSettings.instance.getAtlas());
    root.f(content).a(panel.m()).b(panel.n());
    u setTable = new u();
    content.e(setTable).k().b();
    v innerTable = new v();
    innerTable.Y();
    setTable.e(innerTable);
    innerTable.O().k();
    f slot1 = widget.uiSkin.getImage("weap_win_mine", widget.atlas);
    mineButton = slot1;
    innerTable.e(slot1).f().a(slot1.m()).b(slot1.n()).i(slot1.k());
    slot1.a(new WeaponSelectListener(this, 0));
    f slot2 = widget.uiSkin.getImage("weap_win_stealth", widget.atlas);
    stealthButton = slot2;
    innerTable.e(slot2).f().a(slot2.m()).b(slot2.n());
    slot2.a(new StealthSelectListener(this));
    f slot3 = widget.uiSkin.getImage("weap_win_dutch", widget.atlas);
    dutchButton = slot3;
    innerTable.e(slot3).f().a(slot3.m()).b(slot3.n());
    slot3.a(new DutchSelectListener(this));
    f slot4 = widget.uiSkin.getImage("weap_win_classic", widget.atlas);
    classicButton = slot4;
    innerTable.e(slot4).f().a(slot4.m()).b(slot4.n());
    slot4.a(new ClassicSelectListener(this, widget));
    v table2 = new v();
    table2.Y();
    setTable.e(table2);
    g num1 = widget.uiSkin.getLabel("mine_num");
    mineCount = num1;
    table2.e(num1).k().g().j().a(num1.m()).i(num1.k()).h(num1.l());
    g num2 = widget.uiSkin.getLabel("stealth_num");
    stealthCount = num2;
    table2.e(num2).k().g().j().a(num2.m()).i(num2.k()).h(num2.l());
    g num3 = widget.uiSkin.getLabel("dutch_num");
    dutchCount = num3;
    table2.e(num3).k().g().j().a(num3.m()).i(num3.k()).h(num3.l());
    g num4 = widget.uiSkin.getLabel("classic_num");
    classicCount = num4;
    table2.e(num4).k().g().j().a(num4.m()).i(num4.k()).h(num4.l());
    bounceInterpolation = new FadeInAction(0.3f);
    refresh();
    root.X();
  }
  
  /**
   * Only clears shown, so the next show can add the root to the stage again.
   */
  @Override
  public final void hide() {
    shown = false;
  }
  
  /**
   * Runs only when the window is not already shown and a stage exists. With no stage it returns
   * with shown still false, so a later call can try again.
   */
  @Override
  public final void show() {
    u currentStage = AssetPaths.Distances.stage;
    if(!shown && currentStage != null) {
      currentStage.e(root);
      currentStage.i_();
      activeCount++;
      shown = true;
      if(listener != null) {
        ShipPlacementScreen game = listener.getGame();
        game.getFleet().setListener(this);
        this.setItems(game.getFleet().getItems());
      }
      mineButton.w().x = 0.0f;
      mineButton.a(bounceInterpolation.create(0.0f));
      stealthButton.w().x = 0.0f;
      stealthButton.a(bounceInterpolation.create(0.1f));
      dutchButton.w().x = 0.0f;
      dutchButton.a(bounceInterpolation.create(0.2f));
      classicButton.w().x = 0.0f;
      classicButton.a(bounceInterpolation.createThen(0.3f, com.badlogic.gdx.f.a.a.a_2.a(refreshTask)));
      super.show();
    }
  }
  
  @Override
  public final void finishHide() {
    if(listener != null) {
      listener.getGame().getFleet().setListener((FleetListener)null);
    }
    super.finishHide();
  }
  
  /**
   * These slot numbers must match the ones given to the select listeners (0 for mine, 1 for dutch,
   * 4 for stealth, 5 for classic), or a button would show another slot's count.
   */
  @Override
  public final void refresh() {
    Rank stats = (Rank)UserRegistry.getInstance().getOrCreate(this.stats.playerName);
    this.updateItem(stats, 0, mineButton, mineCount);
    this.updateItem(stats, 1, dutchButton, dutchCount);
    this.updateItem(stats, 4, stealthButton, stealthCount);
    this.updateItem(stats, 5, classicButton, classicCount);
    AssetPaths.Distances.requestRender();
  }
  
}
