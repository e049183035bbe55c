/*
 * Replaces a battle field entry's favorites actions. Both playSound and fireAt first pass change
 * code 7 with true to the game's listener, then show the "noFavorites" notice in place of their
 * inherited behaviour.
 */
package app.menu.actions;

import app.zentalio.aefeature.AeFeatureDialog;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.fieldview.BattleField;
import northern.captain.seabattle.scores.Board2;

/**
 * Favorites entry that shows the "noFavorites" notice instead of opening favorites
 */
public final class FavoritesAction extends BattleField {

    public FavoritesAction(String path) {
        super(path);
    }

    @Override
    public final void playSound() {
        GameBase.getInstance().getListener().onChanged(7, true);
        AeFeatureDialog.create("noFavorites");
    }

    @Override
    public final boolean fireAt(Board2 board2, int pNumber) {
        GameBase.getInstance().getListener().onChanged(7, true);
        AeFeatureDialog.create("noFavorites");
        // Always false, whatever board or player number is passed.
        return false;
    }
}
