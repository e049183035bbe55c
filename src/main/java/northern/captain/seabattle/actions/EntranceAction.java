/*
 * Builds an action sequence in three stages from fields set by the constructor: an opening group
 * that uses initialScale and the start coordinates, an optional middle step sized by the block
 * duration, and a closing group that uses 1.0f values and the end coordinates. Each createAction
 * call builds a new sequence through buildAction, and the two-argument form adds the caller's
 * action after everything else.
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;

/**
 * <p/>
 * northern.captain.seabattle.engine.actions
 */
public final class EntranceAction implements ActionProvider {

    /**
     * Passed twice, as the first two arguments of the opening group's first part; the closing
     * group uses 1.0f in those same positions.
     */
    float initialScale = 0.1f;
    float startX;
    float startY;
    float endY;
    float endX;

    private com.badlogic.gdx.f.a.a.m buildAction(float duration) {
        com.badlogic.gdx.f.a.a.m action = ActionFactory.sequence(
                com.badlogic.gdx.f.a.a.a_2.a(
                        com.badlogic.gdx.f.a.a.a_2.b(initialScale, initialScale, 0.01f, ActionFactory.defaultInterpolation),
                        com.badlogic.gdx.f.a.a.a_2.a(startX, startY, 0.01f, ActionFactory.defaultInterpolation),
                        com.badlogic.gdx.f.a.a.a_2.a(ActionFactory.defaultInterpolation)));

        // Zero or negative durations add nothing, so createAction(0) yields two stages while
        // createAction(0.3f) yields three, with 0.3f handed to the middle step.
        if (duration > 0) {
            action.a(com.badlogic.gdx.f.a.a.a_2.a(duration));
        }

        // The closing group's middle part takes 1.0f, 1.0f with 0.7f and its last part takes endX,
        // endY with 0.6f, each with its own interpolation in place of defaultInterpolation.
        action.a(com.badlogic.gdx.f.a.a.a_2.a(
                com.badlogic.gdx.f.a.a.a_2.b(1.0f, 0.2f),
                com.badlogic.gdx.f.a.a.a_2.b(1.0f, 1.0f, 0.7f, com.badlogic.gdx.math.d.F),
                com.badlogic.gdx.f.a.a.a_2.a(endX, endY, 0.6f, com.badlogic.gdx.math.d.h)));

        return action;
    }

    @Override
    public com.badlogic.gdx.f.a.a_2 createAction(float blockDuration) {
        return buildAction(blockDuration);
    }

    @Override
    public com.badlogic.gdx.f.a.a_2 createAction(float blockDuration, com.badlogic.gdx.f.a.a_2 externalAction) {
        com.badlogic.gdx.f.a.a.m action = buildAction(blockDuration);
        // externalAction is added after the closing group, so it always comes last in the
        // sequence.
        action.a(externalAction);
        return action;
    }

    public EntranceAction(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }
}
