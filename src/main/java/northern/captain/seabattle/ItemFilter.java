/*
 * One test that decides whether a GameScreen is accepted.
 */
package northern.captain.seabattle;

public interface ItemFilter {
  boolean accepts(GameScreen item);
}
