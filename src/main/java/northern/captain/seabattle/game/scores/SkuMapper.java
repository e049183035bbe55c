/*
 * Finds the slot whose PowerUps name equals the sku, trying slots 0 to 5 in order, and otherwise
 * defers to PowerUps.parseIndex; a null sku gives -1.
 */
package northern.captain.seabattle.game.scores;

import northern.captain.seabattle.scores.PowerUps;

/**
 * Maps a shop sku to its weapon slot (0..5), -1 when it is no weapon.
 */
public final class SkuMapper {

	private SkuMapper() {
	}

	public static int weaponIndex(String sku) {
		if (sku == null) {
			return -1;
		}
		for (int i = 0; i < 6; i++) {
			if (sku.equals(PowerUps.nameOf(i))) {
				return i;
			}
		}
		return PowerUps.parseIndex(sku);
	}
}
