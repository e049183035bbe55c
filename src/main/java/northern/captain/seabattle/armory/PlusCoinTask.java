/*
 * Runnable that navigates to screen 13 through the listener's screen once the fade-out ends.
 */
package northern.captain.seabattle.armory;

final class PlusCoinTask
    implements Runnable
{

    final PlusCoinListener listener;

    PlusCoinTask(PlusCoinListener pluscoinlistener)
    {
        listener = pluscoinlistener;
    }

    @Override
    public final void run()
    {
        listener.screen.navigator.navigateTo(13);
    }
}
