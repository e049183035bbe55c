/*
 * Listener for the dialog's cancel button: it tags the event with the owner's cancelButton and
 * passes it to the owner's handler, which checks that tag to tell cancel from OK.
 */
package northern.captain.core;

import northern.captain.seabattle.actions.ButtonListener;

final class CancelClickListener extends ButtonListener
{

    final ConfirmDialog owner;

    CancelClickListener(ConfirmDialog dialog)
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
        event.a(owner.cancelButton);
        owner.a(event, x, y);
    }
}
