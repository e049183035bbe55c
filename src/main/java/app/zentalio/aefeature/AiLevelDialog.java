/*
 * Tracks the last level shown. On cancel it opens AeFeatureDialog with "noAiLevel" unless level 1
 * is shown, in which case it closes.
 */
package app.zentalio.aefeature;

import com.badlogic.gdx.f.a.b.v;

import northern.captain.seabattle.dialogs.AiChoiceDialog;

public final class AiLevelDialog extends AiChoiceDialog {

    /**
     * Starts at 1, so cancelling before any showLevel call simply closes.
     */
    private int level = 1;

    protected final void onLevelSelected(int level, v level2) {
        super.onLevelSelected(level, level2);
        if (level != 1) {
            level2.w().x = 0.5f;
        }
    }

    protected final void showLevel(int level) {
        super.showLevel(level);
        this.level = level;
    }

    protected final void onCancel() {
        if (this.level != 1) {
            AeFeatureDialog.create("noAiLevel");
        } else {
            close();
        }
    }
}
