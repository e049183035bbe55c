/*
 * Reacts to a user chosen in the dialog for a BattleScreen2. A NewUserEntry clears the game's
 * player name and leaves for id 13; any other record stores its name and leaves for id 12. Both
 * branches then fade out into a task that navigates to that same id.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.dialogs.NewUserEntry;
import northern.captain.seabattle.dialogs.UserSelectListener;
import northern.captain.seabattle.scores.PlayerRecord;

final class NetworkEventListener implements UserSelectListener {
   final BattleScreen2 owner;

   NetworkEventListener(BattleScreen2 owner) {
      this.owner = owner;
   }

   @Override
   public final void onUserSelected(PlayerRecord user) {
      if (user instanceof NewUserEntry) {
         owner.game.playerName = "";
         owner.navigator.leaveScreen(13);
         owner.runWithFadeOut(new HideLoadingOverlayTask(this));
      } else {
         owner.game.playerName = user.name;
         owner.navigator.leaveScreen(12);
         owner.runWithFadeOut(new HideMessageTask(this));
      }
   }
}
