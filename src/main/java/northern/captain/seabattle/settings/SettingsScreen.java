/*
 * Builds the settings dialog once, guarded by a static flag, and takes it down in two stages.
 * build loads the dialog data and atlas, fills a table with a version label and twelve OptionRow
 * entries, wraps it in an overlay added to the stage, attaches a JumpAction to the table and
 * pushes itself as a screen. goBack clears the flag, pops the screen and attaches a SpinAction
 * built with the DisposeTask, whose release frees the actors and unloads the atlas. refresh and
 * run both end in goBack, so every close path goes through the same steps.
 */
package northern.captain.seabattle.settings;

import com.badlogic.gdx.f.a.b.ap;
import com.badlogic.gdx.graphics.g2d.ad;

import northern.captain.core.Refreshable;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.Options;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.actions.ButtonListener;
import northern.captain.seabattle.actions.JumpAction;
import northern.captain.seabattle.actions.SpinAction;
import northern.captain.seabattle.assets.AssetService;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.assets.GameAssets;
import northern.captain.seabattle.ui.style.FontSettings;

public final class SettingsScreen extends com.badlogic.gdx.f.a.c.g implements Runnable, Refreshable
{
	/**
	 * Static, so it blocks a second build across all instances until goBack clears it.
	 */
	protected static boolean initialized = false;

	protected ap table;
	protected com.badlogic.gdx.f.a.b.v overlay;
	protected int atlasHandle;
	protected ad atlas;
	protected ButtonListener listener;
	/**
	 * Built along with the screen, so goBack hands the same teardown task to SpinAction each time.
	 */
	protected Runnable disposer = new DisposeTask(this);

	public final void build()
	{
		if (!initialized)
		{
			AssetService assets = GameAssets.getInstance();
			// These are asset handles. setup is unloaded once the table is built, while
			// atlasHandle is kept until release.
			final int setup = assets.loadData("setup_dlg");
			atlasHandle = assets.loadAtlas("settings-atlas/atlas");

			assets.clear();
			ad skin = FontSettings.current.getAtlas();

			// Both loaded assets are fetched by handle and cast to their expected types; skin
			// comes from the current font settings instead.
			DataFile df = (DataFile) assets.get(setup);
			atlas = (ad) assets.get(atlasHandle);

			table = df.createDialog("dialog", skin);
			// A spacing of 15 is converted to pixels once and passed to every row's cell chain.
			float sep_hr = AssetPaths.Distances.toPixels(15f);

			Options settings = GameBase.getInstance().getOptions();

			com.badlogic.gdx.f.a.b.g vers_label = df.getLabel("vers");
			table.e(vers_label).l().g().j().a(3).k(vers_label.k()).h(vers_label.l());
			// The version text is set after the label's k and l values have already been read for
			// its cell.
			vers_label.a(GameBase.getInstance().versionName);

			table.O();
			// sound
			OptionRow sound_opt = df.createOption("sound", atlas);
			table.e(sound_opt).k().f().a(sound_opt.m()).b(sound_opt.n()).g(sep_hr);
			// Every row follows the same pattern: it is created from the dialog data by key,
			// placed using its own m and n values, then bound to the ToggleOption that reads and
			// writes its setting.
			sound_opt.setOption(new SoundToggle(this, settings));
			// vibro
			OptionRow vibro_opt = df.createOption("vibro", atlas);
			table.e(vibro_opt).k().f().a(vibro_opt.m()).b(vibro_opt.n()).g(sep_hr);
			vibro_opt.setOption(new VibroToggle(this, settings));
			// chat
			OptionRow chat_opt = df.createOption("chat", atlas);
			table.e(chat_opt).k().f().a(chat_opt.m()).b(chat_opt.n()).g(sep_hr);
			chat_opt.setOption(new ChatToggle(this, settings));

			table.O();
			// effect
			OptionRow effect_opt = df.createOption("effect", atlas);
			table.e(effect_opt).k().f().a(effect_opt.m()).b(effect_opt.n()).g(sep_hr);
			effect_opt.setOption(new EffectToggle(this, settings));
			// ships
			OptionRow ships_opt = df.createOption("ships", atlas);
			table.e(ships_opt).k().f().a(ships_opt.m()).b(ships_opt.n()).g(sep_hr);
			ships_opt.setOption(new ShipsToggle(this, settings));
			// shooting
			OptionRow shoot_opt = df.createOption("shoot", atlas);
			table.e(shoot_opt).k().f().a(shoot_opt.m()).b(shoot_opt.n()).g(sep_hr);
			shoot_opt.setOption(new ShootToggle(this, settings));

			table.O();
			// Server
			OptionRow server_opt = df.createOption("server", atlas);
			table.e(server_opt).k().f().a(server_opt.m()).b(server_opt.n()).g(sep_hr);
			server_opt.setOption(new ServerToggle(this, settings));
			// lang
			OptionRow lang_opt = df.createOption("lang", atlas);
			table.e(lang_opt).k().f().a(lang_opt.m()).b(lang_opt.n()).g(sep_hr);
			lang_opt.setOption(new LanguageOption(this, settings));
			// status bar
			OptionRow sbar_opt = df.createOption("sbar", atlas);
			table.e(sbar_opt).k().f().a(sbar_opt.m()).b(sbar_opt.n()).g(sep_hr);
			sbar_opt.setOption(new StatusBarToggle(this, settings));
			// feed back
			table.O();
			OptionRow feed_opt = df.createOption("feed", atlas);
			table.e(feed_opt).k().f().a(feed_opt.m()).b(feed_opt.n()).g(sep_hr);
			// The last three rows are action rows whose getValue stays true and whose setValue
			// ignores input.
			feed_opt.setOption(new FeedOption(this, settings));
			// share
			OptionRow share_opt = df.createOption("share", atlas);
			table.e(share_opt).k().f().a(share_opt.m()).b(share_opt.n()).g(sep_hr);
			share_opt.setOption(new ShareOption(this));

			// GPlus login
			OptionRow gplus_opt = df.createOption("gplus", atlas);
			table.e(gplus_opt).k().f().a(gplus_opt.m()).b(gplus_opt.n()).g(sep_hr);
			// GplusOption takes only the screen, because its state comes from GameContext rather
			// than Options.
			gplus_opt.setOption(new GplusOption(this));
			table.Z();

			table.X();
			table.R();
			table.aa();
			table.d(true);
			table.w().x = 0f;
			// The dialog data is released here, after the table has been built from it; only the
			// atlas handle stays loaded.
			assets.unload(setup);

			com.badlogic.gdx.f.a.b.v root_actor = table;

			overlay = new com.badlogic.gdx.f.a.b.v();
			overlay.Y();
			// The overlay cell uses the screen height minus the table's n value.
			overlay.e(root_actor).f().i().h(AssetPaths.Distances.screenHeight - root_actor.n());
			overlay.a(new com.badlogic.gdx.f.a.c.r(FontSettings.current.getAtlas().a("semidark")));
			// add overlay onto the stage
			AssetPaths.Distances.stage.a(overlay);

			overlay.X();
			new JumpAction();
			table.a(JumpAction.build(0f));
			// The flag is set last, only after the screen has been pushed.
			GameBase.getInstance().pushScreen(this);
			initialized = true;
		}
	}

	@Override
	public final void a(com.badlogic.gdx.f.a.f event, float x, float y)
	{
		// Calls play(10, true) on the game listener before passing the event to the superclass.
		GameBase.getInstance().getListener().play(10, true);
		super.a(event, x, y);
	}

	public final void goBack()
	{
		// Cleared first, so a later build call is allowed again even before release has run.
		initialized = false;
		GameBase.getInstance().popScreen(this);
		table.c();
		new SpinAction();
		// The disposer is wrapped through a_2.a and given to SpinAction.buildWith, so release is
		// not called directly here.
		table.a(SpinAction.buildWith(0f, com.badlogic.gdx.f.a.a.a_2.a(disposer)));
	}

	public final void release()
	{
		// Frees the overlay and table and then drops the references. popScreen is called here as
		// it was in goBack.
		overlay.a();
		table.a();
		overlay = null;
		table = null;
		GameAssets.getInstance().unload(atlasHandle);
		atlas = null;
		GameBase.getInstance().popScreen(this);
		// The atlas is unloaded by the handle kept since build, and the screen is refreshed last.
		AssetPaths.Distances.refreshScreen();
	}

	@Override
	public final void refresh()
	{
		// Any refresh request simply closes the dialog.
		goBack();
	}

	@Override
	public final void run()
	{
		// When a listener is set, it first gets a new event at zero coordinates, then the dialog
		// closes.
		if (listener != null)
		 {
			com.badlogic.gdx.f.a.f event = new com.badlogic.gdx.f.a.f();
			listener.a(event, 0f, 0f);
		 }

		goBack();
	}
}
