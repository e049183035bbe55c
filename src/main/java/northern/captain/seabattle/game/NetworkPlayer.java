package northern.captain.seabattle.game;

/**
 * The score list kept on the server (see RemoteStats for the sync).
 */
public final class NetworkPlayer extends RemoteStats {
}
