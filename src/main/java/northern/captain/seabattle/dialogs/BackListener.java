/*
 * Click listener for the AI picker's OK button; it reports the click as not handled and asks the
 * dialog to close through onCancel.
 */
package northern.captain.seabattle.dialogs;

import northern.captain.seabattle.actions.ButtonListener;

final class BackListener extends ButtonListener {
    final AiChoiceDialog owner;

    BackListener(AiChoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean isClickHandled() {
        return false;
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
        owner.onCancel();
    }
}
