/*
 * A single-method callback, so a lambda can serve as a listener.
 */
package northern.captain.seabattle.engine.actions;

public interface ScreenEventListener {
	void onEvent(ScreenEvent event);
}
