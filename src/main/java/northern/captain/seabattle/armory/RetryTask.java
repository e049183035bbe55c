/*
 * Runnable that navigates to screen 18, run after the fade-out when confirmPurchases has nothing
 * to send.
 */
package northern.captain.seabattle.armory;

final class RetryTask
    implements Runnable
{

    final ArmoryScreen2 screen;

    RetryTask(ArmoryScreen2 armoryscreen2)
    {
        screen = armoryscreen2;
    }

    @Override
    public final void run()
    {
        screen.navigator.navigateTo(18);
    }
}
