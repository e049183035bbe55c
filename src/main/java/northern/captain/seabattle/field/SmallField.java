/*
 * Supplies reduced-size sprites for a small field. loadImages fills cell slots 1 to 7 and shot
 * slots 3 to 11, 12, 15, 18 and 24, leaving shipSprites and crossSprites empty. readFieldSize
 * reads the small layout and also stores scaled deltaX and deltaY offsets. getMode reports 0b00
 * where FieldRenderer reports 0b11.
 */
package northern.captain.seabattle.field;

import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.assets.XmlReader;
import northern.captain.seabattle.ui.style.FontSettings;

/**
 * Small field with reduced cell, shot and mine sprites
 */
public class SmallField extends SpriteField {
	
	/**
	 * Scaled small_deltaX setting
	 */
	public int deltaX;

	/**
	 * Scaled small_deltaY setting
	 */
	public int deltaY;

	@Override
	protected void loadImages() {
		// Unlike CellField, loads without checking cellWidth first.
		cellSprites[1] = this.screen.createSprite("small_im_ship_one_t1");
		cellSprites[2] = this.screen.createSprite("small_im_ship_two_t1");
		cellSprites[3] = this.screen.createSprite("small_im_ship_three_t1");
		cellSprites[4] = this.screen.createSprite("small_im_ship_four_t1");
		cellSprites[5] = this.screen.createSprite("small_im_ship_five_t1");
		cellSprites[6] = this.screen.createSprite("v3_mine_small_t1");
		cellSprites[7] = this.screen.createSprite("v3_mini_flying_dutch_t2");
		
		// Ids 3 to 8 all use the dot picture and 9 to 11 the cross picture, so shots here show one
		// frame rather than cycling.
		shotSprites[3] = this.screen.createSprite("small_im_dot_t1");
		shotSprites[4] = this.screen.createSprite("small_im_dot_t1");
		shotSprites[5] = this.screen.createSprite("small_im_dot_t1");
		shotSprites[6] = this.screen.createSprite("small_im_dot_t1");
		shotSprites[7] = this.screen.createSprite("small_im_dot_t1");
		shotSprites[8] = this.screen.createSprite("small_im_dot_t1");
		shotSprites[9] = this.screen.createSprite("small_im_cross_t1");
		shotSprites[10] = this.screen.createSprite("small_im_cross_t1");
		shotSprites[11] = this.screen.createSprite("small_im_cross_t1");
		
		shotSprites[12] = this.screen.createSprite("v3_mine_small_t1");
		shotSprites[15] = this.screen.createSprite("v3_mine_small_t1_miss");
		shotSprites[18] = this.screen.createSprite("v3_mine_small_t1_hit");
		shotSprites[24] = this.screen.createSprite("v3_mini_flying_dutch_t2_gone");
	}

	/**
	 * C'tor
	 * @param assets
	 */
	public SmallField(AssetPaths assets) {
		super(assets);
	}

	@Override
	protected int[] readFieldSize() {
		final XmlReader r = FontSettings.instance.getReader();
		// Both offsets are set as a side effect of reading the size, so they hold their values
		// only after readFieldSize has run.
		deltaY = scaleValue(r.getInt("small_deltaY"));
		deltaX = scaleValue(r.getInt("small_deltaX"));
		
		return r.getIntArray("fieldsz_small");
	}

	@Override
	public final int getMode() {
		// Final, so SmallStatusField also reports 0b00.
		return 0b00;
	}
}
