/*
 * Creates the send channel and the receive session lazily on first request. The methods are
 * synchronized, so concurrent first calls make only one of each. dispose closes both and clears
 * them, so the next request makes new ones.
 */
package northern.captain.core;

/**
 * Screen that makes its channels itself: the channel (createChannel) and the server session
 * (createSession), each made once on first use.
 */
public abstract class ChannelFactory extends Screen {
	private Channel channel;
	private Channel session;

	public abstract Channel createChannel();

	public abstract Channel createSession();

	public abstract void initialize();

	@Override
	public synchronized Channel getSendChannel() {
		if (channel == null) {
			channel = createChannel();
		}
		return channel;
	}

	@Override
	public synchronized Channel getReceiveChannel() {
		if (session == null) {
			session = createSession();
		}
		return session;
	}

	@Override
	public synchronized void dispose() {
		if (session != null) {
			session.close();
		}
		// When one object serves both roles, it is closed only once.
		if (channel != null && channel != session) {
			channel.close();
		}
		session = null;
		channel = null;
	}
}
