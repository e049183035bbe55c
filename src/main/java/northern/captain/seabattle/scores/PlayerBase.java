/*
 * Stores a player's identity and server facts as public fields, with a creation time and protocol
 * version behind accessors; clone makes a shallow field copy through Object.clone.
 */
package northern.captain.seabattle.scores;

/**
 * Identity of a player: name, device and id (written to the user JSON as nam, dev, id), the
 * server's player number (i), language, time zone in minutes (1440 when unknown), country and
 * the time the profile was made.
 */
public class PlayerBase implements Cloneable {
	public String name;
	public String device;
	public String id;
	public int number = 0;
	public String language = "--";
	public int timeZone = 1440;
	public String countryCode;
	public String tag;
	public int kind = 0;
	// changed since it was last saved
	public boolean modified = false;
	/**
	 * Seconds since the epoch, taken when the object is built; loaders can overwrite it with
	 * setCreatedAt.
	 */
	private int createdAt = (int) (System.currentTimeMillis() / 1000L);
	// protocol version of the player's game
	private int version = 0;

	public PlayerBase(String name) {
		this.name = name;
	}

	public PlayerBase(String name, String device, String id) {
		this.name = name;
		this.device = device;
		this.id = id;
	}

	public final int getCreatedAt() {
		return createdAt;
	}

	public final void setCreatedAt(int createdAt) {
		this.createdAt = createdAt;
	}

	public final int getVersion() {
		return version;
	}

	public final void setVersion(int version) {
		this.version = version;
	}

	/** The player's number on the server. */
	public final int getPlayerId() {
		// Returns the public number field, which is 0 by default.
		return number;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
