package northern.captain.seabattle.androlib.bluetooth;

import northern.captain.seabattle.game.GameException;

/**
 * Signal used when the Bluetooth adapter
 * is turned off
 */
public final class TurnedOffSignal extends GameException {

    public TurnedOffSignal() {
        super();
    }

}
