package northern.captain.seabattle.game.scores;

/**
 * Hears changes to a fleet.
 */
public interface FleetListener {
}
