package northern.captain.seabattle.field;

import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.assets.XmlReader;
import northern.captain.seabattle.ui.style.FontSettings;

/**
 * Same as CellField but with size adapted for field editor
 */
public final class EditorField extends CellField {

	/**
	 * The editor layout differs from CellField only in the size it reads.
	 */
	public EditorField(AssetPaths assets) {
		super(assets);
	}

	/*
	 * (non-Javadoc)
	 * @see northern.captain.seabattle.game.FieldLayout#readFieldSize()
	 */
	@Override
	protected final int[] readFieldSize() {
		final XmlReader r = FontSettings.instance.getReader();
		// Unlike the other fields, the editor size array is returned without scaling.
		return r.getIntArray("fieldsz_editor");
	}

}
