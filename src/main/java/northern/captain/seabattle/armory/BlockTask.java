/*
 * Runnable that leaves screen 18 and then navigates to it, run by canLeave after the fade-out.
 */
package northern.captain.seabattle.armory;

final class BlockTask
    implements Runnable
{

    final ArmoryScreen2 screen;

    BlockTask(ArmoryScreen2 armoryscreen2)
    {
        screen = armoryscreen2;
    }

    @Override
    public final void run()
    {
        screen.navigator.leaveScreen(18);
        screen.navigator.navigateTo(18);
    }
}
