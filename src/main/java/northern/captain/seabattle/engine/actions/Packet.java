/*
 * The next field lets packets form a linked list such as a free list; setType returns the packet
 * for chained calls.
 */
package northern.captain.seabattle.engine.actions;

/**
 * Pooled record sent through a channel's outbox: a type and its payload (a JSONObject for type 7).
 */
public class Packet {
	public int type;
	public Object payload;
	public Packet next;

	public final Packet setType(int type) {
		this.type = type;
		return this;
	}
}
