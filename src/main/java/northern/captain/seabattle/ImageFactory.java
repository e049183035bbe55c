/*
 * DialogHolder registered by the activity; each createDialog call returns a new AiLevelDialog as
 * the AI choice dialog.
 */
package northern.captain.seabattle;

import app.zentalio.aefeature.AiLevelDialog;
import northern.captain.seabattle.dialogs.AiChoiceDialog;
import northern.captain.seabattle.dialogs.DialogHolder;

final class ImageFactory extends DialogHolder {
    final ZentalioNC activity;

    ImageFactory(ZentalioNC besea) {
        super();
        activity = besea;
    }

    @Override
    public final AiChoiceDialog createDialog() {
        return new AiLevelDialog();
    }
}
