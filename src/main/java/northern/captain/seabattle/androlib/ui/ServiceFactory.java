/*
 * Builds score lists: getLocal returns a new RemoteStats and getRemote a new NetworkPlayer on
 * every call, so callers get separate instances each time.
 */
package northern.captain.seabattle.androlib.ui;

import northern.captain.seabattle.game.ModeFactory;
import northern.captain.seabattle.game.NetworkPlayer;
import northern.captain.seabattle.game.RemoteStats;
import northern.captain.seabattle.scores.TopTenList;

/**
 * Creates the local and remote score lists.
 */
public final class ServiceFactory extends ModeFactory {
    @Override
    public final TopTenList getLocal() {
        return new RemoteStats();
    }

    @Override
    public final TopTenList getRemote() {
        return new NetworkPlayer();
    }
}
