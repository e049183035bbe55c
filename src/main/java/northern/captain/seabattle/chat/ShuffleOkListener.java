/*
 * OK-button handler for ShuffleDialog: it routes the click to cancelCountdown, the same path the
 * countdown takes when it runs out, so the placement tool is committed.
 */
package northern.captain.seabattle.chat;

import com.badlogic.gdx.f.a.f;

import northern.captain.seabattle.actions.ButtonListener;

final class ShuffleOkListener extends ButtonListener {

  final ShuffleDialog dialog;

  ShuffleOkListener(ShuffleDialog d) {
    this.dialog = d;
  }

  @Override
  public final boolean capturesTouch() {
    return true;
  }

  @Override
  public final void clicked(f evt, float x, float y) {
    dialog.cancelCountdown();
  }
}
