// Stand-in for the async HTTP client's request handle (loopj RequestHandle, renamed): a() cancels,
// b() tells the request finished, c() that it was cancelled.
package com.a.a.a;

import java.net.HttpURLConnection;

public final class i {
	private volatile boolean finished;
	private volatile boolean cancelled;
	private volatile HttpURLConnection connection;

	/** Cancels the request: it is dropped and its handler hears nothing more. */
	public void a() {
		// Takes no flag and returns nothing, unlike loopj's cancel(boolean).
		cancelled = true;
		HttpURLConnection c = connection;
		if (c != null) {
			c.disconnect();
		}
	}

	public boolean b() {
		return finished;
	}

	public boolean c() {
		return cancelled;
	}

	void setConnection(HttpURLConnection c) {
		connection = c;
	}

	void setFinished() {
		finished = true;
	}
}
