/*
 * Final step of the opponent chooser flow: after FieldGenRunnable hides the screen, it navigates
 * to destination 6.
 */
package northern.captain.seabattle.armory;

final class FieldGenDoneRunnable implements Runnable {
    final /* synthetic */ FieldGenRunnable runnable;

    FieldGenDoneRunnable(final FieldGenRunnable fieldGenRunnable) {
        this.runnable = fieldGenRunnable;
    }

    @Override
    public void run() {
        this.runnable.screen.navigator.navigateTo(6);
    }
}
