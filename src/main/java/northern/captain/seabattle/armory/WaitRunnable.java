/*
 * Used in mode 3 without flag 0x8 after leaveScreen(8); once the screen is hidden, it navigates to
 * destination 8.
 */
package northern.captain.seabattle.armory;

final class WaitRunnable implements Runnable {
    final /* synthetic */ BattleScreen2 screen;

    WaitRunnable(final BattleScreen2 battleScreen2) {
        this.screen = battleScreen2;
    }

    @Override
    public void run() {
        this.screen.navigator.navigateTo(8);
    }
}
