/*
 * Global holder for one Persistable state object, replaced through setInstance; getInstance
 * returns null until then.
 */
package northern.captain.core;

public abstract class SharedState implements Persistable {
	protected static SharedState instance;
	
	public static SharedState getInstance() {
		return instance;
	}
	
	public static void setInstance(SharedState instance) {
		SharedState.instance = instance;
	}
}
