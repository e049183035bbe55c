// Stand-in for the async HTTP client's response handler (loopj AsyncHttpResponseHandler, renamed): the
// client calls the real-named onSuccess/onError/onFinish, which hand on to the renamed a(byte[]) success,
// a(Throwable) failure and b() finish unless a subclass overrides them. The calls are made on the looper
// of the thread that made the handler, or on the request's own thread when that thread has none.
package com.a.a.a;

import android.os.Handler;
import android.os.Looper;

public class g {
	private final Handler handler;

	public g() {
		Looper looper = Looper.myLooper();
		handler = looper != null ? new Handler(looper) : null;
	}

	public void a(byte[] body) {
	}

	public void a(Throwable error) {
	}

	public void b() {
	}

	/**
	 * Gets only the body; loopj's onSuccess also gets the status code and headers.
	 */
	public void onSuccess(byte[] body) {
		a(body);
	}

	public void onError(Throwable error) {
		a(error);
	}

	public void onFinish() {
		b();
	}

	/** Runs a callback where this handler takes its calls. */
	final void deliver(Runnable callback) {
		if (handler == null || handler.getLooper() == Looper.myLooper()) {
			callback.run();
		} else {
			handler.post(callback);
		}
	}
}
