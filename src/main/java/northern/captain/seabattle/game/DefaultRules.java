/*
 * isGreater and exceedsLimit compare against the target set by the last rollLimit call, which is 0
 * before the first call.
 */
package northern.captain.seabattle.game;

import java.util.Random;

/**
 * Aims for a fleet that leaves between MIN_EMPTY and MAX_EMPTY empty cells: a random target in
 * that range, a field closer to it is better, and the search goes on while the best is still off.
 */
public class DefaultRules implements Rules {
	private static final int MIN_EMPTY = 20;
	private static final int MAX_EMPTY = 40;
	private int target;

	@Override
	public int rollLimit(Random random) {
		// nextInt(21) gives 0 to 20, so the target lies in 20..40 inclusive.
		target = MIN_EMPTY + random.nextInt(MAX_EMPTY - MIN_EMPTY + 1);
		// the first field generated is always taken
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isGreater(int limit, int count) {
		// Example: with target 30, a best of 35 and a new count of 28, 2 < 5, so the new count
		// wins; a tie keeps the old one.
		return Math.abs(count - target) < Math.abs(limit - target);
	}

	@Override
	public boolean exceedsLimit(int limit) {
		// The search stops only on an exact hit of the target.
		return limit != target;
	}
}
