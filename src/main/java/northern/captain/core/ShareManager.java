/*
 * Singleton counter saved under the settings key "shareCnt". load keeps the current in-memory
 * count when the key is missing, for example 0 at first start.
 */
package northern.captain.core;

/**
 * Keeps how often the player shared the game, saved with the settings.
 */
public final class ShareManager implements Persistable {
	private static final ShareManager instance = new ShareManager();

	public static ShareManager getInstance() {
		return instance;
	}

	private int shareCount;

	public void onShared() {
		shareCount++;
	}

	public int getShareCount() {
		return shareCount;
	}

	@Override
	public void save(Preferences settings) {
		settings.putInt("shareCnt", shareCount);
	}

	@Override
	public void load(Preferences settings) {
		shareCount = settings.getInt("shareCnt", shareCount);
	}
}
