/*
 * Cancel button listener: touch down leaves screen 18, and a runs a fade-out after which
 * CancelTask navigates to screen 18.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.actions.ButtonListener;

final class CancelListener extends ButtonListener
{

    final ArmoryScreen2 screen;

    CancelListener(ArmoryScreen2 armoryscreen2)
    {
        super();
        screen = armoryscreen2;
    }

    @Override
    public final boolean touchDown()
    {
        screen.navigator.leaveScreen(18);
        return true;
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f event, float f2, float f3)
    {
        screen.runWithFadeOut(new CancelTask(this));
    }
}
