package northern.captain.seabattle.dialogs;

import northern.captain.seabattle.actions.ButtonListener;

/**
 * Cancel action for the delete confirmation; it reports the click as handled and changes nothing,
 * so the user list stays as it is.
 */
final class EmptyClickListener extends ButtonListener {
    final ChooseUserDialog owner;

    EmptyClickListener(ChooseUserDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean isClickHandled() {
        return true;
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
    }
}
