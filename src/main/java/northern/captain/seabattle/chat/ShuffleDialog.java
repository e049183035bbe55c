/*
 * Runs a timed shuffle window. show puts the dialog on the overlay, pauses the battle timer, hands
 * the current board's touch input to a new ShipPlaceTool and starts a countdown. run is the
 * ScheduledTick callback: each tick lowers remaining and schedules the next one a second later,
 * and when the count passes zero, cancelCountdown closes the dialog and commits the tool.
 * finishHide stops the ticker and, on a battle screen, restarts its timer.
 */
package northern.captain.seabattle.chat;

import java.util.Objects;

import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.u;
import com.badlogic.gdx.f.a.b.v;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameScreen;
import northern.captain.seabattle.ShipPlaceTool;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.engine.actions.Scheduler;
import northern.captain.seabattle.actions.FadeInAction;
import northern.captain.seabattle.ui.actions.ScheduledTick;
import northern.captain.seabattle.armory.BattleScreen;

public final class ShuffleDialog extends BaseWidget implements Runnable {

  private g countLabel;
  private long delayMs = 1000;
  private boolean waiting = false;
  private long deadline = 0;
  private int remaining = 0;
  /**
   * Start value of the on-screen count; with 10 the label reads 10 down to 0 before the dialog
   * closes.
   */
  private int initialCount = 10;
  private ScheduledTick ticker = new ScheduledTick(this);
  /**
   * Placement tool created by show and cleared by whichever of commit or discard runs first.
   */
  ShipPlaceTool countdown;

  public ShuffleDialog(String id) {
    super(id);
  }

  @Override
  public final void attach(GameBase game, WidgetResources res) {
    this.screen = game;
    // If the dialog is already showing, only the screen reference is updated, so the live layout
    // is not rebuilt.
    if (shown) {
      return;
    }
    super.attach(game, res);
    v panel = res.uiSkin.findTable("shuf_win", res.atlas);
    content.e(panel)
            .g()
            .h()
            .a(panel.m())
            .b(panel.n());

    countLabel = res.uiSkin.findLabel("shuf_wait_val");
    panel.e(countLabel)
         .k()
         .f()
         .a(countLabel.m())
         .b(countLabel.n());

    v buttonRow = new v();
    panel.e(buttonRow).m().b();

    v cancelBtn = res.uiSkin.findButton("shuf_cancel", res.atlas);
    cancelBtn.a(new ShuffleCancelListener(this));
    buttonRow.e(cancelBtn)
             .k()
             .f()
             .j()
             .k(cancelBtn.k())
             .h(cancelBtn.l())
             .a(cancelBtn.m())
             .b(cancelBtn.n());

    buttonRow.O();

    v okBtn = res.uiSkin.findButton("shuf_ok", res.atlas);
    okBtn.a(new ShuffleOkListener(this));
    buttonRow.e(okBtn)
             .k()
             .f()
             .j()
             .k(okBtn.k())
             .j(okBtn.l())
             .a(okBtn.m())
             .b(okBtn.n());

    content.X();
  }

  @Override
  public final void hide() {
    super.hide();
    root.X();
    root.n();
    content.n();
    // attach never sets fadeIn, so hide must run before show, or the base show meets a null
    // fadeIn. WeaponWindow calls attach, hide and show in that order.
    fadeIn = new FadeInAction(0.5f);
  }

  @Override
  public final void show() {
    if (shown) {
      return;
    }

    u popup = AssetPaths.Distances.overlay;
    popup.e(root);
    popup.i_();

    super.show();
    // The battle timer stays paused while the dialog is open; finishHide starts it again.
    if (this.screen.getResources().getCurrentScreen() instanceof BattleScreen) {
      ((BattleScreen) this.screen.getResources().getCurrentScreen()).stopTimer();
    }

    // The cast assumes the roster's current entry is a GameScreen; requireNonNull then fails at
    // once if that entry is null.
    GameScreen site = (GameScreen) this.screen.getState().shipRoster.getCurrent();
    ShipPlaceTool tool = new ShipPlaceTool(Objects.requireNonNull(site), this.screen.getState().shipRoster.getBoard());
    tool.init();
    this.countdown = tool;
    site.setTouchHandler(tool);

    deadline = System.currentTimeMillis() + delayMs;
    scheduleTick(delayMs);
    waiting = false;
    remaining = initialCount;
    countLabel.a(Integer.toString(remaining));
    AssetPaths.Distances.refresh();
  }

  @Override
  public final void finishHide() {
    waiting = false;
    ticker.cancel();
    if (this.screen.getResources().getCurrentScreen() instanceof BattleScreen) {
      ((BattleScreen) this.screen.getResources().getCurrentScreen()).startTimer();
    }
    super.finishHide();
  }

  @Override
  public final void run() {
    if (waiting) {
      long now = System.currentTimeMillis();
      // Woken up more than 800 ms early: wait for the rest of the delay.
      if (now - this.deadline < -800) {
        Scheduler.instance.schedule(this.ticker, this.deadline - now);
      } else {
        waiting = false;
        scheduleTick(1000);
      }
    } else if (shown) {
      --remaining;
      // With initialCount 10, the label goes 10, 9, ... 0, one step per second. The tick that
      // would reach -1 closes the dialog and commits the tool.
      if (remaining >= 0) {
        // With initialCount 10, ticks reach 5 and 0 on this path; the 10 is set by show without
        // onChanged.
        if (remaining % 5 == 0) {
          GameBase.getInstance().getListener().onChanged(13, false);
        }
        countLabel.a(Integer.toString(remaining));
        AssetPaths.Distances.refresh();
        scheduleTick(1000);
      } else {
        cancelCountdown();
      }
    }
  }

  /**
   * Closes the dialog and then commits the ships moved (OK or the end of the count); the tool is
   * dropped so a second call does nothing.
   */
  final void cancelCountdown() {
    finishHide();
    if (this.countdown != null) {
      this.countdown.commit();
      this.countdown = null;
    }
  }

  private void scheduleTick(long delay) {
    this.ticker.cancel();
    Scheduler.instance.schedule(this.ticker, delay);
  }
}
