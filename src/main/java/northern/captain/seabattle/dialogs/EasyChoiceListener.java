package northern.captain.seabattle.dialogs;

import northern.captain.seabattle.actions.ButtonListener;

/**
 * Easy-level button listener: it marks the click handled and shows level 0 in the AI picker,
 * updating the preview image and rank text.
 */
final class EasyChoiceListener extends ButtonListener {
    final AiChoiceDialog owner;

    EasyChoiceListener(AiChoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean isClickHandled() {
        return true;
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
        owner.showLevel(0);
    }
}
