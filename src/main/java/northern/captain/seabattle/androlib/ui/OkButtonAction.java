/*
 * Modal OK handler for an important notice's info dialog. When pressed it first hides the dialog,
 * then runs the notice's action through ActionDispatcher for the player record, and last calls the
 * base listener's handling, so the action waits until the user acknowledges the notice.
 */
package northern.captain.seabattle.androlib.ui;

import northern.captain.core.InfoDialog;
import northern.captain.seabattle.ActionDispatcher;
import northern.captain.seabattle.actions.ButtonListener;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;

final class OkButtonAction extends ButtonListener {
    final RemoteMessages owner;

    final InfoDialog dialog;

    final PlayerRecord messageOwner;
    final Notice message;

    OkButtonAction(RemoteMessages remoteMessages, InfoDialog infoDialog, PlayerRecord playerRecord, Notice notice) {
        super();
        owner = remoteMessages;
        dialog = infoDialog;
        messageOwner = playerRecord;
        message = notice;
    }

    @Override
    public final boolean isModal() {
        return true;
    }

    @Override
    public final void onClick(com.badlogic.gdx.f.a.f actor, float x, float y) {
        dialog.hideDialog();
        ActionDispatcher.getInstance().execute(messageOwner, message);
        super.onClick(actor, x, y);
    }
}
