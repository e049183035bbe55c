/*
 * Keeps the process-wide catalog in a field that subclasses set; getInstance returns null until
 * one does.
 */
package northern.captain.seabattle.scores;

/**
 * Makes the shop items of this build; the platform installs its catalog as the instance.
 */
public abstract class ShopCatalog {
	protected static ShopCatalog instance;

	public static ShopCatalog getInstance() {
		return instance;
	}

	public abstract ShopItem createItem();
}
