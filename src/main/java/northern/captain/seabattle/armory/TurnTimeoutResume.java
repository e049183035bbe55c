/*
 * Second step of TurnTimeout: after the fade-out it navigates the screen's navigator to state 6.
 */
package northern.captain.seabattle.armory;

final class TurnTimeoutResume implements Runnable {
    final TurnTimeout task;

    TurnTimeoutResume(TurnTimeout turnTimeout) {
        this.task = turnTimeout;
    }

    @Override
    public final void run() {
        this.task.screen.navigator.navigateTo(6);
    }
}
