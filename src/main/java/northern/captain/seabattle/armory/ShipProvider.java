/*
 * Game supplier installed on the weapon panel in roster modes 1 and 3. It returns the screen's
 * board editor as it stands at each call.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.ShipPlacementScreen;
import northern.captain.seabattle.chat.GameSupplier;

final class ShipProvider implements GameSupplier {
    final /* synthetic */ BattleScreen2 screen;

    ShipProvider(final BattleScreen2 battleScreen2) {
        this.screen = battleScreen2;
    }

    @Override
    public ShipPlacementScreen getGame() {
        return screen.battleField;
    }
}
