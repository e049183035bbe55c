/*
 * Holds one Services instance, created when the class initializes, and builds a new GameScreen
 * bound to AssetPaths.Distances on each createSession call.
 */
package northern.captain.seabattle;

import northern.captain.seabattle.ui.AssetPaths;

final public class Services {
    static protected  Services instance;
    static {
        instance = new Services();
    }
    public static Services getInstance() {
        return instance;
    }
    public static GameScreen createSession() {
        return new GameScreen(AssetPaths.Distances);
    }
}
