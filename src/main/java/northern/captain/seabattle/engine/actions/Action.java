/*
 * Carries an int code and an Object payload. The no-argument constructor leaves code at 0 and data
 * at null.
 */
package northern.captain.seabattle.engine.actions;

/**
 * Event handed by the net channels to their listeners and worker tasks; it carries a code and an
 * optional payload.
 */
public class Action {
	public int code;
	public Object data;

	public Action() {
	}

	public Action(int code, Object data) {
		this.code = code;
		this.data = data;
	}
}
