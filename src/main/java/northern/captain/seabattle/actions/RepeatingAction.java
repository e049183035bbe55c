package northern.captain.seabattle.actions;

/** The counter step of ActionFactory.repeating: the label counts up (or down) to the count. */
public class RepeatingAction extends CounterAction {

	public final void setCount(int count) {
		setTarget(count);
	}
}
