/*
 * Mutable holder with public int slots for handles and ids, all zero until a screen sets them.
 */
package northern.captain.seabattle.armory;

/**
 * Holder of the asset handles a screen queues in onLeave and frees when its stage is disposed.
 */
public class BaseResult {
	public int atlasHandle;
	public int dataHandle;
	public int atlasId;
	public int dataId;
	public int skinHandle;

	public BaseResult() {
	}
}
