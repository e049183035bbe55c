/*
 * Plus-coin button listener: touch down leaves screen 13, and a runs a fade-out after which
 * PlusCoinTask navigates to screen 13.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.actions.ButtonListener;

final class PlusCoinListener extends ButtonListener
{

    final ArmoryScreen2 screen;

    PlusCoinListener(ArmoryScreen2 armoryscreen2)
    {
        super();
        screen = armoryscreen2;
    }

    @Override
    public final boolean touchDown()
    {
        screen.navigator.leaveScreen(13);
        return true;
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f event, float f2, float f3)
    {
        screen.runWithFadeOut(new PlusCoinTask(this));
    }
}
