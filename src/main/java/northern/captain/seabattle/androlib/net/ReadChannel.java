/*
 * Read side of a WebSessionClient. Parsed answers go to the client's response handler, and unless
 * it returns true the client keeps receiving. Each failure is logged and retried by pausing and
 * asking for a receive again. Once failures in a row exceed the limit, the error goes to the
 * owner, the client is told of the read failure and the count restarts.
 */
package northern.captain.seabattle.androlib.net;

import northern.captain.core.CrashInfo;
import northern.captain.core.log.LoggerProvider;
import northern.captain.seabattle.engine.actions.ActionListener;
import northern.captain.seabattle.game.ConnectException;
import northern.captain.seabattle.game.JsonTransformException;

import org.json.JSONObject;

/**
 * Channel that reads the session's answers from the server.
 */
public final class ReadChannel extends BaseChannel {
	// reference to owner
	final WebSessionClient client;
	
	public ReadChannel(WebSessionClient owner_, ActionListener listener_) {
		super(owner_, 6, 2, listener_);
		client = owner_;
		// Because the check is retryCount > maxRetries, the 31st failure in a row is the first one
		// reported; a successful answer resets the count.
		maxRetries = 30;
	}

	/**
	 * Process message from read channel on session level
	 */
	@Override
	protected final void handleMessage(JSONObject o_) {
		try {
			if (!client.handleResponse(o_, client.responseListener)) {
				client.ensureReceive();
			}
		} catch (ConnectException e_) {
			onSendFailure(new CrashInfo(client, e_));
		} catch (JsonTransformException e_) {
			onSendFailure(new CrashInfo(client, e_));
		}
	}


	/**
	 * Reschedule answer receiving in case of problems
	 */
	@Override
	protected final boolean retry() {
		client.onReadRetry();
		client.pauseBeforeRetry();
		client.ensureReceive(); // continue communication
		return true;
	}

	@Override
	protected final void onSendFailure(CrashInfo info_) {
		super.onSendFailure(info_);
		client.onReadFailure();
	}

	@Override
	public final void a(Throwable e_) {
		retryCount++;
		LoggerProvider.getInstance().getLogger().log("read", e_);
		if (retryCount > maxRetries || !retry()) {
			// A Throwable that is not an Exception is replaced by a RuntimeException, so CrashInfo
			// always receives an Exception.
			onSendFailure(new CrashInfo(client, e_ instanceof Exception ? (Exception) e_ : new RuntimeException("comm error")));
			retryCount = 0;
		}
	}

	@Override
	public final void b() {
		client.ensureReceive(); // continue communication
	}
}
