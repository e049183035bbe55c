package northern.captain.seabattle.field;

import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.assets.XmlReader;
import northern.captain.seabattle.ui.style.FontSettings;

/**
 * Same as CellField but with size adapted for the top editor
 */
public final class TopEditField extends CellField {
	
	/**
	 * Scaled vertical offset from field_top_dy
	 */
	public int topDeltaY;
	
	/**
	 * Field initialisers have not run while the super constructor loads images.
	 */
	public TopEditField(AssetPaths assets) {
		super(assets);
	}

	/*
	 * (non-Javadoc)
	 * @see northern.captain.seabattle.game.FieldLayout#readFieldSize()
	 */
	@Override
	protected final int[] readFieldSize() {
		final XmlReader reader = FontSettings.instance.getReader();
		final int[] r = reader.getIntArray("fieldsz_top_edit");
		
		topDeltaY = reader.getInt("field_top_dy");
		// Stored scaled; the returned size array is not scaled here.
		topDeltaY = scaleValue(topDeltaY);
		
		return r;
	}

	/*
	 * (non-Javadoc)
	 * @see northern.captain.seabattle.game.FieldLayout#reloadLayout()
	 */
	@Override
	public final void reloadLayout() {
		// Fixes a 5 x 4 grid before the base layout is computed from it, so these assignments must
		// stay before super.reloadLayout().
		columns = 5;
		rows = 4;
		
		super.reloadLayout();
	}
}
