/*
 * Declares no members, so any class can implement it.
 */
package northern.captain.seabattle.scores;

public interface Registry {
}
