/*
 * Wires AeFeatureDialog's cancel button to showDialog, which starts the closing path; isActive
 * returns true unconditionally.
 */
package app.zentalio.aefeature;

import com.badlogic.gdx.f.a.f;

import northern.captain.seabattle.actions.ButtonListener;

final class CancelClickListener extends ButtonListener {
    final AeFeatureDialog dialog;
    
    CancelClickListener(AeFeatureDialog aeFeatureDialog) {
        super();
        this.dialog = aeFeatureDialog;
    }

    public final boolean isActive() {
        return true;
    }

    public final void clicked(f f, float x, float y) {
        this.dialog.showDialog();
    }
}
