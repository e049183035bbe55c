/*
 * Holds one channel and updates it on request, doing nothing while none is set.
 */
package northern.captain.core;

public final class ScreenNavigator {
	private static Channel current;
	
	public static void setScreen(Channel channel) {
		current = channel;
	}
	
	public static void updateScreen() {
		if(current != null)
			current.update();
	}
}
