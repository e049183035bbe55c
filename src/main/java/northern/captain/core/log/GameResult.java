/*
 * Outcome of a finished game as passed to Logger.result.
 */
package northern.captain.core.log;

public enum GameResult {
    WIN_OK,
    WIN_SUR,

    LOST_OK,
    LOST_SUR,

    TERMINATE
}
