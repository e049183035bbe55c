/*
 * Turns ShipListener events into GameUi.showMessage codes, choosing one of two codes by
 * player.isFinished. Example: a placement shows 3 for a finished player and 7 otherwise. Rotation
 * is the only event that passes true as the second argument. Removals and board clears show
 * nothing; refresh shows 6 and onGameOver shows 11.
 */
package northern.captain.seabattle;

import northern.captain.seabattle.game.PlayerState;
import northern.captain.core.Refreshable;
import northern.captain.seabattle.game.ShipListener;

public final class ShipEventListener implements ShipListener, Refreshable {
    private GameUi ui;

    public ShipEventListener(GameUi ui) {
        this.ui = ui;
    }

    @Override
    public final void onShipPlaced(PlayerState player) {
        this.ui.showMessage(player.isFinished() ? 3 : 7, false);
    }

    @Override
    public final void onShipMoved(PlayerState player) {
        this.ui.showMessage(player.isFinished() ? 1 : 2, false);
    }

    @Override
    public final void onShipRotated(PlayerState player) {
        this.ui.showMessage(player.isFinished() ? 5 : 9, true);
    }

    @Override
    public final void onShipSunk(PlayerState player) {
        this.ui.showMessage(player.isFinished() ? 4 : 8, false);
    }

    @Override
    public final void onShipRemoved(PlayerState player) {
    }

    @Override
    public final void onBoardCleared() {
    }

    @Override
    public final void refresh() {
        this.ui.showMessage(6, false);
    }

    public final void onGameOver() {
        this.ui.showMessage(11, false);
    }
}
