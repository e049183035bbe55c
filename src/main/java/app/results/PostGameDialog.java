/*
 * Replaces a rematch screen's options. openFreeMenu shows "noAddFriend" and onRematch shows
 * "noRematch", and each then wiggles its own button. finishResponse keeps the base response, then
 * runs PostGameRunnable with a fade-out, which calls navigateTo(15) and pushHistory(73) on the
 * navigator.
 */
package app.results;

import northern.captain.seabattle.GameState;
import northern.captain.seabattle.actions.WiggleAction;
import northern.captain.seabattle.rival.RematchScreen;
import northern.captain.seabattle.screen.GameNavigator;
import app.zentalio.aefeature.AeFeatureDialog;

/**
 * Post game options where adding friends and rematch show notices
 */
public final class PostGameDialog extends RematchScreen {

    /**
     * @param stack For navigation
     * @param state Current game
     */
    public PostGameDialog(GameNavigator stack, GameState state) {
        super(stack, state);
    }

    @Override
    protected final void openFreeMenu() {
        AeFeatureDialog.create("noAddFriend");
        freeMenuButton.a(new WiggleAction().build(0));
    }

    @Override
    protected final void onRematch() {
        AeFeatureDialog.create("noRematch");
        rematchButton.a(new WiggleAction().build(0));
    }

    @Override
    protected final void finishResponse() {
        super.finishResponse();
        // Queued only after super.finishResponse returns, so the base response runs before the
        // fade-out navigation is set up.
        runWithFadeOut(new PostGameRunnable(this));
    }
}
