package northern.captain.seabattle.dialogs;

import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.ui.style.FontSettings;

/**
 * Rank record named with the localized newUserLbl string, passed to the select listener when the
 * plus button asks for a new captain.
 */
public final class NewUserEntry extends Rank {

    final ChooseUserDialog aDialog;

    public NewUserEntry(ChooseUserDialog aDialog) {
        super(FontSettings.resources.getString("newUserLbl"));
        this.aDialog = aDialog;
    }
}
