/*
 * Runs after the back button's fade-out. It navigates to target 1 when the game's turn flags equal
 * 128 and to 5 otherwise, which is the same choice PlayButtonListener makes.
 */
package northern.captain.seabattle.armory;

final class PlayButtonAction implements Runnable {
    final PlayButtonListener listener;

    PlayButtonAction(PlayButtonListener playButtonListener) {
        this.listener = playButtonListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.listener.screen.navigator.navigateTo(this.listener.screen.game.turnFlags == 128 ? 1 : 5);
    }
}
