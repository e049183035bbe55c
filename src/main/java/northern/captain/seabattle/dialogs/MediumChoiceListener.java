package northern.captain.seabattle.dialogs;

import northern.captain.seabattle.actions.ButtonListener;

/**
 * Medium-level button listener: it marks the click handled and shows level 1 in the AI picker,
 * between the easy and hard levels.
 */
final class MediumChoiceListener extends ButtonListener {
    final AiChoiceDialog owner;

    MediumChoiceListener(AiChoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean isClickHandled() {
        return true;
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
        owner.showLevel(1);
    }
}
