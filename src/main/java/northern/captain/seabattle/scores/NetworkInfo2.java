/*
 * Holds build and screen facts, filled in by a platform subclass that also reports the network.
 * Packs them into JSON for the server, or into a device UUID that stays the same between starts.
 * Callers reach it through the static instance, which stays null until a subclass sets it.
 */
package northern.captain.seabattle.scores;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facts about the device (build and screen) and its network; one shared instance, set by the
 * platform's subclass.
 */
public abstract class NetworkInfo2 {
	public static NetworkInfo2 instance;

	public String board;
	public String device;
	public String fingerprint;
	public String manufacturer;
	public String model;
	public String product;
	public String osVersion;
	public String tags;
	public String screenSize;
	public int densityDpi;
	public int heightPixels;
	public int widthPixels;
	public int xdpi;
	public int ydpi;
	public float scaledDensity;

	public static NetworkInfo2 getInstance() {
		return instance;
	}

	/** The active network as "Type:n:Subtype", or "unk". */
	public abstract String describeNetwork();

	public JSONObject describeDevice() {
		JSONObject json = new JSONObject();
		try {
			json.put("board", board);
			json.put("device", device);
			json.put("fp", fingerprint);
			json.put("man", manufacturer);
			json.put("model", model);
			json.put("prod", product);
			json.put("os", osVersion);
			json.put("tags", tags);
			json.put("scr", screenSize);
			json.put("dpi", densityDpi);
			json.put("h", heightPixels);
			json.put("w", widthPixels);
			json.put("xdpi", xdpi);
			json.put("ydpi", ydpi);
			// org.json rejects a NaN or infinite double, so a bad scaledDensity leaves "sd" out,
			// while every earlier key is already written.
			json.put("sd", scaledDensity);
		} catch (JSONException e) {
			// the values are plain
		}
		return json;
	}

	public final JSONObject getDeviceInfo() {
		return describeDevice();
	}

	public final String getNetworkInfo() {
		return describeNetwork();
	}

	/** Device and network together. */
	public JSONObject toJson() {
		JSONObject json = describeDevice();
		try {
			json.put("net", describeNetwork());
		} catch (JSONException e) {
			// the value is plain
		}
		return json;
	}

	/** Id of this device, made from its build facts (the same on every start). */
	public UUID getInfo() {
		// Null fields join in as the text "null". Since the string depends only on build facts,
		// the same device always gives the same name-based (MD5, version 3) UUID.
		String facts = manufacturer + "|" + model + "|" + board + "|" + device + "|" + product + "|" + fingerprint;
		return UUID.nameUUIDFromBytes(facts.getBytes(StandardCharsets.UTF_8));
	}
}
