/*
 * Handler for the show_rival_but button, registered through the action sequence. It uses the
 * owner's running flag to switch the screen: it hides the screen while running and shows it
 * otherwise.
 */
package northern.captain.seabattle.chat;

import com.badlogic.gdx.f.a.f;
import northern.captain.seabattle.actions.ButtonListener;

final class ToggleClickListener extends ButtonListener
{
    final RivalScreen owner;

    ToggleClickListener(RivalScreen rivalScreen)
    {
        this.owner = rivalScreen;
    }

    @Override
    public final void clicked(f actor, float x, float y)
    {
        if (this.owner.running)
            this.owner.finishHide();
        else
            this.owner.show();
    }

    @Override
    public final boolean isConsumingTouch()
    {
        return true;
    }
}
