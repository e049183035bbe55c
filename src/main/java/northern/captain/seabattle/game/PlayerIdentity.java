/*
 * Plain holder for the four connect values. The first three are public and mutable, while code
 * outside the package and subclasses reaches address only through getAddress.
 */
package northern.captain.seabattle.game;

/**
 * Who connects to the game server: sent with the session's connect request.
 */
public class PlayerIdentity {
	public String userUuid;
	public String device;
	public String playerName;
	protected String address;

	public PlayerIdentity(String userUuid, String device, String playerName, String address) {
		this.userUuid = userUuid;
		this.device = device;
		this.playerName = playerName;
		this.address = address;
	}

	public String getAddress() {
		return address;
	}
}
