/*
 * Cancel-button handler for ShuffleDialog: it closes the dialog, then discards the placement tool
 * instead of committing it, and clears the tool so later calls skip it.
 */
package northern.captain.seabattle.chat;

import com.badlogic.gdx.f.a.f;

import northern.captain.seabattle.actions.ButtonListener;

final class ShuffleCancelListener extends ButtonListener {

  final ShuffleDialog dialog;

  ShuffleCancelListener(ShuffleDialog d) {
    this.dialog = d;
  }

  @Override
  public final boolean capturesTouch() {
    return true;
  }

  @Override
  public final void clicked(f evt, float x, float y) {
    dialog.finishHide();
    if (dialog.countdown != null) {
      dialog.countdown.discard();
      dialog.countdown = null;
    }
  }
}
