/*
 * Click handler for the rival_face area of RivalScreen: each click asks the owner to send a
 * reminder, which the owner throttles, and then hides the screen.
 */
package northern.captain.seabattle.chat;

import com.badlogic.gdx.f.a.f;
import northern.captain.seabattle.actions.ButtonListener;

final class ReminderClickListener extends ButtonListener
{
    final RivalScreen owner;

    ReminderClickListener(RivalScreen rivalScreen)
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
        this.owner.sendReminder();
        this.owner.finishHide();
    }
}
