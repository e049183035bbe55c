/*
 * Runnable that navigates the owning BattleScreen's navigator to destination 16 each time it runs.
 */
package northern.captain.seabattle.armory;

final class ShowMenuRunnable implements Runnable {
    final /* synthetic */ BattleScreen screen;

    ShowMenuRunnable(final BattleScreen battleScreen) {
        this.screen = battleScreen;
    }

    @Override
    public void run() {
        screen.navigator.navigateTo(16);
    }
}
