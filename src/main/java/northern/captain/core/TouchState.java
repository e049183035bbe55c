/*
 * Per-pointer record kept for an ActionSequence that ties a touched actor and its ButtonListener
 * to a pointer index. It also has fields for a start position, a start time and an ActionProvider,
 * and an enabled flag that starts as true.
 */
package northern.captain.core;

import northern.captain.seabattle.actions.ButtonListener;

final class TouchState {

    ActionProvider tween;
    int pointer;
    ButtonListener action;
    com.badlogic.gdx.f.a.b_2 actor;
    float startX;
    float startY;
    float startTime;
    /** As last seen by ActionSequence.refresh; items start enabled. */
    boolean enabled = true;
    final ActionSequence owner;

    TouchState(ActionSequence sequence, int pointer, com.badlogic.gdx.f.a.b_2 actor, ButtonListener listener) {
        owner = sequence;
        this.actor = actor;
        this.pointer = pointer;
        this.action = listener;
    }
}
