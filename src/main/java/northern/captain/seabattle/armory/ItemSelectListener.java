/*
 * Applies a chosen mode to the profile screen: the index becomes the profile's rankIndex, and the
 * title and description for that index are read from ResourceTable. The navy label is updated only
 * when it exists, while the officer panel, flag button and fleet image are always refreshed from
 * the new index.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.ResourceTable;
import northern.captain.seabattle.GameBase;

final class ItemSelectListener implements ModeListener {

	final ProfileScreen screen;

	ItemSelectListener(ProfileScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onModeChange(int mode) {
		screen.profile.rankIndex = mode;
		String selectedFleet = ResourceTable.getInstance().getTitle(screen.profile.rankIndex);
		if (screen.navyLabel != null) {
			screen.navyLabel.a(ResourceTable
					.getInstance().getDescription(screen.profile.rankIndex));
		}
		screen.officerPanel.setOfficer(selectedFleet, screen.profile.getRank(), GameBase.getInstance().version);
		screen.flagButton.Z().a(screen.createFlag(screen.profile.rankIndex));
		screen.fleetImage.a(screen.layout.getDrawable(ProfileScreen.nextFleetName(), screen.gameTypeAtlas));
	}
}
