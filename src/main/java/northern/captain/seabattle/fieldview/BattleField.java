/*
 * Keeps five ship-placement slots, inherited from FieldState, and paints each slot into its own
 * tile of one shared frameBuffer, three tiles across and two down. load must run first: it creates
 * the sprites, font, tile regions, layout coordinates and batch, then calls refresh. placeShip and
 * removeShip update the inherited cells, mark the view dirty and call refresh, which passes every
 * slot to its CellPainter; each painter reads sprites, regions and layout back from this object.
 */
package northern.captain.seabattle.fieldview;

import com.badlogic.gdx.f.a.c.r;
import com.badlogic.gdx.graphics.g2d.ab;
import com.badlogic.gdx.graphics.g2d.ac;
import com.badlogic.gdx.graphics.g2d.ak;
import com.badlogic.gdx.graphics.i;
import com.badlogic.gdx.graphics.l;
import com.badlogic.gdx.graphics.q;
import com.badlogic.gdx.math.Matrix4;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.chat.WidgetResources;
import northern.captain.seabattle.game.model.GameField;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.assets.XmlElement;

public class BattleField extends FieldState implements FieldView {
	protected com.badlogic.gdx.graphics.g2d.b font;
	protected com.badlogic.gdx.graphics.b labelColor;
	protected CellPainter[] cellViews = new CellPainter[5];
	protected ac batch;
	/**
	 * Read by CellPainter, where 3 suppresses the label plate; load switches it to 1.
	 */
	protected int drawMode = 3;
	protected int width;
	protected int height;
	protected PositionLayout layout;
	protected int originX;
	protected int originY;
	protected int boardX;
	protected int boardY;
	protected int leftX;
	protected int topY;
	protected int rightX;
	protected int bottomY;
	protected int centerX;
	protected int labelY;
	protected int[] positions;
	protected ab backdrop;
	protected ab plate;
	protected final int columns = 3;
	protected final int rows = 0;
	protected ak cellRegion;
	protected ak[] cellRegions = new ak[5];
	/**
	 * Set when a slot changes; refresh only draws while it is true and clears it when done.
	 */
	protected boolean dirty = true;
	protected Matrix4 transform = new Matrix4();
	protected com.badlogic.gdx.graphics.glutils.d frameBuffer;
	protected int selected = -1;
	protected i camera;

	public BattleField(String prefix) {
		super(prefix);
	}

	@Override
	public final r cellActor(int index) {
		// Copying the region keeps the call on the next line away from the shared entry in
		// cellRegions; index must be 0-4 and load must have run, or the entry is null.
		ak region = new ak(this.cellRegions[index]);
		region.a(false, true);
		return new r(region);
	}

	@Override
	public final void clearCells() {
		for (int i = 0; i < this.cellViews.length; ++i) {
			if (this.cellViews[i] != null) {
				this.cellViews[i] = null;
			}

			this.cellRegions[i] = null;
		}

		if (this.frameBuffer != null) {
			this.frameBuffer.c();
			this.frameBuffer = null;
		}

		if (this.batch != null) {
			this.batch.c();
			this.batch = null;
		}

	}

	@Override
	public final void load(WidgetResources resources) {
		this.backdrop = resources.uiSkin.createSprite(
				"fav_win_back_fld", resources.atlas);
		this.plate = resources.uiSkin.createSprite(
				"fav_win_round_plate", resources.atlas);
		this.font = FontSettings.instance.getFont("m20");
		this.labelColor = FontSettings.instance
				.getColor("darkRed");
		// Each tile is the backdrop sprite's e() by f(), and the buffer size is computed from
		// three of those across and two down.
		int texWidth = (int) this.backdrop.e();
		int texHeight = (int) this.backdrop.f();
		int fbWidth = com.badlogic.gdx.math.ab.a(texWidth
				* 3);
		int fbHeight = com.badlogic.gdx.math.ab
				.a(texHeight * 2);
		this.camera = new i();
		this.camera.a(fbWidth, fbHeight);
		this.frameBuffer = new com.badlogic.gdx.graphics.glutils.d(
				l.RGBA8888, fbWidth,
				fbHeight);
		q tex = this.frameBuffer.d();

		// the five cells share one frame buffer, three per row
		for (int i = 0; i < 5; ++i) {
			// Example: slot 4 gives column 1, row 1, so its region starts at texWidth, texHeight;
			// slots 0-2 fill the first row.
			int fbPosX = i % 3;
			int fbPosY = i / 3;
			this.cellRegions[i] = new ak(
					tex, fbPosX * (texWidth + 0)
							+ 0,
					fbPosY * (texHeight + 0)
							+ 0,
					texWidth, texHeight);
		}

		XmlElement img = resources.uiSkin.findElement(
				"fav_win_ship_cell");
		String imgName = DataFile.getAttribute(img, "img", "ship_cell");
		this.cellRegion = resources.atlas.a(imgName);
		GameBase.getInstance().getDataStore();

		this.drawMode = 1;
		this.layout = new PositionLayout(
				AssetPaths.Distances);
		this.positions = layout.positions;
		// Entries 10-13 of the scaled position array supply the origin and the two border sizes.
		this.originX = this.positions[10];
		this.originY = this.positions[11];
		this.boardX = this.originX + this.width;
		this.boardY = this.originY + this.height;
		int xborder = this.positions[12];
		int yborder = this.positions[13];
		this.centerX = this.width / 2;
		this.leftX = this.centerX - xborder / 2;
		this.rightX = this.centerX + xborder / 2;
		this.topY = this.width - yborder / 2;
		this.bottomY = this.width + yborder
				/ 2;
		this.labelY = this.topY + yborder
				- yborder / 4;
		this.batch = new ac();

		// refresh needs the batch, camera and frameBuffer created above, so it must stay last.
		this.refresh();
	}

	@Override
	public final void refresh() {
		if (this.dirty) {
			this.batch.a();
			this.batch.b(this.transform);
			this.batch.a(this.camera.f);
			this.frameBuffer.a();

			// A null slot is replaced by an empty placement so the painter always gets one;
			// painters that are not dirty skip drawing, so only changed tiles are repainted.
			for (int i = 0; i < this.cells.length; ++i) {
				if (this.cells[i] == null) {
					this.cells[i] = new ShipPlacement();
				}

				this.cellViews[i] = this.cellViews[i] == null ? new CellPainter(
						this) : this.cellViews[i];
				this.cellViews[i].draw(
						this.batch,
						this.cells[i], i);
			}

			this.batch.b();
			com.badlogic.gdx.graphics.glutils.d.b();
			this.dirty = false;
		}

	}

	@Override
	public final boolean placeShip(GameField field,
			int position) {
		boolean flag = super.placeShip(
				field, position);
		if (flag) {
			this.cellViews[position] = this.cellViews[position] == null ? new CellPainter(
					this) : this.cellViews[position];
			// A null batch only stores the placement and marks that painter dirty; the refresh
			// below then repaints just this tile.
			this.cellViews[position].draw(null,
					this.cells[position], position);
			this.dirty = true;
			this.refresh();
		}

		return flag;
	}

	@Override
	public final boolean removeShip(int index) {
		boolean flag = true;
		if (!super.removeShip(index)) {
			flag = false;
		} else {
			// Dropping the painter forces a new, dirty one, and refresh refills the emptied slot
			// with an empty placement, so the tile is repainted as bare backdrop.
			this.cellViews[index] = null;
			this.dirty = true;
			this.refresh();
		}

		return flag;
	}

}
