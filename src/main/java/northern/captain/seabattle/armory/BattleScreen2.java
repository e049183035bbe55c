/*
 * Ship placement screen shown before a battle. It loads its atlases, layout data and starfield
 * sheet, then builds the board editor, the friends, armory and go buttons, the side panels for
 * each mode and the favorites panel. The roster mode from game.shipRoster.getMode() steers most
 * branches: 0 asks AndroidPlayer for an opponent field, 1 and 3 attach a weapon panel, and 2 also
 * polls and sends status. Helper classes in this package keep a reference to the screen and call
 * back into it; for example, GoClickListener accepts touches through checkReady and calls
 * startBattle on click. onLeave fills the asset handles, loadAssets and layoutScreen read them,
 * and unload releases them.
 */
package northern.captain.seabattle.armory;

import northern.captain.core.ActionSequence;
import northern.captain.core.MessageDispatcher;
import northern.captain.core.MessageHandler2;
import northern.captain.core.PlatformBridge;
import northern.captain.core.Screen;
import northern.captain.core.ScreenController;
import northern.captain.core.log.LoggerProvider;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameState;
import northern.captain.seabattle.LevelIcons;
import northern.captain.seabattle.MenuController;
import northern.captain.seabattle.ShipPlacementScreen;
import northern.captain.seabattle.game.AndroidPlayer;
import northern.captain.seabattle.game.FieldLayout;
import northern.captain.seabattle.fieldview.FieldView;
import northern.captain.seabattle.game.GameException;
import northern.captain.seabattle.game.HumanPlayer;
import northern.captain.seabattle.screen.Lifecycle;
import northern.captain.seabattle.game.RandomFleetPlacer;
import northern.captain.core.Refreshable;
import northern.captain.seabattle.model.WebPlayer;
import northern.captain.seabattle.scores.UserRegistry;
import northern.captain.seabattle.screen.GameNavigator;
import northern.captain.seabattle.chat.FavoriteScreen;
import northern.captain.seabattle.chat.PopupWidget;
import northern.captain.seabattle.chat.ScreenFactory;
import northern.captain.seabattle.chat.WeaponScreen;
import northern.captain.seabattle.chat.WidgetResources;
import northern.captain.seabattle.dialogs.ChooseUserDialog;
import northern.captain.seabattle.rival.RivalChallengeBase;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.ui.effects.ParticleActor;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.actions.AppearEffect;
import northern.captain.seabattle.actions.DisappearEffect;
import northern.captain.seabattle.actions.FinishEffect;
import northern.captain.seabattle.ui.widgets.IconButton;
import northern.captain.seabattle.actions.ItemEffect;
import northern.captain.seabattle.actions.SlideWaveEffect;
import northern.captain.seabattle.actions.WaveAction;
import northern.captain.seabattle.assets.AssetService;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.assets.GameAssets;
import org.json.JSONException;
import org.json.JSONObject;

public class BattleScreen2 extends RivalChallengeBase {
    /**
     * Cleared in onPause and set again in onResume and the constructor. sendStatus forwards only
     * while this is true.
     */
    private boolean active;
    /**
     * Both atlases are taken from the handles in assets inside loadAssets, so they stay null until
     * loadAssets runs.
     */
    protected com.badlogic.gdx.graphics.g2d.ad fieldAtlas;
    protected com.badlogic.gdx.graphics.g2d.ad editorAtlas;
    /**
     * mainStage holds the friends and armory buttons and goStage holds the go button. layoutScreen
     * gives each stage its own wave, enter and exit effects.
     */
    protected ActionSequence mainStage;
    protected ActionSequence goStage;
    protected ShipPlacementScreen battleField;
    protected PopupWidget popupWidget;
    protected FavoriteScreen favoriteScreen;
    protected WeaponScreen weaponScreen;
    protected IconButton friendButton;
    protected ParticleActor sparks;
    protected com.badlogic.gdx.graphics.g2d.k starfSheet;
    /**
     * Result of PlatformBridge.post in layoutScreen. startBattle shows fieldGenMsg on it, and
     * BattleCallbackRunnable and unload resume it.
     */
    protected ScreenController pendingTask;
    /**
     * Asset handles that onLeave fills. loadAssets, layoutScreen and unload all go through them.
     */
    protected AssetHandles assets;

    public BattleScreen2(final GameNavigator gameNavigator, final GameState gameState) {
        super(gameNavigator, gameState);
        this.assets = new AssetHandles(this);
        // Starts active, so sendStatus can forward before any pause has happened.
        this.active = true;
    }

    @Override
    public final void loadAssets() {
        final AssetService gameAssets = GameAssets.getInstance();
        gameAssets.clear();
        this.fieldAtlas = (com.badlogic.gdx.graphics.g2d.ad) gameAssets.get(this.assets.fieldAtlas);
        this.editorAtlas = (com.badlogic.gdx.graphics.g2d.ad) gameAssets.get(this.assets.editorAtlas);
        this.starfSheet = (com.badlogic.gdx.graphics.g2d.k) gameAssets.get(this.assets.starfield);
        FontSettings.current.init(this.fieldAtlas);
        super.loadAssets();
        Screen.getCurrent().getController().refresh();
    }

    @Override
    public final void onLeave() {
        super.onLeave();
        final AssetService gameAssets = GameAssets.getInstance();
        this.assets.fieldAtlas = gameAssets.loadAtlas("field-atlas/atlas");
        this.assets.editorAtlas = gameAssets.loadAtlas("editor-atlas/atlas");
        this.assets.layoutData = gameAssets.loadData("field_edit");
        this.assets.starfield = gameAssets.loadSkin("starf");
    }

    @Override
    public final void layoutScreen(final int n, final int n2) {
        super.layoutScreen(n, n2);
        this.stage.d();
        final DataFile dataFile = (DataFile) GameAssets.getInstance().get(this.assets.layoutData);
        (this.battleField = new ShipPlacementScreen(AssetPaths.Distances)).setAtlas(this.editorAtlas);
        this.battleField.setUiPanel(dataFile);
        this.battleField.placeShips();
        // This controller is started here and stopped by GoClickListener on click. It is also
        // installed as the field's lifecycle callback and warning listener further down.
        final MenuController menuController = new MenuController(GameBase.getInstance().getEffects());
        menuController.start();
        // When placement completes, ShowPauseRunnable calls refreshFavorite, which pushes the
        // current fleet into the favorites panel.
        this.battleField.setOnComplete(new ShowPauseRunnable(this));
        (this.mainStage = new ActionSequence()).setWaveSpacing(0.2f);
        this.mainStage.setWaveAction(new WaveAction(1.0f));
        this.mainStage.setEnterAction(new AppearEffect());
        this.mainStage.setExitAction(new DisappearEffect());
        (this.goStage = new ActionSequence()).setWaveAction(
                new SlideWaveEffect(this.battleField.getMetrics().cellWidth / 2));
        this.goStage.setEnterAction(new AppearEffect());
        this.goStage.setExitAction(new DisappearEffect());
        this.goStage.setFinishAction(new FinishEffect());
        this.goStage.setItemAction(new ItemEffect());
        final com.badlogic.gdx.graphics.g2d.ad fieldAtlas = this.fieldAtlas;
        this.buildLayout(dataFile);
        final com.badlogic.gdx.f.a.b.u table = new com.badlogic.gdx.f.a.b.u();
        table.a("gframe");
        AssetPaths.Distances.decorate(table);
        this.gameTable.e(table).k().b();
        final com.badlogic.gdx.f.a.b.v v = new com.badlogic.gdx.f.a.b.v();
        v.Y();
        table.e(v);
        final com.badlogic.gdx.f.a.b.v v2 = new com.badlogic.gdx.f.a.b.v();
        final com.badlogic.gdx.f.a.b.f footerLeft = dataFile.createImage("bg_footer_l", this.editorAtlas);
        v2.e(footerLeft).i().h().a(footerLeft.m()).b(footerLeft.n());
        final com.badlogic.gdx.f.a.b.f footerRight = dataFile.createImage("bg_footer_r", this.editorAtlas);
        v2.e(footerRight).i().h().a(footerRight.m()).b(footerRight.n());
        v.e(v2).k().h().i();
        final com.badlogic.gdx.f.a.b.v v3 = new com.badlogic.gdx.f.a.b.v();
        v3.Y();
        table.e(v3);
        final com.badlogic.gdx.f.a.b.f arrow = dataFile.createImage("arrow", this.editorAtlas);
        v3.e(arrow).k().h().g().a(arrow.m()).b(arrow.n()).i(arrow.k()).h(arrow.l());
        v3.O();
        final com.badlogic.gdx.f.a.b.v v4 = new com.badlogic.gdx.f.a.b.v();
        // The title image depends on the mode: ai_name_ in mode 0 and friends_name_ in every other
        // mode, each key resolved through dataFile.localized.
        final com.badlogic.gdx.f.a.b.f title = dataFile.createImage(
                dataFile.localized(this.game.shipRoster.getMode() == 0 ? "ai_name_" : "friends_name_"), this.editorAtlas);
        v4.e(title).h().i().a(title.m()).b(title.n()).i(title.k()).h(title.l());
        final com.badlogic.gdx.f.a.b.f armoryTitle = dataFile.createImage(dataFile.localized("armory_name_"), this.editorAtlas);
        v4.e(armoryTitle).h().i().a(armoryTitle.m()).b(armoryTitle.n()).i(armoryTitle.k()).h(armoryTitle.l()).k();
        v3.e(v4).l().i().h();
        final com.badlogic.gdx.f.a.b.v v5 = new com.badlogic.gdx.f.a.b.v();
        v5.Y();
        final com.badlogic.gdx.f.a.b.v v6 = new com.badlogic.gdx.f.a.b.v();
        v5.e(v6).i().h().k();
        this.friendButton = dataFile.createButton("friend_but", this.editorAtlas, FontSettings.current.getStyle());
        v6.e(this.friendButton).h().i().a(this.friendButton.m()).b(this.friendButton.n())
                .i(this.friendButton.k()).j(this.friendButton.l());
        this.friendButton.b(true);
        // The friends button is item 3 of mainStage and the armory button is item 4; the go button
        // below is item 1 of goStage.
        this.mainStage.addItem(3, this.friendButton, new FriendsClickListener(this));
        // When a ship is selected, the friends icon is swapped for v3_friends_on_icon. The width
        // and height are read first and reapplied after the swap.
        if (this.game.selectedShip != null) {
            final com.badlogic.gdx.f.a.b.f icon = this.friendButton.Z();
            final float width = icon.m();
            final float height = icon.n();
            icon.a(new com.badlogic.gdx.f.a.c.r(this.editorAtlas.a("v3_friends_on_icon")));
            icon.c(width, height);
        }
        // Outside modes 0 and 2, where FriendsClickListener refuses touches, 0.5 is written to
        // w().x on both the button and its icon.
        final int mode = this.game.shipRoster.getMode();
        if (mode != 2 && mode != 0) {
            this.friendButton.Z().w().x = 0.5f;
            this.friendButton.w().x = 0.5f;
        }
        final IconButton armoryButton = dataFile.createButton("armory_but", this.editorAtlas,
                FontSettings.current.getStyle());
        v6.e(armoryButton).h().i().a(armoryButton.m()).b(armoryButton.n()).i(armoryButton.k()).j(armoryButton.l());
        armoryButton.b(true);
        this.mainStage.addItem(4, armoryButton, new ArmoryClickListener(this));
        final com.badlogic.gdx.f.a.b.v goButton = new com.badlogic.gdx.f.a.b.v();
        // Half the board cell width and half the cell height are passed to the go cell; for
        // example, 40 by 40 cells give 20 and 20.
        v6.e(goButton).k().j().i().a((float) (this.battleField.getMetrics().cellWidth / 2))
                .i(this.battleField.getMetrics().cellHeight / 2);
        final com.badlogic.gdx.f.a.b.g goLabel = dataFile.createLabel("go_lbl");
        goButton.e(goLabel).f().j(goLabel.l()).k();
        final com.badlogic.gdx.f.a.b.f chevron = dataFile.createImage("shevron", this.editorAtlas);
        goButton.e(chevron).f().j().a(chevron.m()).b(chevron.n()).k(chevron.k()).j(chevron.l());
        goButton.b(true);
        goButton.a(com.badlogic.gdx.f.a.l.enabled);
        this.goStage.addItem(1, goButton, new GoClickListener(this, menuController));
        // The field offset is metrics top plus margin; for example, a top of 30 and a margin of 10
        // give 40.
        this.battleField.setFieldOffset(this.battleField.getMetrics().top + this.battleField.getMetrics().margin);
        final com.badlogic.gdx.f.a.b.v fieldTable = new com.badlogic.gdx.f.a.b.v();
        fieldTable.Y();
        table.e(fieldTable);
        table.e(v5);
        fieldTable.Q().g().l();
        fieldTable.e(this.battleField).k();
        fieldTable.a(this.battleField.getInputListener());
        fieldTable.a(com.badlogic.gdx.f.a.l.enabled);
        // A new opponent board is built when none exists, or when the roster is online and
        // turnFlags is not exactly 3. Bit 0x8 of turnFlags picks the enemyfield layout over
        // myfield.
        if (this.game.opponentBoard == null || this.game.shipRoster.isOnline() && this.game.turnFlags != 3) {
            final GameState gameState = this.game;
            GameBase.getInstance();
            gameState.opponentBoard = GameBase.createField((this.game.turnFlags & 0x8) > 0 ? "enemyfield" : "myfield",
                    new FieldLayout(AssetPaths.Distances));
        }
        // Keeps only bits 0x4 and 0x8 of turnFlags; for example, 0xB becomes 0x8, so the later 0x8
        // checks still see that bit.
        this.game.turnFlags &= 0xC;
        // The random placer wraps the same opponent board that the editor shows, and it is
        // installed as the editor's placement log.
        final RandomFleetPlacer fleetPlacer = new RandomFleetPlacer(this.game.opponentBoard);
        this.battleField.setBoard(this.game.opponentBoard);
        this.battleField.setPlacementLog(fleetPlacer);
        this.battleField.Y();
        this.battleField.setCallback((Lifecycle) menuController);
        this.battleField.setWarningListener((Refreshable) menuController);
        this.battleField.updateLayout();
        final WidgetResources widgetResources = new WidgetResources();
        widgetResources.atlas = this.editorAtlas;
        widgetResources.uiSkin = dataFile;
        // Reset first, so modes without a weapon panel leave it null and every later null check
        // skips it.
        this.weaponScreen = null;
        // Mode 0 shows the level icon for game.shotsHit. Modes 1 and 3 attach a hidden weapon
        // panel backed by ShipProvider. Mode 2 does the same with ReadyFieldProvider, refreshes
        // the selection and starts polling, which checkReady and unload stop.
        switch (this.game.shipRoster.getMode()) {
        case 0: {
            this.setFriendIcon(this.game.shotsHit);
            break;
        }
        case 1:
        case 3: {
            this.weaponScreen = ScreenFactory.getInstance().createWeapon(this.game.playerName);
            this.weaponScreen.setEnabled(true);
            this.weaponScreen.attach(GameBase.getInstance(), widgetResources);
            this.weaponScreen.hide();
            this.weaponScreen.setListener(new ShipProvider(this));
            break;
        }
        case 2: {
            this.weaponScreen = ScreenFactory.getInstance().createWeapon(this.game.playerName);
            this.weaponScreen.setEnabled(true);
            this.weaponScreen.attach(GameBase.getInstance(), widgetResources);
            this.weaponScreen.hide();
            this.weaponScreen.setListener(new ReadyFieldProvider(this));
            this.battleField.refreshSelection();
            this.schedulePoll();
            break;
        }
        default:
            break;
        }
        // The roster clock starts in every mode except mode 3 without flag 0x8; mode 3 with 0x8
        // set still starts it.
        if (this.game.shipRoster.getMode() != 3 || (this.game.turnFlags & 0x8) != 0x0) {
            this.game.shipRoster.getClock().start();
        }
        this.hideScreenTable();
        this.mainTable.X();
        // The stages use different wave values, 1.0 for mainStage and 1.5 for goStage.
        this.mainStage.updateWave(1.0f);
        this.goStage.updateWave(1.5f);
        this.pendingTask = PlatformBridge.getInstance().post((Runnable) null);
        ScreenFactory.getInstance();
        this.popupWidget = null;
        if (this.popupWidget != null) {
            this.popupWidget.attach(GameBase.getInstance(), widgetResources);
            final PopupWidget popup = this.popupWidget;
            final ShipPlacementScreen field = this.battleField;
            popup.refresh();
            this.popupWidget.hide();
            this.popupWidget.show();
        }
        // Any favorites panel left from a previous layout is disposed before a new one replaces
        // it.
        if (this.favoriteScreen != null) {
            this.favoriteScreen.disposeContent();
        }
        this.favoriteScreen = ScreenFactory.getInstance().createFavorite(this.game.playerName);
        // FieldEventListener lets the favorites panel reach the board editor and trigger autoPlace
        // when it hides.
        this.favoriteScreen.setCallback(new FieldEventListener(this));
        this.favoriteScreen.attach(GameBase.getInstance(), widgetResources);
        this.favoriteScreen.hide();
        // The sparks effect is built from the starfield sheet and added to the board editor;
        // release frees it.
        this.sparks = dataFile.createEffect("sparks", this.starfSheet, FontSettings.current.getStyle());
        this.battleField.a(this.sparks);
        AssetPaths.Distances.refresh();
        this.afterLayout();
    }

    public void afterLayout() {
    }

    @Override
    public final void release() {
        if (this.sparks != null) {
            this.sparks.free();
        }
        super.release();
    }

    protected boolean canShowFriends() {
        return true;
    }

    protected void showFriends() {
    }

    /**
     * Swaps the friends icon for the LevelIcons entry for n, keeping the icon's prior width and
     * height, as layoutScreen does for the selected-ship icon.
     */
    public final void setFriendIcon(final int n) {
        final com.badlogic.gdx.f.a.b.f z = this.friendButton.Z();
        final float n2 = z.m();
        final float n3 = z.n();
        z.a(new com.badlogic.gdx.f.a.c.r(this.editorAtlas.a(
                LevelIcons.getInstance().getIconName(n))));
        z.c(n2, n3);
    }

    /**
     * Logs "auto" and commits the current placement on the board editor. FieldEventListener calls
     * this when the favorites panel hides.
     */
    public final void autoPlace() {
        LoggerProvider.getInstance().getLogger().log("auto");
        this.battleField.commitPlacement();
    }

    /**
     * Resets both fleet logs, then branches on mode. Mode 0 shows fieldGenMsg and asks
     * AndroidPlayer for an opponent field, continuing in BattleCallback. Mode 3 resets the round
     * and then either opens the opponent chooser when flag 0x8 is set or plays a HumanPlayer on
     * the own board and goes to 8. Other modes begin the roster and go to 5. Any Throwable sends
     * the navigator to 6.
     */
    public final void startBattle() {
        LoggerProvider.getInstance().getLogger().log("go");
        try {
            this.game.ownFleetLog.reset();
            this.game.opponentFleetLog.reset();
            switch (this.game.shipRoster.getMode()) {
            case 0: {
                this.pendingTask.showScreen("fieldGenMsg");
                this.game.primaryView = AndroidPlayer.getInstance().withProfile(AndroidPlayer.getProfile());
                AndroidPlayer.getInstance().requestOpponentField(this.game.shotsHit,
                        new BattleCallback(this));
                break;
            }
            case 3: {
                this.game.resetRound();
                if ((this.game.turnFlags & 0x8) != 0x0) {
                    final ChooseUserDialog chooseUserDialog = new ChooseUserDialog(new FieldGenRunnable(
                            this));
                    chooseUserDialog.setOnCancel(new ChooserCancelHandler(this));
                    chooseUserDialog.setOpponents(this.game.opponents);
                    chooseUserDialog.show();
                    break;
                }
                this.game.primaryView = new HumanPlayer(GameBase.getInstance(), this.game);
                this.game.shipRoster.setBoard(this.game.ownBoard);
                this.navigator.leaveScreen(8);
                this.hideAndRun(new WaitRunnable(this));
                break;
            }
            default: {
                this.game.shipRoster.begin();
                this.hideAndRun(new ShowLoadRunnable(this));
                break;
            }
            }
        } catch (Throwable t) {
            this.navigator.navigateTo(6);
        }
    }

    /**
     * Returns true only when the board editor confirms and all ships are placed; it then stops
     * polling and leaves toward 5. A confirmed but incomplete fleet plays effect 6 and shows
     * wrongitems. An unconfirmed one returns false with no message.
     */
    public final boolean checkReady() {
        boolean b = false;
        if (this.battleField.tryConfirm()) {
            if (this.game.chat.allShipsPlaced()) {
                this.stopPolling();
                this.navigator.leaveScreen(5);
                b = true;
            } else {
                GameBase.getInstance().getEffects().play(6, false);
                MessageDispatcher.showMessage(1, "wrongitems", true);
            }
        }
        return b;
    }

    @Override
    public final void unload() {
        final AssetService gameAssets = GameAssets.getInstance();
        gameAssets.unloadAsset(this.assets.fieldAtlas);
        gameAssets.unloadAsset(this.assets.editorAtlas);
        gameAssets.unloadAsset(this.assets.layoutData);
        gameAssets.unloadAsset(this.assets.starfield);
        FontSettings.current.release();
        if (this.navigator.current() != this) {
            super.unload();
            this.stopPolling();
            this.mainStage.reset();
            this.mainStage = null;
            this.pendingTask.resume();
            this.pendingTask = null;
            this.battleField = null;
            if (this.favoriteScreen != null) {
                this.favoriteScreen.disposeContent();
                this.favoriteScreen = null;
            }
            if (this.weaponScreen != null) {
                this.weaponScreen = null;
            }
            this.popupWidget = null;
        }
    }

    @Override
    public final boolean acceptsJson(final JSONObject jsonObject) {
        boolean a = false;
        try {
            final String string = jsonObject.getString("type");
            if (string == null) {
                return false;
            }
            if (jsonObject.has("mdf")) {
                a |= MessageHandler2.handleMessage(jsonObject.getJSONObject("mdf"));
            }
            try {
                if (string.equals("uask")) {
                    this.onRivalRequest(jsonObject);
                }
                a |= MessageHandler2.handleMessage(jsonObject);
            } catch (JSONException ex) {
            }
        } catch (JSONException ex2) {
        }
        if (a && this.weaponScreen != null) {
            this.weaponScreen.refresh();
        }
        return false;
    }

    @Override
    public final void showError(final Exception ex, final String s) {
        if (ex instanceof GameException) {
            if (this.dialog != null) {
                this.dialog.resume();
            }
            this.disconnect();
            this.updateOnlineState(true);
        } else {
            ++this.errorCount;
            if (this.dialog != null) {
                this.dialog.showScreen(s + " [" + this.errorCount + "]");
            }
            if (this.weaponScreen != null) {
                this.weaponScreen.refresh();
            }
        }
    }

    @Override
    public final boolean onBackPressed() {
        this.hideAndRun(new ResetStageRunnable(this));
        this.updateOnlineState(false);
        return false;
    }

    /**
     * Passes the editor's fleet and 0 to the favorites content's placeShip. It does nothing until
     * layoutScreen has created the panel.
     */
    protected final void refreshFavorite() {
        if (this.favoriteScreen != null) {
            this.favoriteScreen.getContent().placeShip(this.battleField.getFleet(), 0);
        }
    }

    @Override
    public final void onShow() {
        if (this.weaponScreen != null) {
            this.weaponScreen.show();
        }
    }

    @Override
    public final void onHide() {
        if (this.weaponScreen != null) {
            this.weaponScreen.finishHide();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.active = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.active = true;
        this.updateOnlineState(true);
    }

    @Override
    protected final void sendStatus(final boolean b) {
        if (this.game.shipRoster.getMode() == 2 && this.active) {
            super.sendStatus(b);
            if (this.weaponScreen != null) {
                if (((WebPlayer) UserRegistry.getInstance().find(this.game.playerName)).isOnline()) {
                    this.weaponScreen.show();
                } else {
                    this.weaponScreen.refresh();
                }
            }
        }
    }
}
