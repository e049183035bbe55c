/*
 * Gives callers the host's ShipPlacementScreen stage and a way to ask the host to hide.
 */
package northern.captain.seabattle.chat;

import northern.captain.seabattle.ShipPlacementScreen;

public interface ChatHost {
    ShipPlacementScreen getStage();

    void hide();
}
