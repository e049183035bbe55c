/*
 * Holds the state every screen shares through the static Distances instance. A platform subclass
 * fills it by supplying getModel and getPackagePath and calling setScreenSize. setScreenSize
 * derives the one scale factor that all the scale, tolerance and frame-sizing helpers read, so it
 * must run before layouts are measured. Screens call attach to put the three layers on their stage
 * and detach to strip them, and widgets and effects are added to those layers. Most add and remove
 * steps end in requestRender, which goes to Ui.instance; timed work goes through
 * Scheduler.instance, and sounds through the GameBase listener.
 */
package northern.captain.seabattle.ui;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.b.u;
import com.badlogic.gdx.graphics.g2d.ab;
import com.badlogic.gdx.graphics.g2d.ad;
import com.badlogic.gdx.graphics.g2d.ak;

import java.util.Locale;

import northern.captain.core.LoadingOverlay;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameUi;
import northern.captain.seabattle.engine.actions.Scheduler;
import northern.captain.seabattle.gui.Ui;
import northern.captain.seabattle.ui.style.FontSettings;

/**
 * The process-wide display object (set at start as AssetPaths.Distances = new ScreenInfo()):
 * screen size and scaling from the 480 x 720 design size, asset folders, the stage layers that
 * dialogs and widgets are added to, posting to the game thread, render requests, locale and sounds.
 */
public abstract class AssetPaths {

	/**
	 * Null until the platform assigns it at start.
	 */
	public static AssetPaths Distances;

	/** Design size the layouts are made for. */
	public static final float BASE_WIDTH = 480f;
	public static final float BASE_HEIGHT = 720f;

	/**
	 * A layer on the current stage; a(actor) adds the actor to it. Only its children take touches,
	 * and adding one brings the layer to the front of the stage.
	 */
	public static final class Layer extends u {
		Layer(String name) {
			a(name);
			Y();
			a(com.badlogic.gdx.f.a.l.childrenOnly);
		}

		@Override
		public boolean a(b_2 actor) {
			// Routed to addActor so both entry points raise the layer, and it always reports true.
			addActor(actor);
			return true;
		}

		@Override
		public void addActor(b_2 actor) {
			super.addActor(actor);
			// Before attach the layer has no parent, so the actor is only added to the layer
			// itself.
			if (getParent() != null) {
				getParent().addActor(this);
			}
		}
	}

	public final Layer stage = new Layer("stage");
	public final Layer overlay = new Layer("overlay");
	public final Layer popupLayer = new Layer("popupLayer");

	public int screenWidth;
	public int screenHeight;
	public int defaultSize = (int) BASE_WIDTH;
	/**
	 * These three are rewritten by setScreenSize from 10, 40 and 20 design pixels.
	 */
	public int baseOffset;
	public float horizontalShift;
	public float verticalShift;
	public boolean silentMode;
	public boolean drawOverlays = true;
	public boolean hideHighlight;

	/**
	 * Stays 1 until setScreenSize runs, so scale() before then returns design pixels unchanged.
	 */
	private float scaleFactor = 1f;
	/**
	 * Both are read once from the default locale when the object is built; later system locale
	 * changes are not picked up, only setLocaleName, applyLocale and setLanguage change them.
	 */
	private String localeName = Locale.getDefault().toString();
	private String language = Locale.getDefault().getLanguage();
	private boolean inputPaused;
	/**
	 * Count of running animations; continuous rendering stays on while it is above zero.
	 */
	private int animations;
	/**
	 * 0 means getDelta has not run yet.
	 */
	private long lastFrameMillis;
	private long idleSince = now();

	public abstract String getModel();

	public abstract String getPackagePath();

	// ---- time

	/** The app's clock (ms since the phone's start), which its frames and touches run on. */
	public static long now() {
		// uptimeMillis stops while the device is in deep sleep, so these values cannot be compared
		// with System.currentTimeMillis times.
		return android.os.SystemClock.uptimeMillis();
	}

	public static long nowMillis() {
		return now();
	}

	public static long currentTime() {
		return now();
	}

	/** Seconds since the previous call (0 on the first), at most 0.2. */
	public final float getDelta() {
		// lastFrameMillis is shared, so each call restarts the interval: call it once per frame,
		// or other callers see short deltas. Example: a previous call at 1000 ms and this one at
		// 1350 ms give 0.35 s, capped to 0.2; a 16 ms gap gives 0.016.
		long t = android.os.SystemClock.uptimeMillis();
		float delta = lastFrameMillis == 0 ? 0f : (t - lastFrameMillis) / 1000f;
		lastFrameMillis = t;
		return Math.min(delta, 0.2f);
	}

	public final void resetIdleTimer() {
		idleSince = now();
	}

	public final long getIdleTime() {
		// Milliseconds since the object was built or since resetIdleTimer or wakeUp last ran.
		return now() - idleSince;
	}

	// ---- screen size and scaling

	protected final void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
		// The smaller ratio keeps the whole 480 by 720 design on screen. A 1080 by 1920 screen
		// gives min(2.25, 2.67) = 2.25, so baseOffset = round(22.5) = 23, horizontalShift is 90
		// and verticalShift 45.
		scaleFactor = Math.min(width / BASE_WIDTH, height / BASE_HEIGHT);
		baseOffset = scale(10);
		horizontalShift = scale(40f);
		verticalShift = scale(20f);
		stage.c(width, height);
		overlay.c(width, height);
		popupLayer.c(width, height);
	}

	public final float getScale() {
		return scaleFactor;
	}

	public final float scale(float v) {
		return v * scaleFactor;
	}

	public final int scale(int v) {
		// Math.round rounds halves up: 7 at scale 1.5 is 10.5, which gives 11.
		return Math.round(v * scaleFactor);
	}

	public final float scaleY(float v) {
		// Ignores scaleFactor and stretches by height only: on a 1440-high screen scaleY(100) is
		// 200 even when scale(100) is smaller. It returns 0 until setScreenSize sets screenHeight.
		return v * screenHeight / BASE_HEIGHT;
	}

	public final float toPixels(float v) {
		return scale(v);
	}

	/** A touch tolerance of v design pixels. */
	public final int tolerance(int v) {
		// Never below 1, so a tiny scale still leaves a touch margin: v = 1 at scale 0.4 rounds to
		// 0 and is raised to 1.
		return Math.max(1, scale(v));
	}

	/** Sizes a frame group to the scaled game area. */
	public final void applyFrame(b_2 frame) {
		// The frame gets the scaled design size, not the screen size: 1080 by 1620 at scale 2.25
		// on a 1920-high screen.
		frame.c(scale(BASE_WIDTH), scale(BASE_HEIGHT));
		requestRender();
	}

	/**
	 * fitToScreen, decorate and apply(frame) all do exactly what applyFrame does.
	 */
	public final void fitToScreen(b_2 frame) {
		applyFrame(frame);
	}

	public final void decorate(b_2 frame) {
		applyFrame(frame);
	}

	public final void apply(b_2 frame) {
		applyFrame(frame);
	}

	/** Re-applies the current state to the screen. */
	public final void apply() {
		// Only asks for a redraw; no state changes.
		requestRender();
	}

	// ---- stage layers

	public final void addToStage(b_2 frame) {
		// Sizes the frame before adding it; the add also raises the stage layer through
		// Layer.addActor.
		applyFrame(frame);
		stage.addActor(frame);
	}

	/** Puts the layers on top of a screen's stage. */
	public final void attach(com.badlogic.gdx.f.a.j screenStage) {
		screenStage.a(stage);
		screenStage.a(overlay);
		screenStage.a(popupLayer);
	}

	/** Takes the layers off their stage, with what the screen put on them. */
	public final void detach() {
		for (Layer layer : new Layer[] {stage, overlay, popupLayer}) {
			layer.a();
			layer.B();
		}
	}

	public final void hideLayer() {
		popupLayer.B();
		requestRender();
	}

	/** After a dialog closes: input back on and a redraw. */
	public final void reset() {
		// Also the body of resetStage and release, so each of those re-enables input too.
		inputPaused = false;
		requestRender();
	}

	public final void resetStage() {
		reset();
	}

	public final void release() {
		reset();
	}

	public final void pauseInput() {
		// Only sets the flag: callers must check isInputPaused, and reset, resetStage, release or
		// resumeInput clear it.
		inputPaused = true;
	}

	public final void resumeInput() {
		inputPaused = false;
	}

	public final boolean isInputPaused() {
		return inputPaused;
	}

	public final void showWaiting() {
		LoadingOverlay.getInstance().show();
	}

	public final void hideWaiting() {
		LoadingOverlay.getInstance().hide();
	}

	/** Shows an effect actor on the overlay after the delay (ms). */
	public final void addEffect(final b_2 effect, int delay) {
		// The delay goes to Scheduler.instance in milliseconds, and the effect reaches the overlay
		// only when that task fires.
		postDelayed(() -> {
			overlay.addActor(effect);
			requestRender();
		}, delay);
	}

	public final void removeEffect(b_2 effect) {
		effect.a();
		requestRender();
	}

	// ---- rendering

	public final void requestRender() {
		// Every redraw request here ends in Ui.instance, which must be set before any of these
		// helpers run.
		Ui.instance.requestRender();
	}

	public final void requestRepaint() {
		requestRender();
	}

	public final void refresh() {
		requestRender();
	}

	public final void refreshScreen() {
		requestRender();
	}

	public final void wakeUp() {
		// Counts as user activity: it restarts the idle clock read by getIdleTime and asks for a
		// redraw.
		resetIdleTimer();
		requestRender();
	}

	public final boolean isRendering() {
		return Ui.instance.isContinuousRendering();
	}

	public final void startRendering() {
		Ui.instance.requestContinuousRendering();
	}

	public final synchronized void beginAnimation() {
		// Pair each call with endAnimation. Both are synchronized on this object, so the count
		// changes under one lock.
		animations++;
		startRendering();
	}

	public final synchronized void endAnimation() {
		// Continuous rendering stops only when the last of nested animations ends: after two
		// begins, the first end leaves the count at 1 and rendering on. An end with the count
		// already 0 is ignored, so an unmatched call cannot drive it negative.
		if (animations > 0 && --animations == 0) {
			Ui.instance.stopContinuousRendering();
		}
	}

	// ---- posting to the game thread

	public final void post(Runnable r) {
		com.badlogic.gdx.g.a.a(r);
	}

	public final void postRunnable(Runnable r) {
		post(r);
	}

	public final void postDelayed(Runnable r, long delayMillis) {
		// cancel goes through the same Scheduler.instance, so it acts on runnables given here or
		// to schedule.
		Scheduler.instance.schedule(r, delayMillis);
	}

	public final void schedule(Runnable r, long delayMillis) {
		postDelayed(r, delayMillis);
	}

	public final void cancel(Runnable r) {
		Scheduler.instance.cancel(r);
	}

	// ---- sprites from the common atlas or a given one

	public final ab getSprite(String name) {
		// Looks in the shared atlas held by FontSettings.instance.
		return getSprite(FontSettings.instance.getAtlas(), name);
	}

	public final ab getSprite(ad atlas, String name) {
		ak region = atlas.a(name);
		// Each call builds a new wrapper object; the result is null when the atlas lookup returns
		// null, so callers must check it.
		return region == null ? null : new ab(region);
	}

	public final ab createSprite(String name) {
		return getSprite(name);
	}

	public final ab createSprite(ad atlas, String name) {
		return getSprite(atlas, name);
	}

	public final ab getAtlasSprite(ad atlas, String name) {
		return getSprite(atlas, name);
	}

	// ---- asset folders

	public final String getApkPath() {
		return getPackagePath();
	}

	public final String getAtlasFolder() {
		return "data/";
	}

	public final String getFontFolder() {
		return "data/fonts/";
	}

	public final String getDataPath(String name) {
		// getDataPath("menu") gives "data/menu.xml", and getSkinPath("menu") gives "data/menu.p".
		return "data/" + name + ".xml";
	}

	public final String getSkinPath(String name) {
		return "data/" + name + ".p";
	}

	public static String getSoundPath(String name) {
		// Static, unlike the other path helpers, so it works before Distances is set: "shot" maps
		// to "data/sounds/shot.ogg".
		return "data/sounds/" + name + ".ogg";
	}

	// ---- device and locale

	public final String getDeviceName() {
		return getModel();
	}

	public final String getCountryCode() {
		String country = Locale.getDefault().getCountry();
		// Falls back to "us" for a null or empty country. Otherwise it lowercases with Locale.US
		// so that locale-specific case rules of the default locale do not alter the letters: "RU"
		// becomes "ru".
		return country == null || country.isEmpty() ? "us" : country.toLowerCase(Locale.US);
	}

	public final void setLocaleName(String name) {
		// Does not touch language; applyLocale derives that separately.
		localeName = name;
	}

	public final String getLocaleName() {
		return localeName;
	}

	/** Takes the language from a locale name such as "ru_RU". */
	public final void applyLocale(String name) {
		// name must not be null. "ru_RU" gives "ru", "en" has no underscore and stays "en", and
		// "_RU" gives an empty code that setLanguage ignores.
		int cut = name.indexOf('_');
		setLanguage(cut < 0 ? name : name.substring(0, cut));
	}

	public final void setLanguage(String code) {
		// A null or empty code leaves the previous language in place.
		if (code != null && !code.isEmpty()) {
			language = code;
		}
	}

	public final String getLanguage() {
		return language;
	}

	public final boolean isConnected() {
		// False before Globals.activity is set, and also when there is no connectivity service or
		// no active network.
		android.app.Activity activity = northern.captain.seabattle.androlib.ui.Globals.activity;
		if (activity == null) {
			return false;
		}
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) activity
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// ---- ranks and scores

	/** Versions from 2 on use the pro rank titles. */
	public static boolean isProMode(int version) {
		return version >= 2;
	}

	/** Ranks from 100 on are special ranks (their officer art has no country prefix). */
	public static boolean isSpecialRank(int rank) {
		return rank >= 100;
	}

	/** A vote count below zero marks a player rated low by rivals. */
	public static boolean isLow(int votes) {
		return votes < 0;
	}

	/** A rival id below zero marks a flagged (reported) player. */
	public static boolean isFlagged(int rivalId) {
		return rivalId < 0;
	}

	// ---- sounds

	private static GameUi sounds() {
		GameBase game = GameBase.getInstance();
		// Null when GameBase has no instance yet or its listener is null, and every sound call
		// below then does nothing.
		return game == null ? null : game.getListener();
	}

	/** Touch feedback: the click sound, unless silent. */
	public final void touchFeedback() {
		// silentMode mutes only this touch click; playSelect and playSound called directly still
		// send their messages.
		if (!silentMode) {
			playSelect();
		}
	}

	public final void playSelect() {
		GameUi ui = sounds();
		if (ui != null) ui.showMessage(10, false);
	}

	public final void playSound() {
		GameUi ui = sounds();
		if (ui != null) ui.showMessage(12, false);
	}

	public final void stopSound() {
		GameUi ui = sounds();
		if (ui != null) ui.onStop();
	}
}
