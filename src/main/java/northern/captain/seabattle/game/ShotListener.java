/*
 * Single callback that hands over the board generated for the computer's fleet.
 */
package northern.captain.seabattle.game;

/**
 * Receives the field the computer generated for its fleet.
 */
public interface ShotListener {
	public void onFieldGenerated(Board board);
}
