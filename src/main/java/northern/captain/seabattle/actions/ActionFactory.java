/*
 * Static builders for scene2d actions. Every sequence is a TimedAction taken from the libGDX pool
 * through Actions.action, and its steps run in the order they are added; sequence, the
 * sequenceOne, sequenceThree and sequenceFour helpers, emptyAction and the fade, pulse, blink and
 * transition helpers all return one. rotateBy and fadeBy make relative steps that store the
 * actor's current value in d() and, in b(percent), work out that value plus the amount times
 * percent. loop wraps its steps in an action whose a(delta) always returns false. The moveBy,
 * scaleTo, fadeTo, repeating and sizeTo builders take pooled objects and only configure them.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public final class ActionFactory {
	public static final ConstantInterpolation INSTANCE = new ConstantInterpolation();
	public static final Interpolation interpolation = new com.badlogic.gdx.math.o(3);
	/** Curve of the near-instant set-up steps (0.01 s): the end value at once. */
	public static final Interpolation DEFAULT_EASING = INSTANCE;
	public static final Interpolation defaultInterpolation = DEFAULT_EASING;
	public static final Interpolation highlight = Interpolation.E;
	/** Falls to the end value and bounces back a few times (bounce-out). */
	public static final Interpolation BOUNCE_EASING = new Interpolation() {
		public float a(float x) {
			// Four parabolas share the factor 7.5625, which is 2.75 squared, so each arc equals 1
			// at its edges. The first arc climbs from 0 at x=0 to 1 at x=1/2.75. The next three
			// dip to 0.75, 0.9375 and 0.984375 at their centres 1.5/2.75, 2.25/2.75 and
			// 2.625/2.75. At x=1 the last arc gives 0.125 squared plus 0.984375, which is exactly
			// 1, so the curve ends on the end value.
			if (x < 1 / 2.75f) return 7.5625f * x * x;
			if (x < 2 / 2.75f) { x -= 1.5f / 2.75f; return 7.5625f * x * x + 0.75f; }
			if (x < 2.5f / 2.75f) { x -= 2.25f / 2.75f; return 7.5625f * x * x + 0.9375f; }
			x -= 2.625f / 2.75f;
			return 7.5625f * x * x + 0.984375f;
		}
	};

	/**
	 * Appends the arguments, in the order given, to a new sequence from emptyAction; with no
	 * arguments the result is an empty sequence, the same as emptySequence returns.
	 */
	public static TimedAction sequence(com.badlogic.gdx.f.a.a_2... actions) {
		TimedAction sequence = emptyAction();
		for (com.badlogic.gdx.f.a.a_2 action : actions)
			sequence.a(action);
		return sequence;
	}

	public static TimedAction emptySequence() {
		return emptyAction();
	}

	/** Repeats the given steps, one after another, for as long as the actor keeps the action. */
	public static com.badlogic.gdx.f.a.a_2 loop(com.badlogic.gdx.f.a.a_2... actions) {
		final com.badlogic.gdx.f.a.a.m body = new com.badlogic.gdx.f.a.a.m();
		for (com.badlogic.gdx.f.a.a_2 action : actions)
			body.a(action);
		return new com.badlogic.gdx.f.a.a_2() {
			// Returns false on every call, so this wrapper is never reported done; whenever the
			// body's a(delta) returns true, the body's no-argument a() is called, and the body
			// keeps being ticked on later calls.
			public boolean a(float delta) {
				if (body.a(delta))
					body.a();
				return false;
			}

			public void a(com.badlogic.gdx.f.a.b_2 actor) {
				// The body is passed the same actor as the wrapper, so its steps work on that
				// actor.
				super.a(actor);
				body.a(actor);
			}
		};
	}

	public static VelocityAction moveBy(float dx, float dy, float duration) {
		return moveBy(dx, dy, duration, null);
	}

	/** Moves the actor by (dx, dy) from wherever it is when the step starts. */
	public static VelocityAction moveBy(float dx, float dy, float duration,
			com.badlogic.gdx.math.d interpolation) {
		VelocityAction action = Actions.action(VelocityAction.class);
		action.setDelta(dx, dy);
		action.e(duration);
		action.setInterp(interpolation);
		return action;
	}

	public static VelocityAction moveByInterpolated(float dx, float dy, float duration,
			com.badlogic.gdx.math.d interpolation) {
		return moveBy(dx, dy, duration, interpolation);
	}

	/** Turns the actor by the given degrees from its rotation when the step starts. */
	public static com.badlogic.gdx.f.a.a_2 rotateBy(final float degrees, float duration,
			com.badlogic.gdx.math.d interpolation) {
		TemporalAction action = new TemporalAction() {
			float start;

			protected void d() {
				start = a.getRotation();
			}

			protected void b(float percent) {
				// Example: start 10 and degrees 90 give 10 at percent 0, 55 at percent 0.5 and 100
				// at percent 1, whatever the rotation was when the action was built.
				a.i(start + degrees * percent);
			}
		};
		action.e(duration);
		action.setInterp(interpolation);
		return action;
	}

	public static com.badlogic.gdx.f.a.a_2 fadeBy(float amount, float duration) {
		return fadeBy(amount, duration, null);
	}

	/** Changes the actor's alpha by the amount from its value when the step starts. */
	public static com.badlogic.gdx.f.a.a_2 fadeBy(final float amount, float duration,
			com.badlogic.gdx.math.d interpolation) {
		TemporalAction action = new TemporalAction() {
			float start;

			protected void d() {
				start = a.w().x;
			}

			protected void b(float percent) {
				// Example: start 1 and amount -0.4 give 0.9 at percent 0.25 and 0.6 at percent 1;
				// the amount is added to the stored start, not to the current value.
				a.w().x = start + amount * percent;
			}
		};
		action.e(duration);
		action.setInterp(interpolation);
		return action;
	}

	public static TimedAction fadeIn() {
		return sequenceOne(Actions.b(1f, 0.4f));
	}

	public static TimedAction fadeOut(Runnable runnable) {
		// The runnable step comes last, so it runs only after the step before it completes.
		return sequence(Actions.b(0f, 0.4f), Actions.run(runnable));
	}

	/** Leaving a screen: fades out while shrinking a little, then runs the runnable. */
	public static TimedAction transitionOut(Runnable runnable) {
		return sequence(com.badlogic.gdx.f.a.a.a_2.b(Actions.b(0f, 0.3f),
				fadeToWith(-0.2f, 0.3f, Interpolation.E)), Actions.run(runnable));
	}

	/** A counter step; setCount gives the number the label counts to. */
	public static RepeatingAction repeating(float duration, Interpolation interpolation) {
		RepeatingAction action = Actions.action(RepeatingAction.class);
		action.e(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	public static Action pulse() {
		return sequenceOne(Actions.b(1f, 0.7f));
	}

	public static Action pulseThen(Runnable runnable) {
		return sequenceThree(Actions.a(0.5f),
				Actions.b(0f, 0.7f), Actions.run(runnable));
	}

	public static Action blinkThen(Runnable runnable) {
		final com.badlogic.gdx.f.a.a.b fade = Actions.b(0f, 0.7f);
		final RunnableAction runAction = Actions.run(runnable);
		TimedAction sequence = Actions.action(TimedAction.class);
		sequence.addAction(fade);
		sequence.addAction(runAction);
		return sequence;
	}

	public static VelocityAction scaleTo(float xAmount, float yAmount,
			float duration) {
		return scaleToWith(xAmount, yAmount, duration, null);
	}

	public static VelocityAction scaleToWith(float xAmount, float yAmount,
			float duration, Interpolation interpolation) {
		VelocityAction action = Actions.action(VelocityAction.class);
		action.setDelta(xAmount, yAmount);
		action.e(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	public static FollowAction fadeTo(float alpha, float duration) {
		return fadeToWith(alpha, duration, null);
	}

	public static FollowAction fadeToWith(float alpha, float duration,
			Interpolation interpolation) {
		FollowAction action = Actions.action(FollowAction.class);
		action.setSpeed(alpha);
		action.e(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	public static TimedAction sequenceOne(Action one) {
		TimedAction sequence = Actions.action(TimedAction.class);
		sequence.addAction(one);
		return sequence;
	}

	public static TimedAction sequenceThree(Action one, Action two,
			Action three) {
		TimedAction sequence = Actions.action(TimedAction.class);
		sequence.addAction(one);
		sequence.addAction(two);
		sequence.addAction(three);
		return sequence;
	}

	public static TimedAction sequenceFour(Action one, Action two,
			Action three, Action four) {
		TimedAction sequence = Actions.action(TimedAction.class);
		sequence.addAction(one);
		sequence.addAction(two);
		sequence.addAction(three);
		sequence.addAction(four);
		return sequence;
	}

	public static TimedAction emptyAction() {
		TimedAction action = Actions.action(TimedAction.class);
		return action;
	}

	public static CounterAction sizeTo(float duration, Interpolation interpolation) {
		CounterAction action = Actions.action(CounterAction.class);
		// The target count is not set here; until setTarget is called, to keeps its current value,
		// which is 0 on a new CounterAction.
		action.e(duration);
		action.setInterpolation(interpolation);
		return action;
	}
}
