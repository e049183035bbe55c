/*
 * Button listener that runs the owning BattleScreen's turnTimeout task on each click;
 * consumesTouch always returns true, so every touch on its actor is accepted.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.actions.ButtonListener;

final class ActionClickListener extends ButtonListener {
    final /* synthetic */ BattleScreen screen;

    ActionClickListener(final BattleScreen battleScreen) {
        super();
        this.screen = battleScreen;
    }

    @Override
    public void clicked(com.badlogic.gdx.f.a.f actor, float x, float y) {
        screen.turnTimeout.run();
    }

    @Override
    public boolean consumesTouch() {
        return true;
    }
}
