/*
 * Button listener for BattleScreen's message dialog. On click it resumes that dialog and sends
 * Notice(5, "self") through the primary view. It then clears the selected ship, sets firstConnect,
 * points messageDialog at the screen's dialog, disposes it and shows remRetryCon on it. Touches
 * are always accepted.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.actions.ButtonListener;

final class RetryRemoveListener extends ButtonListener {
    final /* synthetic */ BattleScreen screen;

    RetryRemoveListener(final BattleScreen battleScreen) {
        super();
        this.screen = battleScreen;
    }

    @Override
    public void clicked(com.badlogic.gdx.f.a.f actor, float x, float y) {
        screen.messageDialog.resume();
        Notice notice = new Notice(5, "self");
        screen.game.primaryView.send(notice);
        screen.game.selectedShip = null;
        screen.firstConnect = true;
        screen.messageDialog = screen.dialog;
        screen.messageDialog.dispose();
        screen.messageDialog.showScreen("remRetryCon");
    }

    @Override
    public boolean consumesTouch() {
        return true;
    }
}
