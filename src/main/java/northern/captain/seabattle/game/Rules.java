/*
 * Contract for rolling a limit from a Random and comparing a count against it.
 */
package northern.captain.seabattle.game;

import java.util.Random;

/**
 * How the computer judges a generated fleet by its count of empty cells.
 */
public interface Rules {
	public int rollLimit(Random random);

	public boolean isGreater(int limit, int count);

	public boolean exceedsLimit(int limit);
}
