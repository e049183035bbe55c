/*
 * Confirm action for deleting a captain. On click it drops the row at its index from the dialog's
 * list, removes the user by name from the registry and sets the registry preferences to null, then
 * refreshes the list if the picker is still open. The index and record are fixed when the
 * confirmation opens.
 */
package northern.captain.seabattle.dialogs;

import northern.captain.core.Preferences;
import northern.captain.seabattle.scores.UserRegistry;
import northern.captain.seabattle.scores.PlayerRecord;
import northern.captain.seabattle.actions.ButtonListener;

final class DeleteUserListener extends ButtonListener {
    final ChooseUserDialog owner;
    final int index;
    final PlayerRecord user;

    DeleteUserListener(ChooseUserDialog owner, int index, PlayerRecord user) {
        this.owner = owner;
        this.index = index;
        this.user = user;
    }

    @Override
    public final boolean isClickHandled() {
        return true;
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
        owner.users.remove(index);
        UserRegistry.getInstance().removeByName(user.name);
        UserRegistry.getInstance().setPreferences((Preferences) null);
        // userTable is null once the picker has been dismissed, so the list refresh is skipped
        // then.
        if (owner.userTable != null) {
            owner.userTable.aa();
        }
    }
}
