package northern.captain.seabattle.field;

import com.badlogic.gdx.graphics.g2d.ab;
import com.badlogic.gdx.graphics.g2d.ak;

import java.util.Random;

import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.ui.AssetPaths;

/**
 * Base field with sprite for ships, cells, crosses, mines
 */
public abstract class SpriteField extends FieldRenderer {

	/**
	 * Cell sprites, indexed by ship size
	 */
	protected ab[] cellSprites = new ab[Ship.DEFAULT_HEALTH + Ship.DEFAULT_HEALTH];
	
	/**
	 * Whole ship sprites, indexed by ship size
	 */
	protected ab[] shipSprites = new ab[Ship.DEFAULT_HEALTH + Ship.DEFAULT_HEALTH];

	/**
	 * Shot animating sprites, indexed by animation id
	 */
	protected ab[] shotSprites = new ab[32];
	
	/**
	 * Red cell sprites, indexed by ship size
	 */
	protected ab[] crossSprites = new ab[Ship.DEFAULT_HEALTH + 3];
	
	/**
	 * My rng
	 */
	protected Random rng = new Random();
	
	/*
	 * (non-Javadoc)
	 * @see northern.captain.seabattle.field.FieldRenderer#cellRegion(northern.captain.seabattle.scores.Ship)
	 */
	@Override
	public ak cellRegion(Ship status) {
		// Cell regions are the cell sprites themselves, looked up by ship size.
		return cellSprite(status);
	}

	/*
	 * (non-Javadoc)
	 * @see northern.captain.seabattle.field.FieldRenderer#cellRegions()
	 */
	@Override
	public final ak[] cellRegions() {
		// Returns the live array, so callers see later changes to it.
		return cellSprites;
	}

	/**
	 * C'tor
	 * @param assets 
	 */
	public SpriteField(AssetPaths assets) {
		// FieldLayout is set up first, because loadImages reads screen and layout fields from it.
		super(assets);
		
		{
			// loadImages runs while the subclass is still being built, so its own field
			// initialisers have not run yet. A load failure is swallowed, so any slot may stay
			// null.
			try {
				loadImages();
			} catch (Throwable e) {
				// sprites that could not be loaded stay unset
			}
		}

	}

	/*
	 * (non-Javadoc)
	 * @see northern.captain.seabattle.field.FieldRenderer#shotSprite(int)
	 */
	@Override
	public final ab shotSprite(int animationId) {
		// Id 0 means no animation. Ids without a loaded sprite also give null, and ids of 32 or
		// more throw.
		return animationId == 0 ? null : shotSprites[animationId];
	}

	/**
	 * Loads the sprites of this field
	 */
	protected abstract void loadImages();
	
	/**
	 * @return cell sprite for the ship's size
	 */
	public ab cellSprite(Ship status) {
		// The ship size is used directly as the index; a size with no loaded sprite gives null.
		return cellSprites[status.getSize()];
	}
	
	/**
	 * @return ship sprite for the ship's size
	 */
	@Override
	public final ab shipSprite(Ship status) {
		return shipSprites[status.getSize()];
	}

	/*
	 * (non-Javadoc)
	 * @see northern.captain.seabattle.field.FieldRenderer#crossSprite(int)
	 */
	@Override
	public final ab crossSprite(int region) {
		// This reads shipSprites, not crossSprites.
		return shipSprites[region];
	}

}
