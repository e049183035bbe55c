/*
 * Adds to the local-or-not flag a test of whether this side has finished.
 */
package northern.captain.seabattle.game;

/**
 * One side of a match.
 */
public interface PlayerState extends ShipState {
	public boolean isFinished();
}
