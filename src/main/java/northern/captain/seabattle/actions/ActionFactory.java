package northern.captain.seabattle.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

public final class ActionFactory {
	public static final ConstantInterpolation INSTANCE = new ConstantInterpolation();
	public static final Interpolation interpolation = new com.badlogic.gdx.math.o(3);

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
		// Wrapped in a TimedAction so the blink counts as a running animation until the runnable
		// has run.
		TimedAction sequence = Actions.action(TimedAction.class);
		sequence.addAction(fade);
		sequence.addAction(runAction);
		return sequence;
	}

	public static VelocityAction scaleTo(float xAmount, float yAmount,
			float duration) {
		// A null interpolation is passed straight through to the action.
		return scaleToWith(xAmount, yAmount, duration, null);
	}

	public static VelocityAction scaleToWith(float xAmount, float yAmount,
			float duration, Interpolation interpolation) {
		// Obtained through Actions.action, so each field is set explicitly here rather than left
		// to earlier values.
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
		// The alpha argument is what gets passed to setSpeed.
		action.setSpeed(alpha);
		action.e(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	/**
	 * Every sequence built here is a TimedAction, so adding steps keeps the animation counted as
	 * running.
	 */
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

	/**
	 * Starts with no steps; callers append them and may add a delay first.
	 */
	public static TimedAction emptyAction() {
		TimedAction action = Actions.action(TimedAction.class);
		return action;
	}

	/**
	 * The caller must still call setTarget; the start value is read from the label when the action
	 * begins.
	 */
	public static CounterAction sizeTo(float duration, Interpolation interpolation) {
		CounterAction action = Actions.action(CounterAction.class);
		action.e(duration);
		action.setInterpolation(interpolation);
		return action;
	}
}
