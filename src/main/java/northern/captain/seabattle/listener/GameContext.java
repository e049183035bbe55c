/*
 * Singleton holder: getInstance returns null until instance is set, and the listener starts as a
 * NullGameListener.
 */
package northern.captain.seabattle.listener;

public class GameContext {

  protected static GameContext instance = null;
  protected GameListener listener = new NullGameListener();

  public static GameContext getInstance() {
    return instance;
  }

  public final GameListener getListener() {
    return listener;
  }
}
