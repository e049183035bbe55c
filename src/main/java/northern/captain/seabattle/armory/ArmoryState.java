/*
 * Extends BaseResult with slot index, atlas id and profile id fields.
 */
package northern.captain.seabattle.armory;

public final class ArmoryState extends BaseResult {
	
	protected int slotIndex;
	protected int gameTypeAtlasId;
	protected int profileId;

	protected ArmoryState() {
	}
}
