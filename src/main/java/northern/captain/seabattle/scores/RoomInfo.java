/*
 * Wraps the chosen rival's Rank so it can be handed on and read back unchanged.
 */
package northern.captain.seabattle.scores;

import northern.captain.seabattle.game.Rank;

/**
 * The rival picked for a web game; its player goes with the connect request as "rival".
 */
public final class RoomInfo {
	private final Rank player;

	public RoomInfo(Rank player) {
		this.player = player;
	}

	public Rank toPlayer() {
		return player;
	}
}
