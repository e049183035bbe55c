/*
 * Feeds FieldLayout the field size from the "fieldsz_micro" config array, and keeps the
 * "fieldpos_micro" array, each entry passed through scaleValue in place, as positions for
 * BattleField.
 */
package northern.captain.seabattle.fieldview;

import northern.captain.seabattle.game.FieldLayout;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.ui.style.FontSettings;

public final class PositionLayout extends FieldLayout {
	/**
	 * Stays null until readFieldSize has run.
	 */
	public int[] positions;

	public PositionLayout(AssetPaths paths) {
		super(paths);
	}

	@Override
	protected final int[] readFieldSize() {
		this.positions = FontSettings.instance.getConfig()
				.getIntArray("fieldpos_micro");
		int i = 0;

		while (i < this.positions.length) {
			this.positions[i] = scaleValue(this.positions[i]);
			++i;
		}
		return FontSettings.instance.getConfig().getIntArray(
				"fieldsz_micro");
	}
}
