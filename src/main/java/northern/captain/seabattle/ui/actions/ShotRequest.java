/*
 * Plain holder with no checks, filled field by field after the empty constructor or all at once.
 */
package northern.captain.seabattle.ui.actions;

/**
 * A shot and its outcome as ShooterAi.setResult receives it: result type and the cell.
 */
public class ShotRequest {
	public int type;
	public int x;
	public int y;

	public ShotRequest() {
	}

	public ShotRequest(int type, int x, int y) {
		this.type = type;
		this.x = x;
		this.y = y;
	}
}
