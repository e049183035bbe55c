/*
 * Stores one JSON object as UTF-8 text in a file that Preferences opens by name. Both directions
 * swallow errors, so callers see only a null read, or a write that may not have happened.
 */
package northern.captain.core;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON document kept in a named raw file beside the key-value settings.
 */
public final class JsonFile {
	private final Preferences prefs;
	private final String name;

	public JsonFile(Preferences prefs, String name) {
		this.prefs = prefs;
		this.name = name;
	}

	/** The stored document, or null when there is none or it cannot be read. */
	public JSONObject read() {
		FileInputStream in = prefs.openInput(name);
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			// Reads 4096-byte chunks until read reports no more bytes, so documents of any length
			// are collected whole.
			for (int n; (n = in.read(chunk)) > 0; ) {
				buf.write(chunk, 0, n);
			}
			return new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/** Replaces the stored document; a null document is not written. */
	public void write(JSONObject json) {
		if (json == null) {
			return;
		}
		// When the output cannot be opened, nothing is written and the old file is left as it was.
		FileOutputStream out = prefs.openOutput(name);
		if (out == null) {
			return;
		}
		try {
			out.write(json.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
		} finally {
			try {
				out.close();
			} catch (IOException e) {
			}
		}
	}
}
