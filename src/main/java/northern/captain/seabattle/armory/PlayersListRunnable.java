/*
 * Wraps MainMenuScreen.openProfile() as a Runnable for PlayersListAction.
 */
package northern.captain.seabattle.armory;

final class PlayersListRunnable implements Runnable {
    final PlayersListAction action;

    PlayersListRunnable(PlayersListAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        action.screen.openProfile();
    }
}
