/*
 * Builds libGDX actors from an XML layout. load parses the file, and each builder then finds an
 * element by name and reads its attributes through getAttribute, falling back to defaults. Sizes
 * and positions are multiplied by the FontSettings scale, and regions come from the given atlas
 * or, if that atlas is null, the FontSettings atlas. Many public methods are plain aliases of a
 * few builders: createImage, createLabel, createTable, createButton, getScrollList and
 * createOption. load must run before any lookup, or the lookups search the empty reader this
 * object starts with.
 */
package northern.captain.seabattle.assets;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.b.ap;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.v;
import com.badlogic.gdx.f.a.c.r;
import com.badlogic.gdx.graphics.g2d.ad;
import com.badlogic.gdx.graphics.g2d.ak;

import northern.captain.seabattle.engine.actions.TextInput;
import northern.captain.seabattle.settings.OptionRow;
import northern.captain.seabattle.settings.OptionStyle;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.ui.actions.AnimatedImage;
import northern.captain.seabattle.ui.actions.NameField;
import northern.captain.seabattle.ui.actions.ScrollList;
import northern.captain.seabattle.ui.actions.SwitchButton;
import northern.captain.seabattle.ui.effects.ParticleActor;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.ui.widgets.IconButton;
import northern.captain.seabattle.ui.widgets.LabeledButton;

/**
 * A data layout: an XML document whose elements, found by their "name" attribute, describe the
 * widgets of a screen. Attributes (sizes in design pixels, scaled to the screen):
 * x, y, w, h position and size (default: the size of the region or text); region the atlas
 * region (default: the element name); bg a background region for tables and buttons; icon an
 * icon region on a button; text a string key; font, color, align the label look; frames a comma
 * list of regions and delay the frame time of animations; on/off and ontext/offtext for options.
 * Every actor built is named after its element.
 */
public class DataFile {
	/**
	 * Replaced on every load, so elements from a previously loaded file are never found after a
	 * new load.
	 */
	private XmlReader reader = new XmlReader();

	public DataFile() {}

	public void load(com.badlogic.gdx.c.a_2 file) {
		reader = new XmlReader();
		reader.parse2(file);
	}

	// ---- elements and attributes

	public XmlElement getElement(String name) {
		return reader.getElement(name);
	}

	public XmlElement findElement(String name) {
		return getElement(name);
	}

	/**
	 * Returns def when the element, its attribute map or the attribute is missing. This lets every
	 * getter take a null element, which is why builders without a null check still work when the
	 * element is absent.
	 */
	public static String getAttribute(XmlElement el, String attr, String def) {
		if (el == null || el.attributes == null) return def;
		XmlAttribute a = (XmlAttribute) el.attributes.get(attr);
		return a == null ? def : a.value;
	}

	public static String getString(XmlElement el, String attr, String def) {
		return getAttribute(el, attr, def);
	}

	public static float getFloat(XmlElement el, String attr, float def) {
		String s = getAttribute(el, attr, null);
		// The value is trimmed, so " 12.5 " reads as 12.5. A value that is not a number throws
		// NumberFormatException.
		return s == null ? def : Float.parseFloat(s.trim());
	}

	private static float scale(float v) {
		// Example: a scale of 1.5 turns a design width of 100 into 150 screen pixels.
		return FontSettings.instance.getScale() * v;
	}

	/** Sets position and size from the element; w/h default to the actor's preferred size. */
	private static void bounds(b_2 actor, XmlElement el) {
		// -1 marks an absent w or h, so any negative value also falls back. The fallback value
		// also goes through scale.
		float w = getFloat(el, "w", -1f), h = getFloat(el, "h", -1f);
		actor.c(w >= 0 ? scale(w) : scale(actor.J()), h >= 0 ? scale(h) : scale(actor.K()));
		actor.a(scale(getFloat(el, "x", 0f)), scale(getFloat(el, "y", 0f)));
	}

	/** Applies the element's position, size and origin (ox, oy) to an actor. */
	public static void apply(b_2 actor, XmlElement el) {
		if (el == null) return;
		// Size is only touched when w or h is present. A side that is absent is taken from the
		// actor as it is, without scaling, unlike bounds.
		if (getAttribute(el, "w", null) != null || getAttribute(el, "h", null) != null) {
			actor.c(getAttribute(el, "w", null) != null ? scale(getFloat(el, "w", 0f)) : actor.m(),
					getAttribute(el, "h", null) != null ? scale(getFloat(el, "h", 0f)) : actor.n());
		}
		actor.a(getAttribute(el, "x", null) != null ? scale(getFloat(el, "x", 0f)) : actor.k(),
				getAttribute(el, "y", null) != null ? scale(getFloat(el, "y", 0f)) : actor.l());
		// ox and oy are always applied and default to 0, so an origin set before apply is
		// replaced.
		actor.d(scale(getFloat(el, "ox", 0f)), scale(getFloat(el, "oy", 0f)));
	}

	private static ad atlasOr(ad atlas) {
		// A null atlas means the shared FontSettings atlas.
		return atlas != null ? atlas : FontSettings.instance.getAtlas();
	}

	private static ak region(XmlElement el, String attr, String def, ad atlas) {
		String name = getAttribute(el, attr, def);
		// The attribute value, or def when the attribute is absent, names the region. A null def
		// with no attribute returns null without touching the atlas, which is how optional bg,
		// icon and off regions are skipped.
		return name == null ? null : atlasOr(atlas).a(name);
	}

	// ---- localized names: the key followed by the language, e.g. "armory_name_en"

	public String localize(String prefix) {
		// The language comes from AssetPaths.Distances and is "en" when that is null.
		String lang = AssetPaths.Distances == null ? "en" : AssetPaths.Distances.getLanguage();
		String key = prefix + lang;
		// Returns a key, not text. With prefix "armory_name_" and language "de", it returns
		// "armory_name_de" if that element exists, and otherwise "armory_name_en" without checking
		// that the fallback exists.
		return getElement(key) != null ? key : prefix + "en";
	}

	public String localized(String prefix) {
		return localize(prefix);
	}

	public String getLocalizedKey(String prefix) {
		return localize(prefix);
	}

	public String resolveName(String prefix) {
		return localize(prefix);
	}

	// ---- drawables and sprites

	public r getDrawable(String name, ad atlas) {
		XmlElement el = getElement(name);
		ak reg = region(el, "region", name, atlas);
		// The region defaults to the element name, so a missing element still resolves a region of
		// that name. A null region gives a null drawable.
		return reg == null ? null : new r(reg);
	}

	public r createDrawable(String name, ad atlas) {
		return getDrawable(name, atlas);
	}

	public r getBackground(String name, ad atlas) {
		return getDrawable(name, atlas);
	}

	public r background(String name, ad atlas) {
		return getDrawable(name, atlas);
	}

	public com.badlogic.gdx.graphics.g2d.ab createSprite(String name, ad atlas) {
		XmlElement el = getElement(name);
		ak reg = region(el, "region", name, atlas);
		if (reg == null) return null;
		com.badlogic.gdx.graphics.g2d.ab s = new com.badlogic.gdx.graphics.g2d.ab(reg);
		// The defaults are the sprite's own values taken before scaling, so explicit and default
		// sizes are scaled alike.
		float w = getFloat(el, "w", s.e()), h = getFloat(el, "h", s.f());
		s.a(scale(w), scale(h));
		s.b(scale(getFloat(el, "x", 0f)), scale(getFloat(el, "y", 0f)));
		return s;
	}

	// ---- images

	public f createImage(String name, ad atlas) {
		XmlElement el = getElement(name);
		// Only a missing element returns null. A missing region still gives an image, built with a
		// null drawable.
		if (el == null) return null;
		ak reg = region(el, "region", name, atlas);
		f img = new f(reg == null ? null : new r(reg));
		img.a(name);
		bounds(img, el);
		return img;
	}

	public f createImage(String name) {
		return createImage(name, null);
	}

	public f getImage(String name, ad atlas) {
		return createImage(name, atlas);
	}

	public f findImage(String name, ad atlas) {
		return createImage(name, atlas);
	}

	public f loadImage(String name, ad atlas) {
		return createImage(name, atlas);
	}

	public f image(String name, ad atlas) {
		return createImage(name, atlas);
	}

	public AnimatedImage getAnimation(String name, ad atlas) {
		XmlElement el = getElement(name);
		if (el == null) return null;
		// Frame names come from frames, else region, else the element name, split on commas and
		// trimmed. For example, "a, b,c" gives frames a, b and c, and the first of them is the
		// starting frame.
		String[] names = getAttribute(el, "frames", getAttribute(el, "region", name)).split(",");
		com.badlogic.gdx.f.a.c.d[] frames = new com.badlogic.gdx.f.a.c.d[names.length];
		for (int i = 0; i < names.length; i++) {
			frames[i] = new r(atlasOr(atlas).a(names[i].trim()));
		}
		AnimatedImage img = new AnimatedImage(frames[0]);
		// The frame delay defaults to 0.1 when delay is absent.
		img.setFrames(frames, getFloat(el, "delay", 0.1f));
		img.a(name);
		bounds(img, el);
		return img;
	}

	// ---- labels

	public g createLabel(String name) {
		XmlElement el = getElement(name);
		if (el == null) return null;
		String key = getAttribute(el, "text", null);
		// A text attribute is a string key resolved through FontSettings. Without one, the
		// element's own text is used, trimmed, or "" if there is none.
		String text = key != null ? FontSettings.instance.getString(key) : el.text == null ? "" : el.text.trim();
		// The font defaults to "m20" and the color to "white".
		g.LabelStyle style = new g.LabelStyle(FontSettings.instance.getFont(getAttribute(el, "font", "m20")),
				new com.badlogic.gdx.graphics.b(FontSettings.instance.getColor(getAttribute(el, "color", "white"))));
		g label = new g(text, style);
		label.setName(name);
		String align = getAttribute(el, "align", null);
		// align must be an integer. Any other value throws NumberFormatException.
		if (align != null) label.a(Integer.parseInt(align));
		bounds(label, el);
		return label;
	}

	public g getLabel(String name) {
		return createLabel(name);
	}

	public g findLabel(String name) {
		return createLabel(name);
	}

	/** A label drawn as an image: the element's region from the atlas. */
	public f getLabel(String name, ad atlas) {
		return createImage(name, atlas);
	}

	public g getTextLabel(String name) {
		return createLabel(name);
	}

	public g label(String name) {
		return createLabel(name);
	}

	/** A label whose style (font and color) the caller takes. */
	public g getLabelStyle(String name) {
		return createLabel(name);
	}

	/** The text label of a button. */
	public static g getButtonLabel(v button) {
		// A LabeledButton gives its own label. Any other button is searched for its first child of
		// type g, and null is returned if it has none.
		if (button instanceof LabeledButton) return ((LabeledButton) button).getLabel();
		for (b_2 child : button.C()) {
			if (child instanceof g) return (g) child;
		}
		return null;
	}

	// ---- tables and dialogs

	public ap createTable(String name, ad atlas) {
		XmlElement el = getElement(name);
		if (el == null) return null;
		ap table = new ap();
		table.a(name);
		// The background has no default here, so a table gets one only if bg is given. This
		// differs from createButton, where bg defaults to the element name.
		ak bg = region(el, "bg", null, atlas);
		if (bg != null) table.a(new r(bg));
		bounds(table, el);
		return table;
	}

	public ap getTable(String name, ad atlas) {
		return createTable(name, atlas);
	}

	public ap findTable(String name, ad atlas) {
		return createTable(name, atlas);
	}

	public ap table(String name) {
		return createTable(name, null);
	}

	public LabeledButton getButtonTable(String name, ad atlas) {
		return createButton(name, atlas);
	}

	public ap getDialog(String name, ad atlas) {
		return createTable(name, atlas);
	}

	public ap getWindow(String name, ad atlas) {
		return createTable(name, atlas);
	}

	public ap createDialog(String name, ad atlas) {
		return createTable(name, atlas);
	}

	public ap loadDialog(String name, ad atlas) {
		return createTable(name, atlas);
	}

	/** A data-only area: an empty table holding the element's bounds. */
	public v getRegionData(String name, ad atlas) {
		// Always returns an actor. If the element is missing, bounds reads only defaults, which
		// puts it at 0,0 with its own fallback size.
		v area = new v();
		area.a(name);
		bounds(area, getElement(name));
		return area;
	}

	// ---- buttons

	/** A button: a table with the element's background, its icon image and its text label. */
	public LabeledButton createButton(String name, ad atlas) {
		XmlElement el = getElement(name);
		if (el == null) return null;
		// The label is named name + "_lbl" and is empty when the element has no text attribute.
		g label = new g(textOf(el), new g.LabelStyle(FontSettings.instance.getFont(getAttribute(el, "font", "m20")),
				new com.badlogic.gdx.graphics.b(FontSettings.instance.getColor(getAttribute(el, "color", "white")))));
		label.setName(name + "_lbl");
		LabeledButton button = new LabeledButton(label);
		button.a(name);
		// The bg region defaults to the element name, so a region called like the element becomes
		// the background.
		ak bg = region(el, "bg", name, atlas);
		if (bg != null) button.a(new r(bg));
		// An icon is added only when an icon attribute is given, as an image named name + "_icon".
		ak icon = region(el, "icon", null, atlas);
		if (icon != null) {
			f img = new f(new r(icon));
			img.a(name + "_icon");
			button.O();
			button.e(img);
		}
		bounds(button, el);
		return button;
	}

	private static String textOf(XmlElement el) {
		String key = getAttribute(el, "text", null);
		return key == null ? "" : FontSettings.instance.getString(key);
	}

	public LabeledButton getButton(String name, ad atlas) {
		return createButton(name, atlas);
	}

	public LabeledButton findButton(String name, ad atlas) {
		return createButton(name, atlas);
	}

	public LabeledButton button(String name, ad atlas) {
		return createButton(name, atlas);
	}

	public LabeledButton getTextButton(String name, ad atlas) {
		return createButton(name, atlas);
	}

	public LabeledButton loadButton(String name, ad atlas) {
		return createButton(name, atlas);
	}

	public LabeledButton loadGroup(String name, ad atlas) {
		return createButton(name, atlas);
	}

	public LabeledButton createImageButton(String name, ad atlas) {
		return createButton(name, atlas);
	}

	public LabeledButton getImageButton(String name, ad atlas) {
		return createButton(name, atlas);
	}

	public LabeledButton getIconButton(String name, ad atlas) {
		return createButton(name, atlas);
	}

	/** A button with its background from the first atlas and its icon from the second. */
	public LabeledButton getButton(String name, ad atlas, ad iconAtlas) {
		LabeledButton button = createButton(name, atlas);
		// The icon region is looked up in iconAtlas, after createButton has already processed the
		// icon attribute against the first atlas. A null button is returned as is.
		ak icon = region(getElement(name), "icon", null, iconAtlas);
		if (button != null && icon != null) {
			f img = new f(new r(icon));
			img.a(name + "_icon");
			button.O();
			button.e(img);
		}
		return button;
	}

	public LabeledButton findIconButton(String name, ad atlas, ad iconAtlas) {
		return getButton(name, atlas, iconAtlas);
	}

	/** An icon button: the element's region (from the first atlas, else the second) as a tappable image. */
	public IconButton createButton(String name, ad atlas, ad fallback) {
		XmlElement el = getElement(name);
		if (el == null) return null;
		// The fallback atlas is tried only when the first lookup returns null. A null first atlas
		// already means the FontSettings atlas, through atlasOr.
		ak reg = region(el, "region", name, atlas);
		if (reg == null) reg = region(el, "region", name, fallback);
		f img = new f(reg == null ? null : new r(reg));
		img.a(name + "_icon");
		bounds(img, el);
		IconButton button = new IconButton(img);
		button.a(name);
		// The position that bounds gave the image moves to the button, and the image is put at 0,0
		// inside it, so the button is placed where the layout says.
		button.a(img.k(), img.l());
		img.a(0f, 0f);
		return button;
	}

	public SwitchButton getSwitchButton(String name, ad atlas) {
		f img = createImage(name, atlas);
		if (img == null) return null;
		// Returns null when the element is missing. Otherwise the image's position is moved onto
		// the SwitchButton the same way.
		float x = img.k(), y = img.l();
		img.a(0f, 0f);
		SwitchButton button = new SwitchButton(img);
		button.a(name);
		button.a(x, y);
		return button;
	}

	// ---- inputs, lists and options

	public TextInput getInput(String name, ad atlas) {
		// There is no null check: a missing element gives empty text and default bounds.
		TextInput input = new TextInput();
		input.a(name);
		input.setText(textOf(getElement(name)));
		bounds(input, getElement(name));
		return input;
	}

	public NameField getNameField(String name, ad atlas) {
		XmlElement el = getElement(name);
		g label = createLabel(name);
		NameField field = new NameField(label);
		field.a(name);
		// The background is optional and is set only when bg is given.
		ak bg = region(el, "bg", null, atlas);
		if (bg != null) field.a(new r(bg));
		bounds(field, el);
		return field;
	}

	public ScrollList getScrollList(String name) {
		XmlElement el = getElement(name);
		ScrollList list = new ScrollList();
		list.a(name);
		// pad is in design pixels, is scaled, and defaults to 0.
		list.padding = scale(getFloat(el, "pad", 0f));
		bounds(list, el);
		return list;
	}

	public ScrollList createList(String name) {
		return getScrollList(name);
	}

	public ScrollList getList(String name) {
		return getScrollList(name);
	}

	public ScrollList loadTable(String name) {
		return getScrollList(name);
	}

	/** An option row: the on/off icons and texts of the element, its value label. */
	public OptionRow createOption(String name, ad atlas) {
		XmlElement el = getElement(name);
		OptionStyle style = new OptionStyle();
		// The on icon defaults to the element name. The off icon has no default and stays null
		// without off.
		ak on = region(el, "on", name, atlas);
		ak off = region(el, "off", null, atlas);
		style.onIcon = on == null ? null : new r(on);
		style.offIcon = off == null ? null : new r(off);
		// The texts are string keys: ontext or offtext first, then text, then the element name.
		style.onText = FontSettings.instance.getString(getAttribute(el, "ontext", getAttribute(el, "text", name)));
		style.offText = FontSettings.instance.getString(getAttribute(el, "offtext", getAttribute(el, "text", name)));
		// The value label comes from an element named name + "_lbl". If that element is missing, a
		// label showing the on text in font m20 and the FontSettings text color is made instead.
		g value = createLabel(name + "_lbl");
		if (value == null) {
			value = new g(style.onText, new g.LabelStyle(FontSettings.instance.getFont("m20"),
					new com.badlogic.gdx.graphics.b(FontSettings.instance.getTextColor())));
			value.setName(name + "_lbl");
		}
		OptionRow row = new OptionRow(style, value);
		row.a(name);
		// buildLayout runs before bounds, so the fallback size that bounds reads when w or h is
		// absent is taken after the row is laid out.
		row.buildLayout();
		bounds(row, el);
		return row;
	}

	// ---- effects

	/** A fresh copy of an effect read from its file. */
	public static com.badlogic.gdx.graphics.g2d.k loadParticles(com.badlogic.gdx.c.a_2 file) {
		// Each call reads the file into a new effect object.
		com.badlogic.gdx.graphics.g2d.k effect = new com.badlogic.gdx.graphics.g2d.k();
		effect.a(file);
		return effect;
	}

	public static com.badlogic.gdx.graphics.g2d.k copyRegion(com.badlogic.gdx.graphics.g2d.k effect) {
		// Gives an independent copy by reloading the effect's file. An effect with no file yields
		// a new empty effect.
		return effect.file == null ? new com.badlogic.gdx.graphics.g2d.k() : loadParticles(effect.file);
	}

	public ParticleActor createEffect(String name, com.badlogic.gdx.graphics.g2d.k particles, ad atlas) {
		ParticleActor effect = new ParticleActor(name, particles);
		XmlElement el = getElement(name);
		// Only the position comes from the element. A missing element puts the effect at 0,0.
		effect.a(scale(getFloat(el, "x", 0f)), scale(getFloat(el, "y", 0f)));
		return effect;
	}

	public ParticleActor createEffect(String name, com.badlogic.gdx.graphics.g2d.k particles, float effectScale) {
		ParticleActor effect = createEffect(name, particles, (ad) null);
		// effectScale is handed to the actor after its position is set.
		effect.h(effectScale);
		return effect;
	}

	public ParticleActor createSparks(String name, com.badlogic.gdx.graphics.g2d.k particles, ad atlas) {
		return createEffect(name, particles, atlas);
	}

	// ---- layout helpers: add an actor to a table in a cell of the actor's size

	private static com.badlogic.gdx.f.a.b.c cell(v table, b_2 actor) {
		return table.e(actor).a(actor.m()).b(actor.n());
	}

	/** Adds the actor in a cell of its size, padded by its position; returns the actor. */
	public static b_2 addTo(v table, b_2 actor) {
		if (actor != null) {
			// The actor's position becomes the cell's padding, as the doc comment says. A null
			// actor is skipped.
			cell(table, actor).i(actor.k()).j(actor.l());
		}
		return actor;
	}

	public static b_2 addCentered(v table, b_2 actor) {
		if (actor != null) {
			cell(table, actor).e();
		}
		return actor;
	}

	public static void addRow(v table, b_2 actor) {
		if (actor != null) {
			cell(table, actor).c();
		}
	}

	public static void attach(v table, b_2 actor) {
		addTo(table, actor);
	}

	public static void addButtonTo(v table, b_2 button) {
		// Unlike addTo, this and the methods below have no null check, and cell reads values from
		// the actor, so a null actor throws NullPointerException.
		cell(table, button);
	}

	public static void layoutButton(v table, b_2 button) {
		cell(table, button);
	}

	public static void layoutTitle(v table, b_2 title) {
		cell(table, title);
	}

	public static void prepareCell(v table, b_2 actor) {
		cell(table, actor);
	}

	/** A separator line across the table. */
	public static void addSeparator(v table, b_2 sep) {
		if (sep != null) {
			// The cell takes the separator's own height, then ends the row so the next actor
			// starts a new one.
			table.e(sep).b(sep.n()).l().c();
		}
	}

	public static void layoutSeparator(v table, b_2 sep) {
		addSeparator(table, sep);
	}

	public static void prepareSeparator(v table, b_2 sep) {
		addSeparator(table, sep);
	}
}
