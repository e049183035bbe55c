/*
 * Records a block's corner and size; the room each way starts equal to the block's own size, and
 * callers may change it later through the public fields.
 */
package northern.captain.seabattle.scores;

/**
 * A candidate spot for a piece: the corner (x, y) of a sizeX by sizeY block, and the free room
 * around it each way.
 */
public class Placement {
	public int x;
	public int y;
	public int sizeX;
	public int sizeY;
	public int horizontalRoom;
	public int verticalRoom;

	public Placement(int x, int y, int sizeX, int sizeY) {
		this.x = x;
		this.y = y;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.horizontalRoom = sizeX;
		this.verticalRoom = sizeY;
	}
}
