/*
 * Sets GameContext's static instance to a GameServices whose listener is a new GameListener; each
 * createInstance call replaces the earlier instance.
 */
package northern.captain.seabattle.androlib.games;

import northern.captain.seabattle.listener.GameContext;

public final class GameServices extends GameContext {
  public static void createInstance() {
    instance = new GameServices();
  }

  public GameServices() {
    this.listener = new GameListener();
  }
}
