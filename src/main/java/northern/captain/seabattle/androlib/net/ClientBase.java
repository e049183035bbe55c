/*
 * Outgoing JSON reaches outgoing through send, sendJson or queueMessage, and processQueue posts
 * the head through writeHolder once the state allows it. enqueue(JSONObject) puts a message back
 * in front. Answers and failures come back through handleChannelMessage and handleChannelError
 * into the paired incoming and receivers queues. processInput drains each pair into its receiver's
 * onAction, and handleAction sorts them by code. configure and a first sendRequest must run before
 * processQueue sends anything.
 */
package northern.captain.seabattle.androlib.net;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

import northern.captain.core.Channel;
import northern.captain.core.CrashInfo;
import northern.captain.seabattle.engine.actions.Action;
import northern.captain.seabattle.engine.actions.ActionListener;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.scores.Notice;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Channel over the async HTTP client: outgoing messages wait in a queue and go one at a time on
 * the write channel; answers are handed, in order, to the listener given with them, and from
 * there to the channel's listener on the main thread. Write state (changeState) and read state
 * (setDelay) are 0 while the exchange goes well, 1 while it retries.
 */
public abstract class ClientBase extends Channel {
	/**
	 * While this is true, processQueue sends nothing, but the queue is kept.
	 */
	protected volatile boolean stopped = false;
	// connection number, bumped on each connect
	protected int counter = 0;
	// number of outgoing messages
	protected int messageCount = 0;
	protected ActionListener sendListener = new SessionListener(this);
	// time of the last answer of the session
	protected Watch sessionTimer = new Watch();
	protected PacketWriter writer;
	protected WriteChannel writeChannel;
	// another host that also gets this host's actions (none by default)
	ClientBase listener;

	private com.a.a.a.a_2 client;
	private ConnectionHolder writeHolder;
	/**
	 * This is null until the first sendRequest, and until then processQueue sends nothing.
	 */
	private String serverUrl;
	/**
	 * The last write posted. processQueue returns while it is set and neither writing.b() nor
	 * writing.c() is true, which keeps sends one at a time.
	 */
	private com.a.a.a.i writing;
	private long lastRetryTime = 0;
	private final ArrayDeque<JSONObject> outgoing = new ArrayDeque<JSONObject>();
	/**
	 * incoming and receivers run in parallel: each action is added and taken together with its
	 * receiver under the incoming lock, so the two queues stay the same length.
	 */
	private final ArrayDeque<Action> incoming = new ArrayDeque<Action>();
	private final ArrayDeque<ActionListener> receivers = new ArrayDeque<ActionListener>();

	public static JSONTokener decode(byte[] bytes) {
		return new JSONTokener(new String(bytes, StandardCharsets.UTF_8));
	}

	/** Makes the client the writes go through, configured. */
	protected abstract com.a.a.a.a_2 newConfig();

	/** Polls for the next answers when no poll is out. */
	protected abstract void ensureReceive();

	public abstract void setPlayerInfo(Rank info);

	public abstract void sendMessage(String route, JSONObject json);

	protected abstract void onSendError(CrashInfo info);

	protected void configure(com.a.a.a.a_2 config) {
		client = config;
		writeHolder = new ConnectionHolder(config);
	}

	protected final com.a.a.a.i sendRequest(ConnectionHolder holder, String url, JSONObject json, BaseChannel channel) {
		serverUrl = url;
		return holder.connection.post(url, json.toString(), channel);
	}

	@Override
	public void sendJson(JSONObject json) {
		// The message's own type field is the route; without one, the route is null.
		sendMessage(json.optString("type", null), json);
	}

	@Override
	public void send(String route, JSONObject json) {
		try {
			if (!json.has("type")) {
				json.put("type", route);
			}
		} catch (Exception e) {
			// If the put fails, the message is dropped without being sent.
			return;
		}
		sendMessage(route, json);
	}

	// -- outgoing queue

	/** Puts a message back at the head of the queue (a failed write is sent again first). */
	public final void enqueue(JSONObject json) {
		if (json != null) {
			synchronized (outgoing) {
				outgoing.addFirst(json);
			}
		}
	}

	protected final void queueMessage(JSONObject json) {
		// a session not yet opened (the server session, apart from the game's channel) opens for its first message
		if (state == 0) {
			// This happens at state 0 only. The message is queued either way, and processQueue
			// holds it until the state is 2 or 4.
			connect();
		}
		synchronized (outgoing) {
			outgoing.addLast(json);
		}
		processQueue();
	}

	/** Sends the next queued message, once connected (or closed: what was queued still goes) and when no write is out. */
	public final void processQueue() {
		JSONObject next;
		synchronized (outgoing) {
			if (stopped || state != 2 && state != 4 || serverUrl == null || outgoing.isEmpty()
					|| (writing != null && !writing.b() && !writing.c())) {
				return;
			}
			next = outgoing.removeFirst();
			// a message queued while the connect was out goes with the session id it brought
			if (next.optLong("sid") == 0) {
				// optLong gives 0 both for a missing sid and for a sid of 0, so either way the
				// current session id is written in.
				try {
					next.put("sid", getSessionId());
				} catch (org.json.JSONException e) {
					// sent as it is
				}
			}
			// writeChannel must be set before the first message goes, or this line throws.
			writeChannel.pendingMessage = next;
			writing = sendRequest(writeHolder, serverUrl, next, writeChannel);
		}
	}

	protected final void clearQueues() {
		synchronized (outgoing) {
			outgoing.clear();
			if (writing != null) {
				// writing.a() is called and the field is cleared, so the next processQueue is not
				// held back by it.
				writing.a();
				writing = null;
			}
		}
		synchronized (incoming) {
			incoming.clear();
			receivers.clear();
		}
	}

	// -- incoming actions

	/** Hands an answer (code 6 message, 14 ok) to the given listener, in order of arrival. */
	public final void enqueue(int code, JSONObject json, ActionListener receiver) {
		post(code, json, receiver);
	}

	private void post(int code, Object data, ActionListener receiver) {
		synchronized (incoming) {
			incoming.addLast(new Action(code, data));
			receivers.addLast(receiver);
		}
		processInput();
	}

	public final void processInput() {
		while (true) {
			Action next;
			ActionListener receiver;
			synchronized (incoming) {
				// Each lock takes one pair, and onAction runs outside the lock, so other threads
				// can post while a receiver works.
				next = incoming.pollFirst();
				receiver = receivers.pollFirst();
			}
			if (next == null) {
				return;
			}
			receiver.onAction(next);
		}
	}

	/** Messages go to the channel's listener; failures (code 2 read, 3 write, 5 connect) end the exchange. */
	public void handleAction(Action action) {
		sessionTimer.reset();
		if (action.data instanceof CrashInfo) {
			CrashInfo info = (CrashInfo) action.data;
			// Code 5 goes through showNotice, which sets state 3 and posts 5 with no notice.
			if (action.code == 5) {
				showNotice(5, null);
			} else if (action.code == 3) {
				onSendError(info);
			} else {
				onSendFailure(info);
			}
		} else if (action.code != 14) {
			// Every code but 14 reaches this call; 14 is dropped.
			postMessage(action.code, action.data);
		}
	}

	final boolean handleChannelMessage(int type, JSONObject json, ActionListener receiver) {
		if (json == null) {
			return false;
		}
		enqueue(type, json, receiver);
		return true;
	}

	final void handleChannelError(int type, CrashInfo info, ActionListener receiver) {
		post(type, info, receiver);
	}

	/** The result of a connect: 4 connected (polling starts), anything else not connected. */
	protected final void showNotice(int code, Notice notice) {
		// For example, code 4 sets state 2, starts polling and posts 4; code 5 sets state 3, in
		// which processQueue will not send.
		setState(code == 4 ? 2 : 3);
		if (code == 4) {
			ensureReceive();
		}
		postMessage(code, notice);
	}

	// -- exchange state

	protected final void changeState(int state) {
		setWriteState(state);
	}

	protected final void setDelay(int state) {
		setReadState(state);
	}

	protected final void setLatency(int state) {
		setRivalState(state);
	}

	final void onReadRetry() {
		setDelay(1);
	}

	final void onReadFailure() {
		setDelay(1);
	}

	/**
	 * Retry and failure both set 1, and here only onWriteSuccess sets the write state back to 0.
	 */
	final void onWriteRetry() {
		changeState(1);
	}

	final void onWriteFailure() {
		changeState(1);
	}

	final void onWriteSuccess() {
		changeState(0);
		sessionTimer.reset();
	}

	/** Waits two seconds when the last retry was less than two seconds ago. */
	final void pauseBeforeRetry() {
		try {
			// A retry 500 ms after the last one sleeps the full 2000 ms, not the 1500 ms left, and
			// the sleep blocks the calling thread.
			if (System.currentTimeMillis() - lastRetryTime < 2000L) {
				Thread.sleep(2000L);
			}
		} catch (InterruptedException e) {
			// go on
		}
		lastRetryTime = System.currentTimeMillis();
	}

	// -- lifecycle

	/** Starts over with a new client, dropping the write that is out. */
	public void restart() {
		stopped = false;
		synchronized (outgoing) {
			if (writing != null) {
				writing.a();
				writing = null;
			}
		}
		newConfig();
		// Unlike clearQueues, this keeps the queued messages, so this call sends the head once the
		// state allows it.
		processQueue();
	}

	@Override
	public void pause() {
		stopped = true;
		super.pause();
	}

	@Override
	public void resume() {
		stopped = false;
		super.resume();
	}

	@Override
	public void disconnect() {
		super.disconnect();
		// The queued messages are kept; only the last write posted is let go.
		synchronized (outgoing) {
			if (writing != null) {
				writing.a();
				writing = null;
			}
		}
	}
}
