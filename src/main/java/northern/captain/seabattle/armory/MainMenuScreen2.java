/*
 * Main menu screen built from the "main" data file and the "mainmenu-atlas/atlas" atlas. onLeave()
 * queues both and stores their ids in resourceIds, loadAssets() fetches the atlas and starts the
 * current channel, resize() rebuilds the whole stage, and disposeStage() unloads both ids. The
 * layout is a framed panel holding the logo rails and a table with four animated side buttons and
 * four ActionSequence menu items. A back press never leaves directly: canLeave() fades out and
 * clears the session instead.
 */
package northern.captain.seabattle.armory;

import com.badlogic.gdx.f.a.a.a_2;
import northern.captain.core.ActionSequence;
import northern.captain.core.Channel;
import northern.captain.core.ConfirmDialog;
import northern.captain.core.Screen;
import northern.captain.core.ScreenMessageHandler;
import northern.captain.core.log.LoggerProvider;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.screen.Dispatcher;
import northern.captain.seabattle.screen.GameNavigator;
import northern.captain.seabattle.screen.ScreenState;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.actions.ActionFactory;
import northern.captain.seabattle.actions.BlinkAction;
import northern.captain.seabattle.actions.FlashAction;
import northern.captain.seabattle.actions.PopAction;
import northern.captain.seabattle.actions.PulseAction2;
import northern.captain.seabattle.actions.ScaleInAction;
import northern.captain.seabattle.assets.AssetService;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.assets.GameAssets;

public final class MainMenuScreen2 extends BaseScreen {

    /**
     * Fetched in loadAssets() from the id that onLeave() stored; resize() loads every image, group
     * and button against it.
     */
    private com.badlogic.gdx.graphics.g2d.ad menuAtlas;

    /**
     * Created anew on each resize() and set to null by disposeStage(); OpenHelpRunnable restores
     * it later, so it must still exist when that runnable fires.
     */
    ActionSequence menuTable;
    /**
     * atlasId and dataId are written only by onLeave(), so loadAssets(), resize() and
     * disposeStage() depend on onLeave() having run first.
     */
    private BaseResult resourceIds = new BaseResult();

    public MainMenuScreen2(GameNavigator navigator) {
        super(navigator);
    }

    @Override
    public final void loadAssets() {
        // game is read later by startGame(), hideLogoIfNeeded() and NewGameAction.
        game = GameBase.getInstance().getGame();
        final AssetService assets = GameAssets.getInstance();
        assets.clear();
        menuAtlas = (com.badlogic.gdx.graphics.g2d.ad) assets
                .get(resourceIds.atlasId);
        super.loadAssets();

        // The static message handler is installed before start(), so the channel starts with
        // ScreenMessageHandler already in place.
        final Channel channel = Screen.getCurrent().getChannel();
        Channel.setMessageHandler(ScreenMessageHandler.getInstance());
        channel.start();
    }

    @Override
    public final void resize(int width, int height) {
        super.resize(width, height);

        stage.d();
        northern.captain.seabattle.ui.AssetPaths.Distances.attach(stage);

        // The data file queued in onLeave() stays loaded until disposeStage(), so every resize can
        // read it again.
        final AssetService assets = GameAssets.getInstance();
        final DataFile dataFile = (DataFile) assets
                .get(resourceIds.dataId);
        final com.badlogic.gdx.graphics.g2d.ad atlas = menuAtlas;

        buildLayout(dataFile);

        final com.badlogic.gdx.f.a.b.u panel = new com.badlogic.gdx.f.a.b.u();
        panel.a("gframe");
        AssetPaths.Distances.addToStage(panel);

        final com.badlogic.gdx.f.a.b.v logoTable = new com.badlogic.gdx.f.a.b.v();
        panel.e(logoTable);
        logoTable.Y();
        gameTable.e(panel).k().b();

        com.badlogic.gdx.f.a.b.f logo = dataFile.loadImage("gamelogo", atlas);
        DataFile.addTo(logoTable, logo);
        // A tap on the logo runs LogoClickAction, which clears Dispatcher.INSTANCE.
        logo.a(new LogoClickAction(this));
        logoTable.O();
        DataFile.addTo(logoTable,
                dataFile.loadImage("rails", atlas));
        logoTable.O();

        logo = dataFile.loadImage("rails_bot", atlas);
        logo.w().x = 0.35f;
        logoTable.e(logo).k().i().j()
                .b(logo.n()).a(logo.m());

        final com.badlogic.gdx.f.a.b.v table = new com.badlogic.gdx.f.a.b.v();
        table.Y();
        panel.e(table);
        table.Q().g().l();

        // All five actions are set before the addItem() calls below register the menu items.
        menuTable = new ActionSequence();
        menuTable.setWaveAction(new PopAction());
        menuTable.setEnterAction(new PulseAction2());
        menuTable.setExitAction(new BlinkAction());
        menuTable.setFinishAction(new ScaleInAction());
        menuTable.setItemAction(new FlashAction());

        // The four side buttons differ only in asset name, listener and the middle value of their
        // sequence: 1.5f, 1.7f, 2.0f and 2.0f. Each listener receives its own container, so the
        // share click animates this same group.
        com.badlogic.gdx.f.a.b.v container = (com.badlogic.gdx.f.a.b.v) DataFile.addTo(table,
                dataFile.loadGroup("but_share", atlas));
        table.f(container).g().h();
        container.a(new ShareButtonListener(this, container));
        container.a(ActionFactory.sequence(a_2.a(ActionFactory.interpolation),
                a_2.a(1.5f),
                a_2.b(1.0f, 1.0f)));

        container = (com.badlogic.gdx.f.a.b.v) DataFile.addTo(table,
                dataFile.loadGroup("but_options", atlas));
        table.f(container).g().h();
        container.a(new OptionsClickListener(this, container));
        container.a(ActionFactory.sequence(a_2.a(ActionFactory.interpolation),
                a_2.a(1.7f),
                a_2.b(1.0f, 1.0f)));

        table.O();
        container = (com.badlogic.gdx.f.a.b.v) DataFile.addTo(table,
                dataFile.loadGroup("but_crown", atlas));
        table.f(container).g().h();
        container.a(new CrownClickListener(this, container));
        container.a(ActionFactory.sequence(a_2.a(ActionFactory.interpolation),
                a_2.a(2.0f),
                a_2.b(1.0f, 1.0f)));

        table.O();
        container = (com.badlogic.gdx.f.a.b.v) DataFile.addTo(table,
                dataFile.loadGroup("but_achieve", atlas));
        table.f(container).g().h();
        container.a(new AchievementClickListener(this, container));
        container.a(ActionFactory.sequence(a_2.a(ActionFactory.interpolation),
                a_2.a(2.0f),
                a_2.b(1.0f, 1.0f)));
        table.O();
        container = (com.badlogic.gdx.f.a.b.v) DataFile.addTo(table,
                dataFile.loadButton("but_newgame", atlas));
        table.f(container).a(2);
        container.b(true);
        // Menu items get ids 1 to 4 in layout order: new game, hiscore, help, quit.
        menuTable.addItem(1, container,
                new SelectFleetListener(this));

        table.O();
        container = (com.badlogic.gdx.f.a.b.v) DataFile.addTo(table,
                dataFile.loadButton("but_hiscore", atlas));
        table.f(container).a(2);
        container.b(true);
        menuTable.addItem(2, container,
                new EditListener(this));

        table.O();
        container = (com.badlogic.gdx.f.a.b.v) DataFile.addTo(table,
                dataFile.loadButton("but_help", atlas));
        table.f(container).a(2);
        container.b(true);
        menuTable.addItem(3, container,
                new SaveListener(this));

        table.O();
        container = (com.badlogic.gdx.f.a.b.v) DataFile.addTo(table,
                dataFile.loadButton("but_quit", atlas));
        table.f(container).a(2);
        container.b(true);
        menuTable.addItem(4, container,
                new QuitListener(this));

        hideScreenTable();
        mainTable.X();
        // captureState() runs only after the layout is finished, so the restoreState() call in
        // OpenHelpRunnable returns to this arrangement. The wave starts at 1.0 here and is
        // replayed at 0.2 after help.
        menuTable.captureState();
        menuTable.updateWave(1.0F);
    }

    /**
     * Always returns false. The back press is logged and the screen fades out into
     * BackToExitRunnable, which clears the GameBase session.
     */
    @Override
    public final boolean canLeave() {
        setLogoOpaque();

        LoggerProvider.getInstance().getLogger().logEvent("back");
        runWithFadeOut(new BackToExitRunnable(this));

        return false;
    }

    @Override
    public final void disposeStage() {
        // Unloads the two ids that onLeave() queued and resets menuTable; a later resize() builds
        // a new one.
        super.disposeStage();

        final AssetService assets = GameAssets.getInstance();
        assets.unload(resourceIds.atlasId);
        assets.unload(resourceIds.dataId);

        menuTable.reset();
        menuTable = null;
    }

    /**
     * Queues the menu atlas and the "main" data file and keeps their ids for the next
     * loadAssets(), resize() and disposeStage().
     */
    @Override
    public final void onLeave() {
        super.onLeave();
        final AssetService assets = GameAssets.getInstance();
        resourceIds.atlasId = assets
                .loadAtlas("mainmenu-atlas/atlas");
        resourceIds.dataId = assets.loadData("main");
    }

    @Override
    public final void onEnterState(ScreenState state) {
        super.onEnterState(state);
    }

    @Override
    public final void onUpdate(float delta) {
        super.onUpdate(delta);
    }

    /**
     * Calls leaveScreen(1) unless a game is in progress in mode 0. For example, a game not in
     * progress leaves, one in progress with mode 1 leaves, and one in progress with mode 0 does
     * nothing.
     */
    final void hideLogoIfNeeded() {
        if (!game.shipRoster.isInProgress()) {
            navigator.leaveScreen(1);
        } else if (game.shipRoster.getMode() != 0) {
            navigator.leaveScreen(1);
        }
    }

    /**
     * An in-progress mode-0 game opens a confirm dialog: OK resumes through ResumeGameAction
     * (screen 2) and cancel starts over through NewGameAction (screen 1). Otherwise the game is
     * reset, selectedShip is cleared and the screen fades out to screen 1.
     */
    final void startGame() {
        LoggerProvider.getInstance().getLogger().logEvent("play");
        if (game.shipRoster.isInProgress()
                && game.shipRoster.getMode() == 0) {
            final ConfirmDialog dlg = new ConfirmDialog();
            final String title;
            final String msg;
            if (game.shipRoster.getMode() == 0) {
                title = "dlgResumeSingleTitle";
                msg = "dlgResumeSingle";
            } else {
                title = "dlgResumeMultiTitle";
                if (game.shipRoster.getMode() == 1) {
                    msg = "dlgResumeBTMessage";
                } else {
                    msg = "dlgResumeWebMessage";
                }
            }
            dlg.setTitleAndInfo(title, msg);
            dlg.setOkAction("dlgButResume", new ResumeGameAction(this));
            dlg.setCancelAction("dlgButNew", new NewGameAction(this));
            dlg.build();
        } else {
            game.reset();
            game.selectedShip = null;
            runWithFadeOut(new ReturnToMenuRunnable(this));
        }
    }

    /**
     * Only leaves screen 3; OpenHiscoreRunnable is what navigates to it.
     */
    final void showLoadingScreen() {
        navigator.leaveScreen(3);
    }

    final void showHiscore() {
        LoggerProvider.getInstance().getLogger().logEvent("hiscore");
        runWithFadeOut(new OpenHiscoreRunnable(this));
    }

    /**
     * Help does not navigate. It flushes the dispatcher, and after the 300L delay given to
     * postDelayed, OpenHelpRunnable restores the menu and replays its wave.
     */
    final void showHelp() {
        LoggerProvider.getInstance().getLogger().logEvent("help");
        Dispatcher.INSTANCE.flush();
        AssetPaths.Distances.postDelayed(new OpenHelpRunnable(this), 300L);
    }

    /**
     * Clears the GameBase session; no atlas is unloaded here.
     */
    static void disposeMenuAtlas() {
        GameBase.getInstance().clearSession();
    }
}
