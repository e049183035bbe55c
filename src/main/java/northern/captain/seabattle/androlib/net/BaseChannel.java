package northern.captain.seabattle.androlib.net;

import northern.captain.core.CrashInfo;
import northern.captain.seabattle.engine.actions.ActionListener;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.game.SetupException;

import org.json.JSONObject;

/**
 * Basic communication channel
 */
public class BaseChannel extends com.a.a.a.g {
	// reference to owner
	final ClientBase owner;
	// number of failures in a row
	int retryCount = 0;
	/**
	 * Default limit; subclasses raise it, for example to 30 for reading and 1000 for writing.
	 */
	int maxRetries = 3;
	// last retry time 
	private long lastRetryTime = 0;
	// pending message, sent again on retry
	public JSONObject pendingMessage = null;
	int channelType;
	int errorType;
	ActionListener callback;
	
	public BaseChannel(ClientBase owner_, int channelType_, int errorType_, ActionListener listener_) {
		super();
		this.owner = owner_;
		this.channelType = channelType_;
		this.errorType = errorType_;
		this.callback = listener_;
	}

	/**
	 * Parses the received answer and handles it
	 */
	@Override
	public final void a(byte[] bytes_) {
		// Any answer, even one that cannot be parsed, ends the run of failures.
		retryCount = 0;
		JSONObject o_ = null;
		// An empty answer reaches handleMessage as null.
		if (bytes_.length > 0) {
			try {
				o_ = new JSONObject(ClientBase.decode(bytes_));
			} catch (Exception e_) {
				// A parse failure counts as a channel failure and can lead to a retry.
				a(e_);
				return;
			}
		}
		handleMessage(o_);
	}

	protected void handleMessage(JSONObject o_) {
		// False from the host moves the queue on to the next message.
		if (!owner.handleChannelMessage(channelType, o_, callback)) {
			owner.processQueue();
		}
	}

	/**
	 * Retries after a failure; reports it once retries are used up
	 */
	@Override
	public void a(Throwable e_) {
		retryCount++;
		// The failure is reported either when the limit is passed or when no retry is possible;
		// the count then starts over.
		if (retryCount > maxRetries || !retry()) {
			onSendFailure(new CrashInfo(owner, new SetupException(FontSettings.instance.getString("remCouldNotSend"))));
			retryCount = 0;
		}
	}

	/**
	 * Passes the failure to the owner
	 */
	protected void onSendFailure(CrashInfo info_) {
		owner.handleChannelError(errorType, info_, callback);
	}

	/**
	 * Tries to retry sending of pending message to server
	 */
	protected boolean retry() {
		boolean b_ = pendingMessage!=null;
		if (b_) {
			try {
				// Sleeps a full two seconds if the last retry was under two seconds ago.
				if (System.currentTimeMillis()-lastRetryTime < 2000L) {
					Thread.sleep(2000L);
				}
				lastRetryTime = System.currentTimeMillis();
			} catch (InterruptedException e_) {
				// continue as nothing happened
			}
			owner.enqueue(pendingMessage);
			owner.processQueue();
		}
		return b_;
	}
	
	@Override
	public void b() {
		// do nothing
	}
}
