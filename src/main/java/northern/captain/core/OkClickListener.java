/*
 * Listener for the dialog's OK button: it tags the event with the owner's okButton, so the owner's
 * handler takes the OK branch, and passes the event on.
 */
package northern.captain.core;

import northern.captain.seabattle.actions.ButtonListener;

final class OkClickListener extends ButtonListener
{

    final ConfirmDialog owner;

    OkClickListener(ConfirmDialog dialog)
    {
        owner = dialog;
    }

    @Override
    public final boolean activate()
    {
        return true;
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f event, float x, float y)
    {
        event.a(owner.okButton);
        owner.a(event, x, y);
    }
}
