/*
 * Provides one shared DefaultRegistry, built when the class loads and returned unchanged by every
 * getDefaultInstance call.
 */
package northern.captain.seabattle.scores;

public final class DefaultRegistry extends ObjectRegistry {
	private static final DefaultRegistry DEFAULT;
    
	public static DefaultRegistry getDefaultInstance() {
		return DEFAULT;
	}

    static {
        DEFAULT = new DefaultRegistry();
    }
}
