// Stand-in for the async HTTP client (loopj AsyncHttpClient, renamed): a(int) sets the timeout, a() lets
// requests follow redirects, post(..) sends a JSON body on a thread of its own through
// java.net.HttpURLConnection. The system property seabattle.server (e.g. http://127.0.0.1:8080) replaces
// the scheme, host and port of the code's URL, as the native stand-in does.
package com.a.a.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class a_2 {
	private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "http-client");
		t.setDaemon(true);
		return t;
	});

	private int timeout = 10000;
	private boolean followRedirects = false;

	/** Connect and read timeout, in ms. */
	public void a(int millis) {
		timeout = millis;
	}

	public void a() {
		followRedirects = true;
	}

	/** Posts the body as JSON; the handler hears of success or failure, then of the finish. */
	public i post(final String url, final String body, final g handler) {
		final i request = new i();
		POOL.execute(() -> {
			byte[] answer = null;
			Throwable error = null;
			try {
				answer = send(request, target(url), body);
			} catch (Throwable e) {
				error = e;
			}
			if (request.c()) {
				return;
			}
			final byte[] ok = answer;
			final Throwable failed = error;
			handler.deliver(() -> {
				if (request.c()) {
					return;
				}
				if (failed == null) {
					handler.onSuccess(ok);
				} else {
					handler.onError(failed);
				}
				request.setFinished();
				handler.onFinish();
			});
		});
		return request;
	}

	private byte[] send(i request, String url, String body) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		request.setConnection(c);
		try {
			c.setConnectTimeout(timeout);
			c.setReadTimeout(timeout);
			c.setInstanceFollowRedirects(followRedirects);
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			// Fixed to JSON here; loopj's post takes the content type from its caller.
			c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			int status = c.getResponseCode();
			if (status / 100 != 2) {
				throw new IOException("HTTP " + status + " from " + url);
			}
			try (InputStream in = c.getInputStream()) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) {
					bytes.write(buf, 0, n);
				}
				return bytes.toByteArray();
			}
		} finally {
			c.disconnect();
		}
	}

	/** The code's URL, with its scheme://host:port replaced by the property seabattle.server when set. */
	private static String target(String url) {
		String server = System.getProperty("seabattle.server");
		if (server == null || server.isEmpty()) return url;
		int p = url.indexOf('/', url.indexOf("://") + 3);
		return server.replaceAll("/+$", "") + (p < 0 ? "" : url.substring(p));
	}
}
