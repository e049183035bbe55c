package northern.captain.seabattle.field;

import com.badlogic.gdx.graphics.g2d.ab;

import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.assets.XmlReader;
import northern.captain.seabattle.ui.style.FontSettings;

/**
 * Same as SmallField + has status bar
 */
public final class SmallStatusField extends SmallField {
	
	/**
	 * Second status font size
	 */
	public int statusFont2Size;
	
	/**
	 * Normal status font size
	 */
	public int statusFontSize;
	
	/**
	 * Delta for status lines, one per ship size row
	 */
	public int[] rowOffsets;
	
	/**
	 * Sprites are loaded by the SpriteField constructor before this class's own fields are
	 * assigned.
	 */
	public SmallStatusField(AssetPaths assets) {
		super(assets);
	}

	/*
	 * (non-Javadoc)
	 * @see northern.captain.seabattle.field.SmallField#readFieldSize()
	 */
	@Override
	protected final int[] readFieldSize() {
		final XmlReader r = FontSettings.instance.getReader();
		rowOffsets = r.getIntArray("battle_status_dy");
		statusFont2Size = r.getInt("stat_font2_sz");
		statusFontSize = r.getInt("stat_font_sz");
		
		// Sizes are read raw from the settings and then scaled, so the public fields always hold
		// scaled values.
		statusFont2Size = scaleValue(statusFont2Size);
		statusFontSize = scaleValue(statusFontSize);
		for (int i=0;i<rowOffsets.length;++i) {
			rowOffsets[i] = scaleValue(rowOffsets[i]);
		}
		
		// The status variant uses its own field size entry instead of fieldsz_small.
		return r.getIntArray("fieldsz_small_status");
	}

	// the ship picture of the given size (1 to 4) drawn beside the status counts
	public final ab getShipActor(int size) {
		return shipSprites[size];
	}

	/*
	 * (non-Javadoc)
	 * @see northern.captain.seabattle.field.SpriteField#loadImages()
	 */
	@Override
	protected final void loadImages() {
		shipSprites[1] = this.screen.createSprite("v3_ship_one");
		shipSprites[2] = this.screen.createSprite("v3_ship_two");
		shipSprites[3] = this.screen.createSprite("v3_ship_three");
		shipSprites[4] = this.screen.createSprite("v3_ship_four");
		// Index 7 is filled here, but the loop below stops before it and leaves its origin
		// unchanged.
		shipSprites[7] = this.screen.createSprite("v3_dutch_red");
		
		// Walks the ship slots from MIN_RANGE up to, but not including, DEFAULT_HEALTH; every slot
		// in that range must have a sprite or the call fails.
		for (int i=Ship.MIN_RANGE;i<Ship.DEFAULT_HEALTH;++i) {
			ab sprite = shipSprites[i];
			sprite.d(0,0);
			sprite.b();
		}
	}


}
