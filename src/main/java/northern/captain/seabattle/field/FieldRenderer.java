package northern.captain.seabattle.field;

import com.badlogic.gdx.graphics.g2d.ab;
import com.badlogic.gdx.graphics.g2d.ak;

import northern.captain.seabattle.game.FieldLayout;
import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.ui.AssetPaths;

/**
 * Base renderer that hands out sprites for the field
 */
public abstract class FieldRenderer extends FieldLayout { 
	
	/**
	 * Shared by every renderer.
	 */
	protected static long frameTime = 0;
	
	/**
	 * C'tor
	 * 
	 * @param assets assets of the field
	 */
	public FieldRenderer(AssetPaths assets) {
		super(assets);
	}
	
	/**
	 * Cell under the pointer, in screen pixels; -1 while none.
	 */
	protected int cursorX = -1;
	protected int cursorY = -1;
	
	/**
	 * Does nothing at this level.
	 */
	public static void reset() {
	}
	
	/**
	 * The field changed: asks for the next frame to be drawn.
	 */
	public static void invalidate() {
		AssetPaths.Distances.requestRender();
	}
	
	public void setCursorX(int x) {
		cursorX = x;
	}
	
	public void setCursorY(int y) {
		cursorY = y;
	}
	
	public int getMode() {
		// Both mode bits are set by default; SmallField clears them.
		return 0b11;
	}
	
	/**
	 * @return cell regions, or null if there are none
	 */
	public ak[] cellRegions() {
		// Null means this renderer has no cell regions.
		return null;
	}
	
	/**
	 * @return ship sprite for the ship's size
	 */
	public abstract ab shipSprite(Ship cellState);
	
	/**
	 * @return cell region for the ship's size
	 */
	public abstract ak cellRegion(Ship status);
	
	/**
	 * @return sprite for the animation id
	 */
	public abstract ab shotSprite(int animationId);
	
	/**
	 * @return sprite for the region index
	 */
	public abstract ab crossSprite(int region);
}
