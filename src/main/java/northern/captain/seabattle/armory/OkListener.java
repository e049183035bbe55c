/*
 * OK button listener: touch down is accepted with no other effect, and a calls confirmPurchases,
 * which sends the order or leaves.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.actions.ButtonListener;

final class OkListener extends ButtonListener
{

    final ArmoryScreen2 screen;

    OkListener(ArmoryScreen2 armoryscreen2)
    {
        super();
        screen = armoryscreen2;
    }

    @Override
    public final boolean touchDown()
    {
        return true;
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f event, float f2, float f3)
    {
        screen.confirmPurchases();
    }
}
