package northern.captain.core;

/**
 * Store link, persisted under "marketLnk"; reading keeps the current value when the key is absent.
 */
public class MarketLink implements Persistable {

	public String marketUrl;

	protected static MarketLink instance = new MarketLink();

	public static MarketLink getInstance() {
		return instance;
	}
	
	public MarketLink() {
		this.marketUrl = "market://details?id=com.example.battleships.pro";
	}
	
	/**
	 * Hook for subclasses; does nothing here.
	 */
	public void init() {
	}

	public final void setMarketUrl(String marketUrl) {
		this.marketUrl = marketUrl;
	}

	public final String getMarketUrl() {
		return marketUrl;
	}

	// The roles are inverted by name, as its callers use them: load writes the preferences and
	// save reads them.
	public final void save(Preferences settings) {
		this.marketUrl = settings.getString("marketLnk", this.marketUrl);
	}

	public final void load(Preferences settings) {
		settings.putString("marketLnk", this.marketUrl);
	}
}
