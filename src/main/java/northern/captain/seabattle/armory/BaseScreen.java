/*
 * Base for screens that own one stage: a() creates it, registers it with Ui and runs a fixed chain
 * of load hooks, and resize passes the new size to the shared interpolation and the stage before
 * running the layout hooks. Each frame a(float) clears to clearColor, hands the possibly clamped
 * delta to the stage when one exists, then runs the update hooks and Ui's overlay. r_()
 * unregisters the stage and hands a DisposeRunnable to com.badlogic.gdx.g.a; that runnable calls
 * disposeStage, which drops the tables and runs the release hooks. buildLayout assembles the
 * background, logo, header, game area and footer from a skin file.
 */
package northern.captain.seabattle.armory;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.v;
import com.badlogic.gdx.f.a.j;
import com.badlogic.gdx.graphics.g2d.ad;
import com.badlogic.gdx.graphics.g2d.ak;
import com.badlogic.gdx.o;
import com.badlogic.gdx.p;
import com.badlogic.gdx.s;
import northern.captain.seabattle.GameState;
import northern.captain.seabattle.engine.ScreenManager;
import northern.captain.seabattle.engine.actions.ScreenEvent;
import northern.captain.seabattle.gui.Ui;
import northern.captain.seabattle.actions.ActionFactory;
import northern.captain.seabattle.actions.ScalableImageBuilder;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.assets.XmlElement;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.screen.GameNavigator;
import northern.captain.seabattle.screen.Screen;
import northern.captain.seabattle.screen.ScreenState;

public abstract class BaseScreen implements s,
		Screen, UpdatableScreen {
	/**
	 * Static, so every BaseScreen shares one instance; resize writes each new size into it and a()
	 * passes it to every stage it builds.
	 */
	protected static com.badlogic.gdx.utils.c.c interpolation = new com.badlogic.gdx.utils.c.b();
	
	/**
	 * Null until a() runs and again after disposeStage; resize calls a() first when it is still
	 * null.
	 */
	protected j stage;
	protected ak atlas;
	protected v screenTable;
	/**
	 * The three tables are built only by buildLayout and nulled by disposeStage; the fade helpers
	 * check screenTable for null, but refreshLayout, finishLayout and hideScreenTable use the
	 * tables directly, so they need buildLayout to have run.
	 */
	protected v mainTable;
	protected v gameTable;
	protected com.badlogic.gdx.graphics.b clearColor = com.badlogic.gdx.graphics.b.c;
	private boolean loaded = false;
	/**
	 * Created once per screen and reused by every a() call.
	 */
	private p inputProcessor = new ScreenInputAdapter(this);
    /**
     * When run it calls disposeStage on this screen.
     */
    private Runnable disposeTask = new DisposeRunnable(this);
	/**
	 * Alpha given to the logo when buildLayout runs: 0.3 unless setLogoOpaque was called before
	 * the build, since a later call does not touch a logo already built.
	 */
	private float logoAlpha = 0.3f;
	
	public GameNavigator navigator;
	public GameState game;

	/**
	 * Leaves game null; only the two-argument constructor sets it.
	 */
	public BaseScreen(GameNavigator screenManager) {
		this.navigator = screenManager;
	}
	
	public BaseScreen(GameNavigator screenManager, GameState game) {
		this.navigator = screenManager;
		this.game = game;
	}
	
	@Override
	public void a(float delta) {
		com.badlogic.gdx.g.g.glClearColor(clearColor.u, clearColor.v, clearColor.w, clearColor.x);
	    com.badlogic.gdx.g.g.glClear(16384); // GL_COLOR_BUFFER_BIT
	    if(this.stage != null) {
	    	if(delta > 0.2) {
	    		// a long frame is clamped to 1/30 s
	    		delta = 0.033333335f;
	    		Ui.instance.requestRender();
	    		Ui.instance.resetFrameTime();
	    	}
	    	this.stage.a(delta);
	    	this.stage.a();
	    }
	    // Both update hooks run after the stage with the same delta; the no-argument update() is
	    // not called here.
	    onUpdate(delta);
	    update(delta);
	    Ui.instance.drawOverlay(Ui.instance.batch);
	    Thread.yield();
	}

	@Override
	public void a(int w, int h) {
		resize(w, h);
	}

	/**
	 * The libGDX resize under its real name, which subclasses override and call first.
	 */
	public void resize(int w, int h) {
		// A resize that arrives before a() still gets a stage, and this call also runs all the
		// load hooks.
		if(stage == null)
			a();
		// Updated first so the stage and the layout hooks that follow get the new size.
		interpolation.a(w, h);
		stage.a(interpolation);
		Ui.instance.requestRender();
		// Subclasses rebuild their layout under one of these names.
		onResize(w, h);
		layoutScreen(w, h);
		layout(w, h);
		buildUi(w, h);
		setupBattle(w, h);
		// the layouts clear the stage first: the display layers go back on top of it
		northern.captain.seabattle.ui.AssetPaths.Distances.attach(this.stage);
	}
	
	@Override
	public void a() {
		// Each call builds a new stage on the shared interpolation and Ui's batch.
		this.stage = new j(interpolation, Ui.instance.batch);
	    com.badlogic.gdx.g.d.a(new o(inputProcessor, this.stage));
	    com.badlogic.gdx.g.d.e();
	    Ui.instance.registerStage(this.stage);
	    // Subclasses fetch their assets under one of these names.
	    loadAssets();
	    load();
	    loadSkinAssets();
	    onShow();
	    init();
	    onCreate();
	}

	@Override
	public void r_() {
	    Ui.instance.unregisterStage(stage);
	    com.badlogic.gdx.g.a.a(disposeTask);
	}
	
	public void disposeStage() {
		// Runs once per a(): stage is null afterwards, so a second disposeStage would fail on this
		// line.
		this.stage.c();
	    stage = null;
	    gameTable = null;
	    mainTable = null;
	    screenTable = null;
	    // Subclasses release their assets under one of these names.
	    release();
	    unload();
	    releaseResources();
	    dispose();
	    // The no-argument onHide; Ui.onScreenLeft runs only from onHide(ScreenState).
	    onHide();
	    c();
	}

	/**
	 * Every hook below is empty here; a subclass overrides only the names it needs, and each runs
	 * where the lifecycle methods above call it.
	 */
	public void loadAssets() { }
	public void load() { }
	public void loadSkinAssets() { }
	public void onShow() { }
	public void init() { }
	public void onCreate() { }
	public void onEnter() { }

	public void onResize(int w, int h) { }
	public void layoutScreen(int w, int h) { }
	public void layout(int w, int h) { }
	public void buildUi(int w, int h) { }
	public void setupBattle(int w, int h) { }

	public void release() { }
	public void unload() { }
	public void releaseResources() { }
	@Override
	public void dispose() { }
	public void onHide() { }
	public void c() { }

	public void onUpdate(float delta) { }
	public void update(float delta) { }
	@Override
	public void update() { }
	
	public final void setLogoOpaque() {
		logoAlpha = 1;
	}

	/**
	 * Needs the stage from a() and a skin with a screen element; each missing attribute falls back
	 * to the default written beside it. The stage gets, in order, a full background, a table
	 * holding the logo when the skin has one, and mainTable, whose screenTable rows are the
	 * optional header, gameTable and the optional footer.
	 */
	protected final void buildLayout(DataFile skinFile) {
		XmlElement screenEl = skinFile.getElement("screen");
		ad atlas = FontSettings.instance.getAtlas();
		// The fill attribute names the region for the full background, bg by default; scale
		// defaults to Ui's scale.
		ScalableImageBuilder build = new ScalableImageBuilder(atlas.a(DataFile.getString(screenEl, "fill", "bg")))
				.scale(DataFile.getFloat(screenEl, "scale", Ui.instance.getScale()));
		f mainBg = new f(build);
		mainBg.N();
		stage.a(mainBg);
		f logo = skinFile.createImage("logo", atlas);
		if(logo != null) {
			logo.b(1, 1, 1, logoAlpha);
			v t = new v();
			t.e(logo).a(logo.m()).b(logo.n());
			t.Y();
			stage.a(t);
		}
		mainTable = new v();
		mainTable.Y();
		mainTable.a("mainT");
		screenTable = new v();
		screenTable.a("screenT");
		mainTable.e(screenTable);
		if(Ui.instance.isHeaderVisible()) {
			f headerImg = skinFile.createImage("header", atlas);
	    	DataFile.addRow(screenTable, headerImg);
			screenTable.O();
		}
		
		gameTable = new v();
		gameTable.a("gameT");
		
		// Sizes are read unscaled, 480 by 720 when absent, and scaled through Ui; the same w and h
		// fix gameTable's size and its cell in screenTable.
		float w = Ui.instance.scale(DataFile.getFloat(screenEl, "w", 480f));
		float h = Ui.instance.scale(DataFile.getFloat(screenEl, "h", 720f));
		gameTable.c(w, h);
    	
    	screenTable.e(gameTable).a(w).b(h);
    	screenTable.O();
    	if(Ui.instance.isFooterVisible()) {
        	DataFile.addRow(screenTable, skinFile.createImage("footer", atlas));
    	}
    	gameTable.d(true);
    	// The region named by bg is kept in this.atlas and, with the same scale and an offset from
    	// dx and dy (0 when absent), becomes gameTable's background.
    	this.atlas = atlas.a(DataFile.getString(screenEl, "bg", "bg"));
    	gameTable.a(new ScalableImageBuilder(this.atlas).
				scale(DataFile.getFloat(screenEl, "scale", Ui.instance.getScale())).
				offset(DataFile.getFloat(screenEl, "dx", 0f), DataFile.getFloat(screenEl, "dy", 0f)));
    	// adh is read only when font settings exist; a null value or one of 0 or less adds
    	// nothing.
    	if(FontSettings.instance.getSettings() != null) {
	    	Integer adh = FontSettings.instance.getSettings().getInt("adh");
	    	if(adh != null) {
		    	if(adh.intValue() > 0) {
		    		// empty row of the configured height below the screen
			    	v t = new v();
		            mainTable.O(); mainTable.e(t).l().b(adh.intValue());
		        }
	    	}
    	}
    	stage.a(mainTable);
    	// The screen cleared its stage before this build; the dialog layers go back on top.
    	northern.captain.seabattle.ui.AssetPaths.Distances.attach(stage);
	}
	
	/**
	 * Called by onExitState after onTransition; an override must call super to keep
	 * Ui.onScreenLeft.
	 */
	public void onHide(ScreenState state) {
		Ui.instance.onScreenLeft();
	}
	
	@Override
	public void onExitState(ScreenState state) {
		// Leaving: the command and the next state reach subclasses through onTransition.
		onTransition(new ScreenEvent(state.flags, state));
		onHide(state);
	}

	@Override
	public boolean canLeave() {
		return onBackPressed();
	}

	public boolean onBackPressed() {
		return true;
	}

	@Override
	public void onPause2() {
		onPause();
	}
	
	@Override
	public void onResume2() {
		onResume();
	}

	public void onPause() { }

	public void onResume() { }

	public void onTransition(ScreenEvent event) { }
	
	@Override
	public void onLeave() { }

	@Override
	public void onEnterState(ScreenState state) {
		onShow(state);
	}

	public void onShow(ScreenState screenState) {
		ScreenManager.instance.setActiveScreen(this);
	}
	
	/**
	 * Without a built layout the action is posted to Ui at once; otherwise it runs from an action
	 * on screenTable, and continuous rendering is requested from Ui.
	 */
	public void runWithFadeIn(Runnable action) {
		if(screenTable != null) {
			this.screenTable.a(ActionFactory.transitionOut(action));
			Ui.instance.requestContinuousRendering();
		} else
			Ui.instance.post(action);
	}

	public void runWithFadeOut(Runnable action) {
		if(screenTable != null) {
			screenTable.a(ActionFactory.fadeOut(action));
			Ui.instance.requestContinuousRendering();
		} else
			Ui.instance.post(action);
	}

	public final void hideAndRun(Runnable action) {
		runWithFadeOut(action);
	}

	protected final void initLayout(DataFile skinFile) {
		buildLayout(skinFile);
	}

	/** Lays the finished layout out, so sizes read afterwards are measured. */
	protected final void refreshLayout() {
		mainTable.X();
	}

	/** Ends a layout: the screen fades in once laid out. */
	protected final void finishLayout() {
		// screenTable gets its zero alpha and fade-in action before mainTable is laid out.
		hideScreenTable();
		mainTable.X();
	}

	public final void hideScreenTable() {
    	this.screenTable.w().x = 0.0f;
    	this.screenTable.a(ActionFactory.fadeIn());
	}

	public void pause() { }
	
	public void resume() { }
}
