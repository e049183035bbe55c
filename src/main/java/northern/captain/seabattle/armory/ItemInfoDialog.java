/*
 * Builds and shows an InfoDialog for one shop item from the values given at construction.
 */
package northern.captain.seabattle.armory;

import northern.captain.core.InfoDialog;
import northern.captain.seabattle.scores.ShopItem;

/**
 * Modal description of a shop item: its title, its description and, when count is not negative,
 * how many of it the player has. Shown in the common info dialog.
 */
final class ItemInfoDialog {
	final ShopItem item;
	final String iconName;
	final int count;
	final com.badlogic.gdx.graphics.g2d.ad atlas;

	ItemInfoDialog(ShopItem item, String iconName, int count, com.badlogic.gdx.graphics.g2d.ad atlas) {
		this.item = item;
		this.iconName = iconName;
		this.count = count;
		this.atlas = atlas;
	}

	final void show() {
		InfoDialog dialog = new InfoDialog();
		// If the item has no title, the icon name is shown as the title instead.
		dialog.setTitle(item.title != null ? item.title : iconName);
		// A count of 3 gives the description followed by " (3)". Any negative count, for example
		// -1, shows the description alone.
		dialog.setInfo(count >= 0 ? item.description + " (" + count + ")" : item.description);
		dialog.show();
	}
}
