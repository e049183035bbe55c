/*
 * Supplies full-size sprites for the field. loadImages fills the cellSprites, shipSprites,
 * shotSprites and crossSprites arrays from screen and reads the status font size. The cell, ship
 * and red-cell arrays are indexed by ship size, and shotSprites by animation id. cellRegion and
 * cellSprite both look up cellSprites by the ship's size.
 */
package northern.captain.seabattle.field;

import com.badlogic.gdx.graphics.g2d.ab;
import com.badlogic.gdx.graphics.g2d.ak;

import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.ui.style.FontSettings;

/**
 * Field with full-size cell, ship, shot and mine sprites
 */
public class CellField extends SpriteField {
	
	/**
	 * Normal status font size
	 */
	public int statFontSize;

	/*
	 * (non-Javadoc)
	 * @see northern.captain.seabattle.field.SpriteField#cellRegion(northern.captain.seabattle.scores.Ship)
	 */
	@Override
	public final ak cellRegion(Ship status) {
		// Returns the same sprite that cellSprite gives for this ship.
		return cellSprite(status);
	}

	/**
	 * C'tor
	 * 
	 * @param assets
	 */
	public CellField(AssetPaths assets) {
		super(assets);
	}
	
	/*
	 * (non-Javadoc)
	 * @see northern.captain.seabattle.field.SpriteField#loadImages()
	 */
	@Override
	protected final void loadImages() {
		// Returns before loading anything when cellWidth is 0, so every sprite slot stays null and
		// statFontSize stays 0.
		if (this.cellWidth == 0) return;
		
		final FontSettings font = FontSettings.instance;
		
		// Slots 1 to 4 hold the cell picture for each ship size, and 5, 6 and 7 hold the five-cell
		// ship, mine and dutch pictures; slot 0 stays null.
		cellSprites[1] = screen.createSprite("v3_cell_one");
		cellSprites[2] = screen.createSprite("v3_cell_two");
		cellSprites[3] = screen.createSprite("v3_cell_three");
		cellSprites[4] = screen.createSprite("v3_cell_four");
		cellSprites[5] = screen.createSprite("im_ship_five_t1");
		cellSprites[6] = screen.createSprite("v3_mine");
		cellSprites[7] = screen.createSprite("v3_dutch");
		
		shipSprites[1] = screen.createSprite("v3_ship_one");
		shipSprites[2] = screen.createSprite("v3_ship_two");
		shipSprites[3] = screen.createSprite("v3_ship_three");
		shipSprites[4] = screen.createSprite("v3_ship_four");
		shipSprites[7] = screen.createSprite("v3_dutch_red");
		
		// Ids 3 to 11 cycle three frames in three groups, and 12, 15, 18 and 24 hold mine and
		// dutch pictures; any id without an entry maps to null.
		shotSprites[3] = screen.createSprite("im_shot_t1");
		shotSprites[4] = screen.createSprite("im_shot_t2");
		shotSprites[5] = screen.createSprite("im_shot_t3");
		shotSprites[6] = screen.createSprite("im_shot_t1");
		shotSprites[7] = screen.createSprite("im_shot_t2");
		shotSprites[8] = screen.createSprite("im_shot_t3");
		shotSprites[9] = screen.createSprite("im_cross_t1");
		shotSprites[10] = screen.createSprite("im_cross_t2");
		shotSprites[11] = screen.createSprite("im_cross_t3");
		shotSprites[12] = screen.createSprite("v3_mine");
		shotSprites[15] = screen.createSprite("v3_mine_miss");
		shotSprites[18] = screen.createSprite("v3_mine_red");
		shotSprites[24] = screen.createSprite("v3_dutch");
		
		crossSprites[1] = screen.createSprite("v3_cell_one_red");
		crossSprites[2] = screen.createSprite("v3_cell_two_red");
		crossSprites[3] = screen.createSprite("v3_cell_three_red");
		crossSprites[4] = screen.createSprite("v3_cell_four_red");
		crossSprites[5] = screen.createSprite("im_ship_five_t1_red");
		crossSprites[6] = screen.createSprite("v3_mine_t1");
		crossSprites[7] = screen.createSprite("v3_dutch_red");
		
		// Read unscaled here, unlike the sizes the small fields pass through scaleValue.
		statFontSize = font.getReader().getInt("stat_font_sz");
	}

	/*
	 * (non-Javadoc)
	 * @see northern.captain.seabattle.field.SpriteField#cellSprite(northern.captain.seabattle.scores.Ship)
	 */
	@Override
	public final ab cellSprite(Ship status) {
		// A size at or past twice Ship.DEFAULT_HEALTH throws ArrayIndexOutOfBoundsException, and a
		// size with no loaded sprite gives null.
		return cellSprites[status.getSize()];
	}
	
}
