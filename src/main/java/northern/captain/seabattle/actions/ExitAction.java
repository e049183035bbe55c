/*
 * Builds an action sequence whose opening group applies rotateBy(amplitude) and moveBy(offsetX,
 * offsetY) with 0.01f, and whose closing group applies the negated amounts with 0.5f and 0.4f. The
 * two groups cancel in total rotation and offset. An optional middle step depends on the block
 * duration, and the two-argument createAction adds the caller's action after the closing group.
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;

/**
 * <p/>
 * northern.captain.seabattle.engine.actions
 */
public final class ExitAction implements ActionProvider {

    /**
     * Opening rotation amount; the closing group uses -amplitude, so a full run has no net
     * rotation.
     */
    float amplitude = 10.0f;
    float offsetY;
    float offsetX = 0.0f;


    private com.badlogic.gdx.f.a.a.m buildAction(float duration) {
        com.badlogic.gdx.f.a.a.m action = ActionFactory.sequence(
                com.badlogic.gdx.f.a.a.a_2.a(
                        ActionFactory.rotateBy(amplitude, 0.01f, ActionFactory.defaultInterpolation),
                        ActionFactory.moveBy(offsetX, offsetY, 0.01f, ActionFactory.defaultInterpolation),
                        com.badlogic.gdx.f.a.a.a_2.a(ActionFactory.defaultInterpolation)));

        // Skipped when duration is zero or negative, leaving the two groups back to back.
        if (duration > 0) {
            action.a(com.badlogic.gdx.f.a.a.a_2.a(duration));
        }

        action.a(com.badlogic.gdx.f.a.a.a_2.a(
                com.badlogic.gdx.f.a.a.a_2.b(ActionFactory.defaultInterpolation),
                ActionFactory.rotateBy(-amplitude, 0.5f, com.badlogic.gdx.math.d.h),
                ActionFactory.moveBy(-offsetX, -offsetY, 0.4f, com.badlogic.gdx.math.d.h)));

        return action;
    }

    @Override
    public com.badlogic.gdx.f.a.a_2 createAction(float blockDuration) {
        return buildAction(blockDuration);
    }

    @Override
    public com.badlogic.gdx.f.a.a_2 createAction(float blockDuration, com.badlogic.gdx.f.a.a_2 externalAction) {
        com.badlogic.gdx.f.a.a.m action = buildAction(blockDuration);
        action.a(externalAction);
        return action;
    }

    /**
     * The argument becomes the vertical offset: with endY = 50 the opening group moves by (0, 50)
     * and the closing group moves by (0, -50).
     */
    public ExitAction(float endY) {
        offsetY = endY;
    }
}
