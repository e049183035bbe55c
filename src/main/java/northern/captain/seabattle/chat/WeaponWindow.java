/*
 * Weapon panel with three radar slots and one shuffle slot and their remaining counts. attach
 * builds the layout. show puts the panel on the overlay, registers it as listener on the source
 * board and loads that board's items; finishHide unregisters it. refresh reads the player's Rank
 * and, for each slot, sets the image state and writes the count once per type. onShuffleClicked
 * opens a ShuffleDialog at most once per turn.
 */
package northern.captain.seabattle.chat;

import java.util.HashSet;
import java.util.Set;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.u;
import com.badlogic.gdx.f.a.b.v;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameScreen;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.game.GameSession;
import northern.captain.seabattle.scores.Board2;
import northern.captain.seabattle.scores.UserRegistry;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.actions.FadeInAction;
import northern.captain.seabattle.ui.style.FontSettings;

public class WeaponWindow extends ItemWidget {

  private g radarCount;
  private g shuffleCount;
  private f radarSlot1, radarSlot2, radarSlot3;
  private f shuffleSlot;
  /**
   * Slot images listed here stay in the dimmed branch of refresh, whatever the counts; buildLayout
   * empties the set.
   */
  Set disabledSlots = new HashSet();
  int lastTurn = -1;
  BoardSupplier source;

  // Opens the shuffle dialog at most once per turn, if the roster allows a shuffle.
  void onShuffleClicked(WidgetResources res) {
    GameSession roster = screen.getState().shipRoster;
    // A second request in the same turn, or a roster that cannot shuffle, only sends onChanged(6,
    // true) to the listener.
    if (lastTurn == roster.getTurn()) {
      screen.getListener().onChanged(6, true);
    } else {
      // Moves on the source board are cleared before the shuffle check, even when the shuffle is
      // then refused.
      source.getBoard().clearMoves();
      if (!roster.canShuffle()) {
        screen.getListener().onChanged(6, true);
      } else {
        lastTurn = roster.getTurn();
        ShuffleDialog dialog = ScreenFactory.getInstance().createOptions("shsh");
        // attach, hide and show run in this order because hide is what gives the dialog the fadeIn
        // that show needs.
        dialog.attach(GameBase.getInstance(), res);
        dialog.hide();
        dialog.show();
      }
    }
  }

  public final void setSource(BoardSupplier board) {
    this.source = board;
  }

  public WeaponWindow(String id) {
    super(id);
  }

  @Override
  public final void attach(GameBase game, WidgetResources res) {
    super.attach(game, res);
    buildLayout(res);
    root.X();
  }

  protected void buildLayout(WidgetResources res) {
    // Resets the per-layout state, so a rebuilt window has no dimmed slots and allows a shuffle in
    // the current turn.
    disabledSlots.clear();
    lastTurn = -1;
    this.fadeIn = new FadeInAction(0.4f);

    f bg = res.uiSkin.findImage("weap_win_bg",
            FontSettings.instance.getAtlas());
    root.f(content).a(bg.m())
        .b(bg.n());

    u layerHolder = new u();
    content.e(layerHolder).k().b();

    v base = new v();
    base.Y();
    layerHolder.e(base);
    base.O().m();

    f radIcon = res.uiSkin.findImage("weap_win_radar", res.atlas);
    radarSlot1 = radIcon;
    base.e(radIcon)
        .i()
        .h()
        .a(radIcon.m())
        .b(radIcon.n())
        .i(radIcon.k())
        .j(radIcon.l());
    radIcon.a(new PlacementDragListener(this, radIcon));

    // Three separate images from the same skin entry fill the radar slots; refresh tells them
    // apart by index 0, 1 and 2.
    radIcon = res.uiSkin.findImage("weap_win_radar", res.atlas);
    radarSlot2 = radIcon;
    base.e(radIcon)
        .i()
        .h()
        .a(radIcon.m())
        .b(radIcon.n())
        .i(radIcon.k())
        .j(radIcon.l());
    radIcon.a(new PlacementDragListener(this, radIcon));

    radIcon = res.uiSkin.findImage("weap_win_radar", res.atlas);
    radarSlot3 = radIcon;
    base.e(radIcon)
        .i()
        .h()
        .a(radIcon.m())
        .b(radIcon.n())
        .i(radIcon.k())
        .j(radIcon.l());
    radIcon.a(new PlacementDragListener(this, radIcon));

    f shufIcon = res.uiSkin.findImage("weap_win_shuffle", res.atlas);
    shuffleSlot = shufIcon;
    base.e(shufIcon)
        .i()
        .h()
        .a(shufIcon.m())
        .b(shufIcon.n())
        .i(shufIcon.k())
        .l()
        .j(shufIcon.l());
    shufIcon.a(new BuyListener(this, res));

    v footer = new v();
    footer.Y();
    layerHolder.e(footer);
    footer.a(com.badlogic.gdx.f.a.l.disabled);

    g num = res.uiSkin.findLabel("radar_num");
    radarCount = num;
    radarCount.a(com.badlogic.gdx.f.a.l.disabled);
    footer.e(radarCount)
          .g()
          .h()
          .a(num.m())
          .i(radarCount.k())
          .h(radarCount.l());

    footer.O();

    num = res.uiSkin.findLabel("shuffle_num");
    shuffleCount = num;
    shuffleCount.a(com.badlogic.gdx.f.a.l.disabled);
    footer.e(shuffleCount)
          .m()
          .g()
          .h()
          .a(num.m())
          .i(shuffleCount.k())
          .h(shuffleCount.l());

    this.refresh();
  }

  @Override
  public final void hide() {
    shown = false;
  }

  @Override
  public final void show() {
    if (shown) {
      return;
    }
    u popup = AssetPaths.Distances.overlay;
    popup.e(root);
    popup.i_();

    shown = true;
    ++activeCount;

    if (source != null) {
      GameScreen s = source.getBoard();
      ((Board2) s.getBoard()).setListener(this);
      setItems(s.getBoard().getItems());
    }
    super.show();
  }

  @Override
  public final void finishHide() {
    if (source != null) {
      GameScreen s = source.getBoard();
      if (s != null) {
        Board2 b = (Board2) s.getBoard();
        if (b != null) {
          b.setListener(null);
        }
      }
    }
    super.finishHide();
  }

  @Override
  public void refresh() {
    Rank rank = (Rank) UserRegistry.getInstance().getOrCreate(stats.playerName);
    // Radar uses type 2 and shuffle uses type 3. Radar slots pass indexes 0 to 2, so each slot
    // lights only while the total covers it.
    updateSlot(rank, 2, radarSlot1, radarCount, 0);
    updateSlot(rank, 2, radarSlot2, radarCount, 1);
    updateSlot(rank, 2, radarSlot3, radarCount, 2);
    updateSlot(rank, 3, shuffleSlot, shuffleCount, 0);
    AssetPaths.Distances.refresh();
  }

  private void updateSlot(Rank ranks, int type, f img, g label, int idx) {
    // The total is reduced by the index and floored at 0: with 2 radars, slot 0 sees 2, slot 1
    // sees 1, and slot 2 sees 0 and stays dim.
    int total = ranks.getValue(type) - idx;
    boolean allowed = !this.stats.chat.isDisabled(type);
    total = total < 0 ? 0 : total;

    // The available count is total minus used. Values above 9 or below 0 become -1 and print as *,
    // so a total of 12 with none used shows *.
    int avail = total - stats.chat.counts[type];
    if (avail > 9) {
      avail = -1;
    }
    if (avail < 0) {
      avail = -1;
    }

    // A slot lights only with a positive total, no lock and its type allowed by chat; the used
    // count does not affect it.
    boolean unlocked = total != -1 && total != 0 && !locked && allowed;

    if (!unlocked || disabledSlots.contains(img)) {
      img.w().x = 0.5F;
      // Only the first slot of a type writes the shared label, so the three radar slots set
      // radarCount once per refresh.
      if (idx == 0) {
        label.w().x = allowed ? 0.5F : 1.0F;
        label.a(avail < 0 ? "*" : Integer.toString(avail));
      }
    } else {
      img.w().x = 1.0F;
      label.w().x = 1.0F;
      if (idx == 0) {
        label.a(avail < 0 ? "*" : Integer.toString(avail));
      }
    }
  }
}
