/*
 * Disables hot-seat play on the main menu. isHotseatAllowed shows the "noPlayNpass" notice and
 * returns false, and onHotseat does nothing. setupHotseatButton sets the button's x field to 0.4
 * after the base setup.
 */
package app.results;

import app.zentalio.aefeature.AeFeatureDialog;
import com.badlogic.gdx.f.a.b.v;
import com.badlogic.gdx.f.a.b_2;
import northern.captain.seabattle.armory.MainMenuScreen;
import northern.captain.seabattle.screen.GameNavigator;

/**
 * Menu where pass-and-play shows the "noPlayNpass" notice
 */
public final class NpassScreen extends MainMenuScreen {

    public NpassScreen(GameNavigator navigator) {
        super(navigator);
    }

    @Override
    protected final void setupHotseatButton(v row) {
        super.setupHotseatButton(row);
        // Reads back the button the base setup placed in the row; the cast requires that element
        // to be a b_2.
        b_2 button = (b_2) row.C().c();
        button.w().x = 0.4f;
    }

    @Override
    protected final void onHotseat() {

    }

    @Override
    protected final boolean isHotseatAllowed() {
        // Runs on every call of the check, so each check shows the notice again.
        AeFeatureDialog.create("noPlayNpass");
        return false;
    }
}
