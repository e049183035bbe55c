/*
 * Ties the friends entry of a battle screen to the ship roster's mode. In mode 0, showFriends
 * opens a dialog from DialogHolder whose close action, FriendsOpenTask, refreshes the friend icon
 * from the game's shotsHit. In any other mode it shows the "noFriends" notice instead, and
 * afterLayout sets the friend button's x field to 0.5.
 */
package app.results;

import app.zentalio.aefeature.AeFeatureDialog;
import northern.captain.seabattle.GameState;
import northern.captain.seabattle.armory.BattleScreen2;
import northern.captain.seabattle.dialogs.AiChoiceDialog;
import northern.captain.seabattle.dialogs.DialogHolder;
import northern.captain.seabattle.screen.GameNavigator;

/**
 * Friends screen; with friends present it shows the "noFriends" notice
 */
public final class FriendsScreen extends BattleScreen2 {

    public FriendsScreen(GameNavigator navigator, GameState state) {
        super(navigator, state);
    }

    @Override
    protected final boolean canShowFriends() {
        // Always true, so the mode check in showFriends decides what happens.
        return true;
    }

    @Override
    protected final void showFriends() {
        if (game.shipRoster.getMode() == 0) {
            AiChoiceDialog dialogFriends = DialogHolder.getInstance().createDialog();
            // The close action is set before show, so the icon refresh is attached to the dialog
            // that is shown.
            dialogFriends.setCloseAction(new FriendsOpenTask(this));
            dialogFriends.show();
        } else {
            AeFeatureDialog.create("noFriends");
        }
    }

    @Override
    public final void afterLayout() {
        super.afterLayout();
        if (game.shipRoster.getMode() != 0) {
            // Set only after the base layout has run, and only outside mode 0.
            friendButton.w().x = 0.5f;
        }
    }
}
