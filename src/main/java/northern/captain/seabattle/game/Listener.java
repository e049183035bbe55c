/*
 * Empty interface; HumanPlayer keeps one instance through setListener.
 */
package northern.captain.seabattle.game;

public interface Listener
{
}
