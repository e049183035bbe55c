/*
 * Creates one native bridge when the class is initialised and stores it both here and in the
 * inherited session field.
 */
package northern.captain.seabattle.engine.frontend;

import northern.captain.seabattle.DataStore;
import northern.captain.seabattle.GameHolder;
import northern.captain.seabattle.NativeBridge;

/**
 * The concrete GameHolder: its session store is the native bridge, set when the class loads.
 */
public class InstanceHolder extends GameHolder {
    public static DataStore bridge = session = new NativeBridge();

    @Override
    public DataStore getSession() {
        // Returns the static field, so it reflects whatever bridge currently holds.
        return bridge;
    }
}
