/*
 * Pair of start and stop calls, with no arguments or results.
 */
package northern.captain.seabattle.screen;

public interface Lifecycle {

	void start();

	void stop();
}
