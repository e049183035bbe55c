/*
 * Screen geometry of a board: eight integers from the "fieldsz" setting are scaled through
 * AssetPaths and used to convert between pixels and cell columns and rows. reloadLayout runs in
 * the constructor and can be run again; an exception stops it where it happens and is swallowed,
 * so the fields not yet set keep their old values, zero on a first load. Rows are counted from the
 * bottom, so row 0 is drawn in the lowest band.
 */
package northern.captain.seabattle.game;

import northern.captain.seabattle.scores.BoardSize;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.ui.style.FontSettings;

public class FieldLayout extends BoardSize {
	/**
	 * Static and shared by every layout; the first reload that finds it at 0 sets it from
	 * screen.defaultSize.
	 */
	public static int baseSize = 0;

	public int originX;
	public int originY;
	public int rightEdge;
	public int bottomEdge;
	public int tileWidth;
	public int tileHeight;
	public int paddingX;
	public int paddingY;
	protected int rawWidth;
	protected int rawHeight;
	// size of one cell in pixels
	public int cellWidth = 0;
	public int cellHeight = 0;
	// grid size in cells; a subclass may set them in reloadLayout before the super call
	public int columns = width;
	public int rows = height;
	public int scaleEnabled = 0;
	protected AssetPaths screen;
	// the geometry as read, before scaling
	protected int[] values;

	public FieldLayout(AssetPaths screen) {
		this.screen = screen;
		this.reloadLayout();
	}

	public void reloadLayout() {

		try {
			this.scaleEnabled = FontSettings.instance.get().getInt("need_scale");
			// Value order: [0..1] origin, [2..3] cell size, [4..5] whole grid size, [6..7]
			// padding; only the cell size is also kept unscaled in rawWidth and rawHeight.
			int[] geometryScalable = this.readFieldSize();
			this.values = geometryScalable;

			// screen defaults
			if(baseSize == 0) {
				baseSize = screen.defaultSize;
			}

			this.originX = screen.scale(geometryScalable[0]);
			this.originY = screen.scale(geometryScalable[1]);
			this.rawWidth = geometryScalable[2];
			this.rawHeight = geometryScalable[3];
			this.cellWidth = screen.scale(this.rawWidth);
			this.cellHeight = screen.scale(this.rawHeight);
			this.tileWidth = screen.scale(geometryScalable[4]);
			this.tileHeight = screen.scale(geometryScalable[5]);
			this.rightEdge = this.originX + this.tileWidth;
			this.bottomEdge = this.originY + this.tileHeight;
			this.paddingX = screen.scale(geometryScalable[6]);
			this.paddingY = screen.scale(geometryScalable[7]);
		} catch (Exception ex) {
		}

	}

	/**
	 * A subclass can override this to read its geometry from another source.
	 */
	protected int[] readFieldSize() {
		return FontSettings.instance.get().getIntArray("fieldsz");
	}

	public final boolean containsPoint(int x, int y) {
		return x >= this.originX && x < this.rightEdge && y >= this.originY && y < this.bottomEdge;
	}

	/**
	 * Divides the pixel offset by the span of one column and clamps the result, e.g. originX 40,
	 * tileWidth 400, width 10: pixel 125 gives 85 * 10 / 400 = 2, and pixels left of the origin
	 * give 0.
	 */
	public final int screenToColumn(int pixelX) {
		int column = (pixelX - this.originX) * this.width / this.tileWidth;
		if(column < 0) {
			column = 0;
		} else if(column >= this.width) {
			column = this.width - 1;
		}

		return column;
	}

	/**
	 * The band counted from the top is flipped, e.g. height 10, tileHeight 400, originY 0: pixel
	 * 30 is band 0 and returns row 9.
	 */
	public final int screenToRow(int pixelY) {
		int row = (pixelY - this.originY) * this.height / this.tileHeight;
		if(row < 0) {
			row = 0;
		} else if(row >= this.height) {
			row = this.height - 1;
		}

		// rows are numbered from the bottom
		row = this.height - row - 1;
		if(row >= this.height) {
			row = this.height - 1;
		}

		return row;
	}

	/**
	 * Left pixel edge of a column, the inverse of screenToColumn up to integer rounding.
	 */
	public final int columnToScreen(int column) {
		return this.tileWidth * column / this.width + this.originX;
	}

	/**
	 * Flips the row back before scaling, so row 9 on a 10 row board maps to originY.
	 */
	public final int rowToScreen(int row) {
		row = this.height - row - 1;
		return row * this.tileHeight / this.height + this.originY;
	}

	public final int[] getValues() {
		return this.values;
	}

	public final int cellX(int column) {
		return columnToScreen(column);
	}

	public final int cellY(int row) {
		return rowToScreen(row);
	}

	public final int scaleValue(int value) {
		return this.screen.scale(value);
	}
}
