/*
 * When run, makes the listener's rematch screen navigate to screen id 5.
 */
package northern.captain.seabattle.rival;

final class DelayedSoundRunnable implements Runnable {
    final TapDebounceListener listener;

    DelayedSoundRunnable(TapDebounceListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.screen.navigator.navigateTo(5);
    }
}
