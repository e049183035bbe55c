/*
 * Runs once the new-game fade-out finishes and navigates to screen 1.
 */
package northern.captain.seabattle.armory;

final class NewGameRunnable implements Runnable {
    final NewGameAction action;

    NewGameRunnable(NewGameAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        action.screen.navigator.navigateTo(1);
    }
}
