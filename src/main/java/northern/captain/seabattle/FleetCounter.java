package northern.captain.seabattle;

import java.util.List;

import northern.captain.core.StringUtils;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.scores.GameListener;
import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.scores.UserRegistry;

/**
 * Tracks how many ships of each of the six types are on a board; index i of every array here is a
 * ship type id.
 */
public final class FleetCounter {
    /**
     * Per-type caps checked by canPlaceShip; the array length must stay equal to the six slots of
     * shipCounts.
     */
    public static final int[] MAX_SHIP_COUNTS = new int[]{
        12, 2, 3, 1, 8, 2};
    public int[] shipCounts;
    // the same array as shipCounts, under the name the weapon panels use
    public final int[] counts;
    private final GameState state;

    public FleetCounter(GameState state) {
        this.shipCounts = new int[6];
        this.counts = this.shipCounts;
        this.state = state;
    }

    public final void reset() {
        resetCounts();
    }

    // a type that may not be placed (any more) on the board
    public final boolean isDisabled(int type) {
        return !canPlaceShip(type);
    }

    public final void resetCounts() {
        for (int i = 0; i < this.shipCounts.length; ++i) {
            this.shipCounts[i] = 0;
        }

    }

    /**
     * Recounts from scratch; only ships that are also GameListener are counted. Their delay is
     * the item's type, and must be 0..5 or the increment throws.
     */
    public final void countShips(List ships) {
        this.resetCounts();

        for (Ship ship : (List<Ship>) ships) {
            if (ship instanceof GameListener) {
                GameListener counted = (GameListener) ship;
                ++this.shipCounts[counted.getDelay()];
            }
        }

    }

    /**
     * False when the player name is empty; otherwise false only if some type exceeds a
     * non-negative rank limit, so a negative limit means unlimited.
     */
    public final boolean allShipsPlaced() {
        if (!StringUtils.isEmpty(this.state.playerName)) {
            Rank rank = (Rank) UserRegistry.getInstance().getOrCreate(this.state.playerName);

            for (int i = 0; i < 6; ++i) {
                if (rank.getShipLimit(i) >= 0 && rank.getShipLimit(i) < this.shipCounts[i]) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Type 5 counts as finished once one exists; with none, the options' restricted flag decides.
     */
    public final boolean isFinished() {
        boolean hasSpecial = this.shipCounts[5] > 0;
        return !hasSpecial ? this.state.shipRoster.isRestricted() : hasSpecial;
    }

    /**
     * Once finished, only type 5 may still be placed, and every type stays below its cap, e.g.
     * type 0 allows counts 0..11.
     */
    public final boolean canPlaceShip(int forHeight) {
        return (!this.isFinished() || forHeight == 5) && this.shipCounts[forHeight] < MAX_SHIP_COUNTS[forHeight] + 0;
    }
}
