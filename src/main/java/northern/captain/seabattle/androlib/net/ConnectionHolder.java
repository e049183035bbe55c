/*
 * Holds one mutable connection reference that callers can read or replace.
 */
package northern.captain.seabattle.androlib.net;

/**
 * Holds a connection object.
 */
public final class ConnectionHolder {
	public com.a.a.a.a_2 connection;

	public ConnectionHolder(com.a.a.a.a_2 connection) {
		this.connection = connection;
	}
}
