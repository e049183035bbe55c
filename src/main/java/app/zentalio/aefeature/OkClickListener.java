/*
 * Handles AeFeatureDialog's OK button: it runs the shared MarketLink's init, then closes the
 * dialog through showDialog.
 */
package app.zentalio.aefeature;

import com.badlogic.gdx.f.a.f;

import northern.captain.core.MarketLink;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.actions.ButtonListener;

final class OkClickListener extends ButtonListener {
    final AeFeatureDialog dialog;
    
    OkClickListener(AeFeatureDialog aeFeatureDialog) {
        super();
        this.dialog = aeFeatureDialog;
    }

    public final boolean isActive() {
        return true;
    }

    public final void clicked(f f, float x, float y) {
        MarketLink marketLink = MarketLink.getInstance();
        GameBase.getInstance();
        // Unlike RateAppAction, this does not swap the market URL, so init works with whatever URL
        // MarketLink already holds, such as one set by GameModule.sendResult.
        marketLink.init();
        dialog.showDialog();
    }
}
