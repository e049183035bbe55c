/*
 * Keeps the setup screen that owns these handles, together with the four handle slots that screen
 * fills.
 */
package northern.captain.seabattle.armory;

/**
 * Asset handles of the field setup screen: queued in onLeave, freed in unload.
 */
final class AssetHandles extends BaseResult {
	int fieldAtlas;
	int editorAtlas;
	int layoutData;
	int starfield;
	final BattleScreen2 owner;

	AssetHandles(final BattleScreen2 owner) {
		this.owner = owner;
	}
}
