/*
 * Turns lifecycle and refresh events into numbered showMessage calls on a GameUi, and maps
 * starting and backing out to its onStart and onStop.
 */
package northern.captain.seabattle;

import northern.captain.seabattle.screen.Lifecycle;
import northern.captain.core.Refreshable;

final public class MenuController implements Lifecycle, Refreshable {
  private GameUi game;

  public MenuController(GameUi game) {
    this.game = game;
  }

  @Override
  public final void start() {
    game.showMessage(7, false);
  }

  @Override
  public final void stop() {
    game.showMessage(10, false);
  }

  @Override
  public final void refresh() {
    game.showMessage(6, false);
  }

  public final void startGame(){
    game.onStart();
    // onStart runs first, then message 12 is shown.
    game.showMessage(12, false);
  }

  public final void onBack() {
    game.onStop();
  }
}
