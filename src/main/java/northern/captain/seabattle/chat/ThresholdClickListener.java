/*
 * Click handler on the whole rival window. A click whose x exceeds the owner's notifyThreshold
 * also sends a reminder. Every click calls finishHide, which does nothing while the screen is not
 * running.
 */
package northern.captain.seabattle.chat;

import com.badlogic.gdx.f.a.f;
import northern.captain.seabattle.actions.ButtonListener;

final class ThresholdClickListener extends ButtonListener
{
    final RivalScreen owner;

    ThresholdClickListener(RivalScreen rivalScreen)
    {
        this.owner = rivalScreen;
    }

    @Override
    public final boolean isConsumingTouch()
    {
        return true;
    }

    @Override
    public final void clicked(f actor, float x, float y)
    {
        if (x > this.owner.notifyThreshold)
            this.owner.sendReminder();
        this.owner.finishHide();
    }
}
