package northern.captain.seabattle.androlib.net;

import northern.captain.core.CrashInfo;
import northern.captain.core.log.LoggerProvider;
import northern.captain.seabattle.engine.actions.ActionListener;
import northern.captain.seabattle.game.ConnectException;

import org.json.JSONObject;

/**
 * Channel that writes the session's requests to the server.
 */
public final class WriteChannel extends BaseChannel {

	final WebSessionClient client;
	
	public WriteChannel(WebSessionClient owner_, ActionListener listener_) {
		// Write channel uses message type 7 and error type 3, with a limit of 1000 failures in a
		// row.
		super(owner_, 7, 3, listener_);
		client = owner_;
		maxRetries = 1000;
	}

	/**
	 * Process message from write channel on session level
	 */
	@Override
	protected final void handleMessage(JSONObject o_) {
		try {
			client.handleWriteResponse(o_, callback);
			// Reached only when handleWriteResponse threw nothing.
			client.onWriteSuccess();
		} catch (ConnectException e_) {
			onSendFailure(new CrashInfo(client, e_));
		} catch (Exception e_) {
			// Without a pending message retry() does nothing, so the failure is reported
			// instead.
			if (!retry()) {
				onSendFailure(new CrashInfo(client, e_));
			}
		}
	}

	/**
	 * Puts the pending message into the send queue again, if there is one
	 */
	@Override
	protected final boolean retry() {
		client.onWriteRetry();
		// With no pending message there is nothing to resend, and false makes the caller report
		// the failure.
		boolean b_ = pendingMessage!=null;
		if (b_) {
			client.pauseBeforeRetry();
			client.enqueue(pendingMessage);
			client.processQueue();
		}
		return b_;
	}

	@Override
	protected final void onSendFailure(CrashInfo info_) {
		super.onSendFailure(info_);
		client.onWriteFailure();
	}

	@Override
	public final void a(Throwable e_) {
		retryCount++;
		LoggerProvider.getInstance().getLogger().log("write", e_);
		if (retryCount > maxRetries || !retry()) {
			CrashInfo ci_ = new CrashInfo( client, e_ instanceof Exception ? (Exception) e_ : new RuntimeException("comm wr error"));
			// The message is put back in the queue before the failure is reported, so it stays for
			// a later send.
			client.enqueue(pendingMessage);
			onSendFailure(ci_);
			retryCount = 0;
		}
	}

	@Override
	public final void b() {
		// A finished write moves the queue on to the next message.
		client.processQueue();
	}
}
