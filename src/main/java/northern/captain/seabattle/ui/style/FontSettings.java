/*
 * Keeps one lazily filled cache of UI resources behind several static aliases of the same
 * singleton. Text lookups go to the Android string resources of Globals.application. Atlas, font
 * and config lookups ask the AssetService from GameAssets to load something, which returns an id,
 * then fetch the object by that id and keep it in a field or map. init points both the style and
 * the current atlas at one object for the next screen, and release drops back to the common atlas.
 * unload also hands the common atlas id back to the service and empties the font cache, so the
 * next getter loads again. The atlas, font and config getters are synchronized on the instance;
 * the string and color lookups are not.
 */
package northern.captain.seabattle.ui.style;

import com.badlogic.gdx.graphics.g2d.ad;
import com.badlogic.gdx.graphics.g2d.ak;
import com.badlogic.gdx.graphics.g2d.j;

import java.util.HashMap;
import java.util.Map;

import northern.captain.seabattle.androlib.ui.Globals;
import northern.captain.seabattle.assets.AssetService;
import northern.captain.seabattle.assets.GameAssets;
import northern.captain.seabattle.assets.XmlReader;
import northern.captain.seabattle.ui.AssetPaths;

/**
 * The global UI resources: texts by key (the app's string resources), the common atlas and the
 * current one, colors, fonts, nine-patches and the config XML, all loaded through GameAssets.
 * The static fields are names for the one object.
 */
public final class FontSettings {
	/**
	 * Every alias below holds this same object, so state set through any of them is seen through
	 * all of them, and the private constructor keeps other classes from making a second one.
	 */
	public static final FontSettings instance = new FontSettings();
	public static final FontSettings current = instance;
	public static final FontSettings resources = instance;
	public static final FontSettings strings = instance;
	public static final FontSettings texts = instance;
	public static final FontSettings atlas = instance;

	/** Name of the common atlas and of the config XML under the asset folders. */
	public static final String COMMON_ATLAS = "ui";
	public static final String CONFIG_FILE = "data/config.xml";

	private ad commonAtlas;
	/**
	 * -1 means the common atlas has not been loaded; unload checks it, so calling unload before
	 * any load never reaches the asset service.
	 */
	private int commonAtlasId = -1;
	private ad currentAtlas;
	private ad styleAtlas;
	private XmlReader config;
	/**
	 * Keyed by the exact name given to getFont and emptied by unload, so a font is fetched from
	 * the asset service at most once between unloads.
	 */
	private final Map<String, com.badlogic.gdx.graphics.g2d.b> fonts = new HashMap<String, com.badlogic.gdx.graphics.g2d.b>();
	private final Map<String, com.badlogic.gdx.graphics.b> colors = new HashMap<String, com.badlogic.gdx.graphics.b>();
	/**
	 * The same object is stored under "white" in the constructor, so getColor("white"), getColor
	 * of an unknown name and getTextColor all return this one instance.
	 */
	private final com.badlogic.gdx.graphics.b textColor = new com.badlogic.gdx.graphics.b(1f, 1f, 1f, 1f);
	private final com.badlogic.gdx.graphics.b defaultColor = new com.badlogic.gdx.graphics.b(0.85f, 0.85f, 0.85f, 1f);

	private FontSettings() {
		// Only these three names are known; any other name, null included, falls back to textColor
		// in getColor.
		colors.put("darkRed", new com.badlogic.gdx.graphics.b(0.6f, 0f, 0f, 1f));
		colors.put("red", new com.badlogic.gdx.graphics.b(1f, 0f, 0f, 1f));
		colors.put("white", textColor);
	}

	// ---- texts

	/** The text of the key from the app's string resources; the key itself when there is none. */
	public String getString(String key) {
		android.app.Application app = Globals.application;
		// Before Globals.application is set, or for a null key, the key comes back unchanged (null
		// for null).
		if (app == null || key == null) {
			return key;
		}
		// getIdentifier gives 0 when the package has no string of that name, so
		// getString("no_such_key") returns "no_such_key" instead of failing.
		int id = app.getResources().getIdentifier(key, "string", app.getPackageName());
		return id == 0 ? key : app.getString(id);
	}

	public String getText(String key) {
		return getString(key);
	}

	public String get(String key) {
		return getString(key);
	}

	public String localize(String key) {
		return getString(key);
	}

	// ---- atlases

	private static AssetService assets() {
		return GameAssets.getInstance();
	}

	/** The common UI atlas, loaded on first use. */
	public synchronized ad getCommonAtlas() {
		// loadAtlas returns an id and get(id) returns the loaded object; the id is kept because
		// unload needs it to free the atlas.
		if (commonAtlas == null) {
			commonAtlasId = assets().loadAtlas(COMMON_ATLAS);
			commonAtlas = (ad) assets().get(commonAtlasId);
		}
		return commonAtlas;
	}

	/** The atlas set for the current screen, else the common one. */
	public synchronized ad getAtlas() {
		// currentAtlas is set by setAtlas or init and cleared by release and unload, so after
		// either of those this falls back to the common atlas and may load it.
		return currentAtlas != null ? currentAtlas : getCommonAtlas();
	}

	public synchronized void setAtlas(ad atlas) {
		currentAtlas = atlas;
	}

	/** Back to the common atlas. */
	public synchronized void release() {
		// The common atlas stays loaded; only unload frees it.
		currentAtlas = null;
		styleAtlas = null;
	}

	/** Drops every atlas and font; they load again on next use. */
	public synchronized void unload() {
		if (commonAtlasId >= 0) {
			assets().unload(commonAtlasId);
		}
		commonAtlasId = -1;
		commonAtlas = null;
		currentAtlas = null;
		styleAtlas = null;
		// The config reader is not cleared here, so getReader keeps returning the same object
		// after an unload.
		fonts.clear();
	}

	/** Sets the atlas the widgets of the coming screen are styled and drawn from. */
	public synchronized void init(ad style) {
		// Setting both fields means getAtlas and getStyle both return this object until release,
		// unload or another setAtlas.
		styleAtlas = style;
		currentAtlas = style;
	}

	public synchronized ad getStyle() {
		// The fallback goes style atlas, then current atlas, then common atlas, so a screen that
		// was only given setAtlas is still styled from that atlas.
		return styleAtlas != null ? styleAtlas : getAtlas();
	}

	/** A nine-patch of the region in the current atlas. */
	public j getPatch(String name) {
		// A null from the atlas's a(name) gives null, so callers must handle an unknown name;
		// otherwise every call builds a new j around the result, and nothing is cached.
		ak region = getAtlas().a(name);
		return region == null ? null : new j(region);
	}

	public j getRegion(String name) {
		return getPatch(name);
	}

	public j getImage(String name) {
		return getPatch(name);
	}

	// ---- colors and fonts

	public com.badlogic.gdx.graphics.b getColor(String name) {
		com.badlogic.gdx.graphics.b c = colors.get(name);
		return c != null ? c : textColor;
	}

	public com.badlogic.gdx.graphics.b getTextColor() {
		return textColor;
	}

	public com.badlogic.gdx.graphics.b getDefaultColor() {
		return defaultColor;
	}

	/** The font of the name (a FreeType font file), loaded on first use. */
	public synchronized com.badlogic.gdx.graphics.g2d.b getFont(String name) {
		// A null fetched from the service is stored but reads back as null, so the next call with
		// that name tries to load it again.
		com.badlogic.gdx.graphics.g2d.b font = fonts.get(name);
		if (font == null) {
			font = (com.badlogic.gdx.graphics.g2d.b) assets().get(assets().loadFont(name));
			fonts.put(name, font);
		}
		return font;
	}

	/** Padding around the glyphs of generated fonts (config "font_pad", else 0). */
	public int getPadding() {
		XmlReader reader = getReader();
		// getReader may load the config on first call; a missing reader or a missing "font_pad"
		// entry both give a padding of 0.
		Integer pad = reader == null ? null : reader.findInt("font_pad");
		return pad == null ? 0 : pad.intValue();
	}

	public float getScale() {
		// A null AssetPaths.Distances yields a scale of 1, so callers can multiply by it before
		// the distances are set.
		return AssetPaths.Distances == null ? 1f : AssetPaths.Distances.getScale();
	}

	// ---- config

	/** The config XML (field sizes and layout numbers), loaded on first use. */
	public synchronized XmlReader getReader() {
		if (config == null) {
			// loadXml returns an id that is immediately exchanged for the loaded reader; only the
			// reader is kept, not the id.
			config = (XmlReader) assets().get(assets().loadXml(CONFIG_FILE));
		}
		return config;
	}

	public XmlReader get() {
		return getReader();
	}

	public XmlReader getConfig() {
		return getReader();
	}

	public XmlReader getSettings() {
		return getReader();
	}
}
