/*
 * Countdown shown on the overlay. When the widget is enabled, start schedules a tick for the end
 * of durationMs. That tick shows the widget and then ticks every second, lowering secondsLeft and
 * redrawing the label with the fadeIn blink. When the count passes zero, finishHide runs the
 * callback that was given to start. reset stops the ticker and the animations and hides without a
 * callback.
 */
package northern.captain.seabattle.chat;

import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.u;
import com.badlogic.gdx.f.a.b.v;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.engine.actions.Scheduler;
import northern.captain.seabattle.actions.BlinkAction;
import northern.captain.seabattle.ui.actions.ScheduledTick;

public final class TimerWidget extends BaseWidget implements Runnable {

  private g label;
  private v circle;
  private int secondsLeft = 0;
  /**
   * Value the count starts from when the widget appears; setDuration changes it to 10.
   */
  private int startSeconds = 9;
  private long durationMs = 10000;
  private long deadline = 0;
  /**
   * True while waiting for the first, delayed tick; cleared once the widget shows.
   */
  private boolean running = true;
  private ScheduledTick ticker = new ScheduledTick(this);

  public TimerWidget(String id) {
    super(id);
  }

  @Override
  public final void attach(GameBase game, WidgetResources res) {
    this.screen = game;
    if (shown) {
      return;
    }
    super.attach(game, res);
    label = res.uiSkin.findLabel("timer_val");
    circle = new v();
    circle.e(label);
    circle.b(true);
    content.e(circle)
            .g()
            .h()
            .i(label.k())
            .h(label.l());
    this.fadeIn = new BlinkAction();
  }

  public final void setDuration(int seconds) {
    // Seconds become milliseconds, so 15 waits 15000 ms before the countdown appears.
    this.durationMs = seconds * 1000;
    this.startSeconds = 10;
  }

  private void scheduleTick(long delay) {
    this.ticker.cancel();
    Scheduler.instance.schedule(this.ticker, delay);
  }

  @Override
  public final void run() {
    // Ticks that arrive while the widget is disabled are dropped and not rescheduled.
    if (!enabled) {
      return;
    }
    if (running) {
      long now = System.currentTimeMillis();
      // Woken up more than 800 ms early: wait for the rest of the duration.
      if (now - deadline < -800) {
        scheduleTick(deadline - now);
      } else {
        running = false;
        show();
        scheduleTick(1000);
      }
    } else if (shown) {
      --secondsLeft;
      // With startSeconds 9, the label runs 9 down to 0, and the next tick hides the widget and
      // fires the callback.
      if (secondsLeft >= 0) {
        updateDisplay();
        scheduleTick(1000);
      } else {
        finishHide();
      }
    }
  }

  @Override
  public final void hide() {
    // Only clears the flag; activeCount and the callback are left untouched.
    shown = false;
  }

  @Override
  public final void show() {
    if (shown) {
      return;
    }
    u overlay = AssetPaths.Distances.overlay;
    overlay.e(root);
    overlay.i_();
    ++activeCount;
    shown = true;

    super.show();
    secondsLeft = startSeconds;
    updateDisplay();
  }

  public final void start(Runnable onElapsed) {
    if (!enabled) {
      return;
    }
    deadline = System.currentTimeMillis() + durationMs;
    scheduleTick(durationMs);
    running = true;
    setOnFinished(onElapsed);
  }

  public final void reset() {
    if (circle != null) {
      for (com.badlogic.gdx.f.a.a_2 anim : (Iterable<com.badlogic.gdx.f.a.a_2>) circle.b()) {
        anim.a();
      }
      circle.c();
    }
    ticker.cancel();
    running = false;
    // The callback is dropped before finishHide, so a reset never fires it.
    setOnFinished(null);
    finishHide();
  }

  private void updateDisplay() {
    // At 5 and 0 (and also 10 after setDuration), the listener gets onChanged(13, false).
    if (secondsLeft % 5 == 0) {
      GameBase.getInstance().getListener().onChanged(13, false);
    }
    label.a(Integer.toString(secondsLeft));
    circle.c();
    circle.h(1.0F);
    circle.a(this.fadeIn.createAction(0.0F));
    circle.X();
    circle.d(circle.m() / 2F, circle.n() / 2F);
  }
}
