/*
 * Shared singleton whose flush and clear do nothing.
 */
package northern.captain.seabattle.screen;

public class Dispatcher {
	/**
	 * Shared instance
	 */
	public static Dispatcher INSTANCE = new Dispatcher();
	
	public void flush() {
		
	}
	
	public void clear() {
		
	}
}
