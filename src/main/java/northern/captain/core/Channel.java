package northern.captain.core;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayDeque;

import northern.captain.seabattle.engine.actions.Packet;
import northern.captain.seabattle.engine.actions.ScreenEvent;
import northern.captain.seabattle.game.JsonSyncable;
import northern.captain.seabattle.game.PlayerIdentity;
import northern.captain.seabattle.game.StateException;

import org.json.JSONObject;

/**
 * Connection to the other side of a game (web session or Bluetooth link). States: 0 idle,
 * 1 connecting, 2 connected, 3 disconnected, 4 closed. Events found on the exchange threads are
 * handed to the listener on the main thread: messages (JSONObject), failures (CrashInfo) and
 * state notices (any other data).
 */
public abstract class Channel implements JsonSyncable {

	/** Wakes a thread waiting for work. */
	public static final class Signal {
		private boolean raised;

		public final synchronized void signal() {
			raised = true;
			notifyAll();
		}

		/** Waits at most the given time for a signal, then clears it. */
		public final synchronized void await(long millis) {
			long end = System.currentTimeMillis() + millis;
			while (!raised) {
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					break;
				}
				try {
					wait(left);
				} catch (InterruptedException e) {
					break;
				}
			}
			raised = false;
		}
	}

	/** Time of the last sign of life of the exchange. */
	public static final class Watch {
		private volatile long last = System.currentTimeMillis();

		public final void reset() {
			last = System.currentTimeMillis();
		}

		public final long elapsed() {
			return System.currentTimeMillis() - last;
		}
	}

	/** Packets waiting for the writer thread, and a pool of used ones. */
	public static final class Outbox {
		private final ArrayDeque<Packet> queue = new ArrayDeque<Packet>();
		private Packet pool;
		/** Taken by the writer and not yet written. */
		private int taken;

		public final synchronized Packet obtain() {
			Packet packet = pool;
			if (packet == null) {
				return new Packet();
			}
			pool = packet.next;
			packet.next = null;
			return packet;
		}

		public final synchronized void send(Packet packet) {
			queue.addLast(packet);
			notifyAll();
		}

		final synchronized Packet take() throws InterruptedException {
			while (queue.isEmpty()) {
				wait();
			}
			taken++;
			return queue.removeFirst();
		}

		final synchronized void putBack(Packet packet) {
			taken--;
			queue.addFirst(packet);
			notifyAll();
		}

		/** Waits at most the given time until the writer has written all that was queued. */
		final synchronized void awaitSent(long millis) {
			long end = System.currentTimeMillis() + millis;
			for (long left = millis; (taken > 0 || !queue.isEmpty()) && left > 0; left = end - System.currentTimeMillis()) {
				try {
					wait(left);
				} catch (InterruptedException e) {
					return;
				}
			}
		}

		final synchronized void recycle(Packet packet) {
			taken--;
			notifyAll();
			packet.payload = null;
			packet.next = pool;
			pool = packet;
		}
	}

	/**
	 * Writes the outbox to the link (writePacket) on a thread of its own; a type 8 packet ends it,
	 * a write error is posted as event 3. reset stops the thread, the packets stay queued.
	 */
	public final class Sender implements Runnable {
		private Thread writer;

		public final synchronized void start() {
			if (writer == null || !writer.isAlive()) {
				writer = new Thread(this, "sender");
				writer.setDaemon(true);
				writer.start();
			}
		}

		public final synchronized void reset() {
			if (writer != null) {
				writer.interrupt();
				writer = null;
			}
		}

		/** A packet goes out now: counted. */
		public final void flush() {
			sendCount++;
		}

		private synchronized boolean isCurrent(Thread thread) {
			return writer == thread;
		}

		@Override
		public void run() {
			Thread self = Thread.currentThread();
			while (true) {
				Packet packet;
				try {
					packet = outbox.take();
				} catch (InterruptedException e) {
					return;
				}
				if (!isCurrent(self)) {
					outbox.putBack(packet);
					return;
				}
				try {
					writePacket(packet);
				} catch (StateException e) {
					outbox.recycle(packet);
					return;
				} catch (IOException e) {
					outbox.recycle(packet);
					postEvent(3, new CrashInfo(Channel.this, e));
					return;
				}
				outbox.recycle(packet);
			}
		}
	}

	private static JsonSyncable messageHandler;
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	protected volatile int state = 0;
	protected volatile boolean closed = false;
	protected volatile boolean closing = false;
	protected int generation = 0;
	protected int retryLimit = 0;
	protected int sendCount = 0;
	protected int readState = 0;
	protected int writeState = 0;
	protected int rivalState = 0;
	protected int mode = 0;
	protected long lastTime = 0;

	protected ThreadedRunnable thread;
	protected final Outbox outbox = new Outbox();
	protected final Sender sender = new Sender();
	public Signal wakeup = new Signal();
	public Watch watcher = new Watch();
	protected volatile JsonSyncable listener;
	public Channel delegate;
	public Latch loadSignal = new Latch();
	public BluetoothDevice remoteDevice;

	/** Takes the messages that are for nobody in particular (server notices, on-screen requests). */
	public static void setMessageHandler(JsonSyncable handler) {
		messageHandler = handler;
	}

	public final JsonSyncable getListener() {
		return listener;
	}

	public final void setListener(JsonSyncable listener) {
		this.listener = listener;
	}

	/** A game on this channel: it gets the channel's events and sends through the channel. */
	public final void attach(JsonSyncable game) {
		setListener(game);
		game.mergeFrom(this);
	}

	public final Watch getWatcher() {
		return watcher;
	}

	public final int getState() {
		return state;
	}

	protected void setState(int state) {
		this.state = state;
	}

	public final boolean isOpen() {
		return !closed && state != 4;
	}

	public final boolean isConnected() {
		return state == 2;
	}

	// -- lifecycle; the exchanges override what they need

	public void open() {
		closed = false;
		closing = false;
		connect();
	}

	public void start() {
		open();
	}

	public void connect() {
		if (state == 3) {
			setState(0);
		}
		startConnecting();
	}

	/** Starts the link again (Bluetooth: a new socket). */
	public void start2() {
		connect();
	}

	/** Connects from state 0: the exchanges with a handshake override this or sendConnect. */
	protected void startConnecting() {
		sendConnect();
	}

	/** Sends the first request of a session; nothing to send by default, so connected at once. */
	protected void sendConnect() {
		if (state == 0) {
			setState(2);
		}
	}

	public void disconnect() {
		stopExchange();
		setState(3);
	}

	public void close() {
		closing = true;
		// what is queued (the last message of a game) goes out first, waiting a second at most
		outbox.awaitSent(1000);
		disconnect();
		closed = true;
		setState(4);
	}

	public void stop() {
		close();
	}

	public void release() {
		close();
		listener = null;
	}

	/** Closes for good; the exchanges with a writer thread end it too. */
	public void shutdown() {
		close();
	}

	public void pause() {
		stopExchange();
	}

	public void resume() {
		if (!closed) {
			reconnect();
		}
	}

	public void reconnect() {
		if (state != 2) {
			setState(0);
			connect();
		} else {
			startLoop();
		}
	}

	/** Reconnects after the retry pause, on a thread of its own. */
	protected void scheduleReconnect() {
		final int current = generation;
		Thread retry = new Thread(new Runnable() {
			@Override
			public void run() {
				wakeup.await(2000L);
				if (!closing && current == generation) {
					reconnect();
				}
			}
		}, "reconnect");
		retry.setDaemon(true);
		retry.start();
	}

	/** Starts the thread that runs the exchange loop. */
	protected void startLoop() {
		if (thread != null && !thread.isAlive()) {
			thread.start();
		}
		wakeup.signal();
	}

	/** Stops the exchange loop; the next loop is a new generation. */
	protected void stopExchange() {
		generation++;
		if (thread != null) {
			thread.setRunnable(null);
		}
		wakeup.signal();
	}

	public void restartPolling() {
	}

	public void restoreSocket() {
	}

	/** A new session's start (Bluetooth: its read thread); it connects on connect(). */
	public void onStart() {
	}

	/** End of one exchange step: wakes the loop for the next one. */
	public void onFinish() {
		wakeup.signal();
	}

	public void update() {
		watcher.reset();
	}

	public void setLastTime(long time) {
		lastTime = time;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public long getSessionId() {
		return 0;
	}

	public void setSessionId(long id) {
	}

	public void setIdentity(PlayerIdentity identity) {
	}

	protected void setReadState(int state) {
		readState = state;
	}

	protected void setWriteState(int state) {
		writeState = state;
	}

	protected void setRivalState(int state) {
		rivalState = state;
	}

	// -- sending

	/** Queues the message (a type 7 packet) for the writer thread. */
	public void sendJson(JSONObject json) {
		Packet packet = outbox.obtain();
		packet.setType(7);
		packet.payload = json;
		outbox.send(packet);
		sender.start();
	}

	/** Writes one packet of the outbox to the link; a channel without a link of its own drops it. */
	protected void writePacket(Packet packet) throws IOException {
	}

	public void send(String command, JSONObject json) {
		try {
			if (command != null && !json.has("type")) {
				json.put("type", command);
			}
		} catch (Exception e) {
			return;
		}
		sendJson(json);
	}

	// -- events

	/** Hands an event to the main thread. */
	protected final void dispatchEvent(final int code, final Object data) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			deliver(code, data);
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					deliver(code, data);
				}
			});
		}
	}

	public final void postEvent(int code, Object data) {
		dispatchEvent(code, data);
	}

	public final void postMessage(int code, Object data) {
		dispatchEvent(code, data);
	}

	private void deliver(int code, Object data) {
		if (data instanceof JSONObject) {
			watcher.reset();
			JSONObject json = (JSONObject) data;
			if (acceptsJson(json)) {
				return;
			}
			JsonSyncable target = listener;
			if (target != null && target.acceptsJson(json)) {
				return;
			}
			if (messageHandler != null) {
				messageHandler.acceptsJson(json);
			}
		} else if (data instanceof CrashInfo) {
			onFailure((CrashInfo) data);
		} else {
			// state notices: 4 connected (the listener is reset), other codes end the connection
			// attempt and go to the listener's mergeObject
			if (code == 4) {
				setState(2);
			} else if (code != 14 && state == 1) {
				setState(3);
			}
			JsonSyncable target = listener;
			if (target != null && code == 4) {
				target.reset();
			} else if (target != null) {
				target.mergeObject(data != null ? data : Integer.valueOf(code));
			}
		}
	}

	/** A failure on an exchange thread. */
	protected void onFailure(CrashInfo info) {
		mergeFrom(info);
	}

	protected void onSendFailure(CrashInfo info) {
		onFailure(info);
	}

	protected void mergeFrom(CrashInfo info) {
		logError(info.exception, "Exchange problem");
		if (info.code != 0) {
			close();
		}
	}

	public void abort(Exception reason, String message) {
		logError(reason, message);
		close();
	}

	public void reportError(Exception e, String message) {
		logError(e, message);
	}

	// -- screen events (loading of the game screen)

	public void handleEvent(ScreenEvent event) {
	}

	public void handleLoadEvent(ScreenEvent event) {
		loadSignal.open();
	}

	// -- JsonSyncable: the channel passes on to its listener

	/** True when the channel itself consumes the message; none by default. */
	@Override
	public boolean acceptsJson(JSONObject json) {
		return false;
	}

	/** A message from the game: it is sent. */
	@Override
	public void fromJson2(JSONObject json) {
		sendJson(json);
	}

	@Override
	public void reset() {
		closed = false;
		closing = false;
		setState(0);
	}

	@Override
	public void mergeFrom(JsonSyncable other) {
		setListener(other);
	}

	@Override
	public void mergeObject(Object object) {
		JsonSyncable target = listener;
		if (target != null) {
			target.mergeObject(object);
		}
	}

	@Override
	public void setStatus(String message) {
		JsonSyncable target = listener;
		if (target != null) {
			target.setStatus(message);
		}
	}

	@Override
	public void logError(Exception error, String message) {
		JsonSyncable target = listener;
		if (target != null) {
			target.logError(error, message);
		}
	}
}
