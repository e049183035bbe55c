package northern.captain.seabattle;

import java.util.Arrays;

import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.scores.UserRegistry;

/**
 * The weapons spent in the current game, by weapon index. A captain may use each weapon as many
 * times a game as he owns it (Rank.getCount); in a match where weapons are restricted (only the
 * classic item may be placed) picking the classic item costs nothing.
 */
public final class WeaponUsage {
    /**
     * Six slots, one per weapon index; tryUse with an index outside 0..5 throws.
     */
    public final int[] used = new int[6];
    private final GameState state;

    public WeaponUsage(GameState state) {
        this.state = state;
    }

    public final boolean isFree() {
        return state.shipRoster != null && state.shipRoster.isRestricted();
    }

    // spends one of the weapon when the captain has one left for this game
    public final boolean tryUse(int index) {
        // Looked up by the current player's name on every call, so the owned count is the
        // registry's present value.
        Rank rank = (Rank) UserRegistry.getInstance().getOrCreate(state.playerName);
        // For example, owning 2 of weapon 3 with used[3] = 2 leaves 0, so the third try fails and
        // nothing is counted.
        if (rank.getCount(index) - used[index] <= 0) {
            return false;
        }
        ++used[index];
        return true;
    }

    public final void reset() {
        Arrays.fill(used, 0);
    }
}
