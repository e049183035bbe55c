/*
 * Builds the navigator that GameModule.newSession returns, preloading its inherited transitions
 * map with pairs of incoming code and target screen id. The targets are the same ids that
 * GameModule.registerHandlers binds to screen instances, and many codes share one target.
 */
package app.zentalio;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.screen.ScreenManager;

public final class UnitCodeMap extends ScreenManager {

    public UnitCodeMap(GameBase app) {
        super(app);
        // Example: 17929, 18188 and 18438 all lead to 71, bound to MainMenuScreen2; 18442 leads to
        // 77, bound to PostGameDialog; 21519 leads to 88, bound to ArmoryScreen.
        transitions.put(17929, 71);
        transitions.put(18177, 72);
        transitions.put(18178, 74);
        transitions.put(18179, 78);
        transitions.put(18190, 81);
        transitions.put(18180, 79);
        transitions.put(18182, 79);
        transitions.put(18188, 71);
        transitions.put(18438, 71);
        transitions.put(18448, 71);
        transitions.put(18444, 72);
        transitions.put(18447, 87);
        transitions.put(18442, 77);
        transitions.put(18441, 73);
        transitions.put(18437, 73);
        transitions.put(18445, 84);
        transitions.put(18693, 74);
        transitions.put(18700, 73);
        transitions.put(18694, 72);
        transitions.put(18698, 87);
        transitions.put(18704, 72);
        transitions.put(19980, 78);
        transitions.put(19981, 80);
        transitions.put(19969, 73);
        transitions.put(19977, 71);
        transitions.put(20492, 80);
        transitions.put(20493, 78);
        transitions.put(20489, 71);
        transitions.put(18954, 75);
        transitions.put(18955, 77);
        transitions.put(18950, 71);
        transitions.put(18960, 71);
        transitions.put(18961, 73);
        transitions.put(18956, 74);
        transitions.put(18946, 74);
        transitions.put(19206, 71);
        transitions.put(19201, 73);
        transitions.put(19215, 87);
        transitions.put(19202, 84);
        transitions.put(19209, 78);
        transitions.put(19713, 73);
        transitions.put(19717, 73);
        transitions.put(19727, 87);
        transitions.put(19721, 78);
        transitions.put(20745, 71);
        transitions.put(21517, 87);
        transitions.put(21519, 88);
        transitions.put(21513, 72);
        transitions.put(21516, 84);
        transitions.put(21254, 73);
        transitions.put(21257, 71);
        transitions.put(21769, 73);
        transitions.put(18696, 86);
        transitions.put(18701, 84);
        transitions.put(22285, 88);
        transitions.put(22281, 73);
        transitions.put(22537, 87);
    }
}
