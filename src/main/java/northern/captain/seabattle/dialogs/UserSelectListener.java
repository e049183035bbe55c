/*
 * Callback the captain picker calls with the chosen or newly requested record after it has started
 * closing.
 */
package northern.captain.seabattle.dialogs;

import northern.captain.seabattle.scores.PlayerRecord;

public interface UserSelectListener {
    void onUserSelected(PlayerRecord user);
}
