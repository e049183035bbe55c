/*
 * Runnable that navigates to screen 18 through the listener's screen, run once the fade-out ends.
 */
package northern.captain.seabattle.armory;

final class CancelTask
    implements Runnable
{

    final CancelListener listener;

    CancelTask(CancelListener cancellistener)
    {
        listener = cancellistener;
    }

    @Override
    public final void run()
    {
        listener.screen.navigator.navigateTo(18);
    }
}
