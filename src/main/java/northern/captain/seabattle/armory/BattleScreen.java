/*
 * Runs the battle phase of a sea-battle match. It loads the atlases, field data and particle
 * assets, then builds the framed layout around the field panel, own field and battle view. It
 * wires the boards, players and listener of the game state's ship roster according to the roster
 * mode. The other methods are callbacks from the player, connection and roster: they toggle
 * turnActive, drive the turn countdown, show messages through the dialog controller, and send
 * surrender, sleep, wakeup and handshake notices to the rival. onLeave stores the asset handles
 * that load and disposeStage use, and the callbacks rely on the views and players that setupBattle
 * creates. A match ends through endGame, which is reached directly, from a result notice or from a
 * delayed GameOverCheck, and fades to state 10 or 11.
 */
package northern.captain.seabattle.armory;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.u;
import com.badlogic.gdx.f.a.b.v;
import com.badlogic.gdx.f.a.l;
import com.badlogic.gdx.graphics.g2d.ad;
import com.badlogic.gdx.graphics.g2d.k;

import northern.captain.core.ActionSequence;
import northern.captain.core.ChatHistory;
import northern.captain.core.ConfirmDialog;
import northern.captain.common.Diagnostics;
import northern.captain.core.ScreenController;
import northern.captain.core.MessageDispatcher;
import northern.captain.core.PlatformBridge;
import northern.captain.core.Preferences;
import northern.captain.core.Screen;
import northern.captain.core.ScreenNavigator;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameState;
import northern.captain.seabattle.GameScreen;
import northern.captain.seabattle.PlayerBoard;
import northern.captain.seabattle.ResourceTable;
import northern.captain.seabattle.Services;
import northern.captain.seabattle.ShipEventListener;
import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.game.ConnectException;
import northern.captain.seabattle.game.DataException;
import northern.captain.seabattle.game.FieldLayout;
import northern.captain.seabattle.game.GameBoard;
import northern.captain.seabattle.game.GameException;
import northern.captain.seabattle.game.HumanPlayer;
import northern.captain.seabattle.game.PlayerState;
import northern.captain.seabattle.game.RemotePlayer;
import northern.captain.seabattle.game.ShipListener;
import northern.captain.seabattle.game.ViewCallbacks;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;
import northern.captain.seabattle.scores.Connection;
import northern.captain.seabattle.link.ConnectionListener;
import northern.captain.seabattle.remote.RendererFactory;
import northern.captain.seabattle.engine.actions.ScreenEvent;
import northern.captain.seabattle.screen.GameNavigator;
import northern.captain.seabattle.screen.ScreenProvider;
import northern.captain.seabattle.chat.ChatScreenBase;
import northern.captain.seabattle.chat.ChatWindow;
import northern.captain.seabattle.chat.RivalScreen;
import northern.captain.seabattle.chat.ScreenFactory;
import northern.captain.seabattle.chat.TimerWidget;
import northern.captain.seabattle.chat.WeaponWindow;
import northern.captain.seabattle.chat.WebcomScreen;
import northern.captain.seabattle.chat.WidgetResources;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.ui.effects.Effect;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.actions.BlinkAction;
import northern.captain.seabattle.actions.PopAction;
import northern.captain.seabattle.actions.PulseAction2;
import northern.captain.seabattle.engine.actions.Scheduler;
import northern.captain.seabattle.assets.AssetService;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.assets.GameAssets;

import org.json.JSONObject;

public final class BattleScreen extends BaseScreen implements ConnectionListener, ShipListener, ViewCallbacks, ScreenProvider {
    protected ScreenController messageDialog;
    protected ScreenController dialog;
    /**
     * Pending warning created by onPause2 while a turn is active. While it is non-null a second
     * pause creates no other warning; onResume2 marks it inactive and clears it.
     */
    protected JobRunnable suspendWarning;
    protected ad fieldImage;
    protected ad battleImage;
    protected ActionSequence effectPlayer;
    /**
     * True for a new match, meaning the navigator state's flags are anything but 2. It picks where
     * setupBattle gets its boards and is passed to setStartsFirst until the first ready
     * setBusy(true) clears it.
     */
    protected boolean firstTurn;
    protected GameScreen battleView;
    protected PlayerBoard ownField;
    protected northern.captain.seabattle.BattleScreen fieldPanel;
    protected TimerWidget timeLeftTimer;
    protected WeaponWindow turnTimer;
    protected RivalScreen resultInfo;
    protected ChatScreenBase playerStat;
    protected Effect explodeEffect;
    protected k explodeFrames;
    protected k sparkFrames;
    protected Effect sparksEffect;
    protected BattleCounters assets = new BattleCounters(this);
    /**
     * While true, the next hideProgress resets the player and sends the Notice(3) handshake. It is
     * cleared there and set again by setupBattle and by the reconnect path of showError.
     */
    protected boolean firstConnect = true;
    protected Runnable turnTimeout = new TurnTimeout(this);
    /**
     * Makes setBusy(true) call onGameOver on the listener only for the first ready signal after
     * setupBattle.
     */
    public boolean openingTurn = true;
    /**
     * True while a turn sequence runs. It is set when the rival or computer is ready and cleared
     * on errors. It decides whether leaving asks to surrender, whether a pause warns, and whether
     * a code 5 notice clears the surrendered flag.
     */
    protected boolean turnActive = false;
    /**
     * Outcome stored by onShipMoved and read by endGame to choose the target state; endGame sets
     * it back to null.
     */
    PlayerState endReason = null;
    Runnable gameOverCheck = new GameOverCheck(this);
    /**
     * Makes endGame navigate to the result state only once for each setupBattle.
     */
    protected boolean gameEnded = false;
    /**
     * Passed to the countdown's start each time it is started.
     */
    protected ShootTimeoutRunnable timeoutHandler = new ShootTimeoutRunnable(this);

    public BattleScreen(GameNavigator host, GameState context) {
        super(host, context);
    }

    /**
     * Null before setupBattle and after disposeStage.
     */
    @Override
    public final GameScreen getScreen() {
        return this.battleView;
    }

    /**
     * Reads the handles that onLeave stored in assets, so onLeave has to run first. messageDialog
     * and dialog start out as one controller posted with turnTimeout and paused. FontSettings
     * takes the field atlas here and releases it in disposeStage.
     */
    @Override
    public final void load() {
        AssetService assetMgr = GameAssets.getInstance();
        assetMgr.clear();
        this.fieldImage = (ad) assetMgr.get(this.assets.fieldAtlas);
        this.battleImage = (ad) assetMgr.get(this.assets.battleAtlas);
        this.explodeFrames = (k) assetMgr.get(this.assets.explodeParticles);
        this.sparkFrames = (k) assetMgr.get(this.assets.sparkParticles);
        FontSettings.instance.setAtlas(this.fieldImage);
        this.messageDialog = this.dialog = PlatformBridge.getInstance().post(this.turnTimeout);
        this.messageDialog.pause();
        super.load();
    }

    /**
     * Disposes the two particle effects created at the end of setupBattle and drops their frame
     * sources. The null checks let it run before setupBattle or twice.
     */
    @Override
    public final void releaseResources() {
        super.releaseResources();
        if (this.explodeEffect != null) {
            this.explodeEffect.dispose();
            this.explodeEffect = null;
        }

        this.explodeFrames = null;
        if (this.sparksEffect != null) {
            this.sparksEffect.dispose();
            this.sparksEffect = null;
        }

        this.sparkFrames = null;
    }

    /**
     * Asks the asset service for the atlases, field data and particle skins and keeps the returned
     * handles in assets, where load reads them and disposeStage unloads them.
     */
    @Override
    public final void onLeave() {
        super.onLeave();
        AssetService assetMgr = GameAssets.getInstance();
        this.assets.fieldAtlas = assetMgr.loadAtlas("field-atlas/atlas");
        this.assets.battleAtlas = assetMgr.loadAtlas("battle-atlas/atlas");
        this.assets.fieldData = assetMgr.loadData("battle_field");
        this.assets.explodeParticles = assetMgr.loadSkin("explode2");
        this.assets.sparkParticles = assetMgr.loadSkin("starf");
    }

    /**
     * Builds one match in this order: create the views from the field data, build the framed
     * layout, reset the roster and attach this screen, pick or create the boards, connect the
     * boards and players to the roster, attach the HUD widgets, branch on the roster mode to start
     * the rival, and finally create the effects.
     */
    @Override
    public final void setupBattle(int bgColor, int overlay) {
        // Used by setBonusEnabled in mode 3 when turnFlags lacks bit value 8.
        boolean bonusDefault = true;
        super.setupBattle(bgColor, overlay);
        this.gameEnded = false;
        this.stage.d();
        this.game.clearWeapons();
        DataFile bf = (DataFile) GameAssets.getInstance().get(this.assets.fieldData);
        this.battleView = Services.getInstance().createSession();
        this.battleView.setAtlas(this.battleImage);
        this.battleView.setDataFile(bf);
        this.battleView.initSprites();
        AssetPaths boardHost = AssetPaths.Distances;
        this.ownField = new PlayerBoard(boardHost);
        this.ownField.setAtlas(this.battleImage);
        this.ownField.setDataFile(bf);
        this.ownField.relayout();
        AssetPaths panelHost = AssetPaths.Distances;
        this.fieldPanel = new northern.captain.seabattle.BattleScreen();
        this.fieldPanel.setAtlas(this.battleImage);
        this.fieldPanel.setData(bf);
        this.fieldPanel.loadResources();
        // FieldTapListener calls refreshResultInfo when the tap's x exceeds half of
        // fieldPanel.m().
        this.fieldPanel.a(new FieldTapListener(this));
        this.fieldPanel.a(l.enabled);
        ad gfxAtlas = this.fieldImage;
        this.buildLayout(bf);
        // The gframe-styled frame holds two tables: gridHost with the field images taken from bf,
        // and mainRow with the panels and the battle view.
        u frameBox = new u();
        frameBox.a("gframe");
        AssetPaths.Distances.decorate(frameBox);
        this.gameTable.e(frameBox).k().b();
        v gridHost = new v();
        gridHost.Y();
        frameBox.e(gridHost);
        f topMarker = bf.createImage("fld11", this.battleImage);
        gridHost.e(topMarker).a(topMarker.m()).b(topMarker.n()).h().g().h(topMarker.l());
        topMarker = bf.createImage("fld13", this.battleImage);
        gridHost.e(topMarker).a(topMarker.m()).b(topMarker.n()).h().g().h(topMarker.l());
        gridHost.O();
        v headerRow = new v();
        gridHost.e(headerRow).l().b();
        f miniMarker = bf.createImage("fld21", this.battleImage);
        headerRow.e(miniMarker).a(miniMarker.m()).b(miniMarker.n()).h().g();
        // Keeps the k() value of the fld21 image before the variable is reused, so the fld23 cell
        // on the next line receives it.
        float markerHeight = miniMarker.k();
        miniMarker = bf.createImage("fld23", this.battleImage);
        headerRow.e(miniMarker).b(miniMarker.n()).l().c().f().i().k(miniMarker.k()).i(markerHeight).j(miniMarker.l());
        miniMarker = bf.createImage("fld22", this.battleImage);
        headerRow.e(miniMarker).a(miniMarker.m()).b(miniMarker.n()).j().g().k(miniMarker.k());
        gridHost.O();
        miniMarker = bf.createImage("fld31", this.battleImage);
        gridHost.e(miniMarker).a(miniMarker.m()).b(miniMarker.n()).h().g();
        gridHost.O();
        v footerRow = new v();
        gridHost.e(footerRow).l().b();
        miniMarker = bf.createImage("fld51", this.battleImage);
        footerRow.e(miniMarker).a(miniMarker.m()).b(miniMarker.n()).l().j().i();
        miniMarker = bf.createImage("fld41", this.battleImage);
        footerRow.e(miniMarker).a(miniMarker.m()).b(miniMarker.n()).h().g();
        miniMarker = bf.createImage("fld53", this.battleImage);
        footerRow.e(miniMarker).a(miniMarker.m()).b(miniMarker.n()).h().i();
        miniMarker = bf.createImage("fld54", this.battleImage);
        gridHost.e(miniMarker).a(miniMarker.m()).b(miniMarker.n()).l().h().i();
        gridHost.O();
        gridHost.e(new v()).m().b();
        v mainRow = new v();
        mainRow.Y();
        frameBox.e(mainRow);
        mainRow.Q().g().l();
        v battleColumn = new v();
        mainRow.e(battleColumn).l().b();
        // fieldPanel and ownField share one column, placed in mainRow ahead of battleView.
        battleColumn.e(this.fieldPanel);
        battleColumn.e(this.ownField);
        mainRow.O();
        mainRow.e(this.battleView).k();
        mainRow.O();
        // Input to mainRow goes to the battle view's handler.
        mainRow.a(this.battleView.getInputHandler());
        mainRow.a(l.enabled);
        this.effectPlayer = new ActionSequence();
        this.effectPlayer.setWaveAction(new PopAction());
        this.effectPlayer.setEnterAction(new PulseAction2());
        this.effectPlayer.setExitAction(new BlinkAction());
        this.game.shipRoster.reset();
        System.gc();
        this.game.shipRoster.attach(this);
        this.firstConnect = true;
        // Flags equal to 2 give false, so the boards are taken from the roster as they stand. Any
        // other value starts a new match.
        this.firstTurn = this.navigator.getCurrentState().flags != 2;
        Board playerBoard = this.game.shipRoster.getPlayerBoard();
        Diagnostics.checkpoint();
        String playerName = this.game.playerName;
        Board opponentBoard;
        if (this.firstTurn) {
            // A new match in any mode other than 0 or 3 plays on a newly created enemyfield, which
            // replaces the roster's player board.
            if (this.game.shipRoster.getMode() != 0 && this.game.shipRoster.getMode() != 3) {
                GameBase.getInstance();
                AssetPaths fieldHost = AssetPaths.Distances;
                playerBoard = GameBase.createField("enemyfield", new FieldLayout(fieldHost));
            }

            opponentBoard = this.game.opponentBoard;
            // the placement marks around the ships are cleared: the fleets go into battle
            opponentBoard.resetMarks();
            playerBoard.resetMarks();
            // An existing primary view is kept; the roster's player is used only when there is
            // none.
            if (this.game.primaryView == null) {
                this.game.primaryView = this.game.shipRoster.getPlayer();
            }

            // With a selected ship, dialog is replaced by a new controller showing the random-play
            // prompt with retry and cancel listeners, while messageDialog keeps the one from load.
            if (this.game.selectedShip != null) {
                this.dialog = PlatformBridge.getInstance().post(this.turnTimeout);
                this.dialog.showDialog("webplayRandomLbl", new RetryRemoveListener(this), "cancel", new ActionClickListener(this));
            }

            Diagnostics.checkpoint();
            this.game.shipRoster.getMode();
            // startMatch runs only for a new match; a continued match reuses the roster's player
            // as is.
            this.game.primaryView.startMatch();
        } else {
            this.game.primaryView = this.game.shipRoster.getPlayer();
            opponentBoard = this.game.shipRoster.getOpponentBoard();
            Diagnostics.checkpoint();
            this.game.shipRoster.getMode();
        }

        // Both boards are written back into the game state as GameBoard casts, so each must be a
        // GameBoard instance.
        this.game.ownBoard = (GameBoard) playerBoard;
        this.game.opponentBoard = (GameBoard) opponentBoard;
        // The boards cross over. battleView shows playerBoard, while ownField and the primary
        // player work on opponentBoard, and setBoards takes them in opponent, player order.
        this.battleView.setBoard(playerBoard);
        this.battleView.refresh();
        this.game.shipRoster.setEnemyHost(GameBase.getInstance());
        this.game.shipRoster.setPlayerHost(GameBase.getInstance());
        // Both roster sides report to the game's listener, which must be a ShipEventListener;
        // battleView also keeps it as refreshable.
        this.game.shipRoster.setEnemyListener((ShipEventListener) this.game.listener);
        this.game.shipRoster.setPlayerListener((ShipEventListener) this.game.listener);
        this.battleView.refreshable = this.game.listener;
        this.battleView.setPlayerName(this.game.playerName);
        this.ownField.setBoard(opponentBoard);
        this.ownField.reloadBoard();
        // battleView draws its cursor overlay on ownField.
        this.battleView.setCursorOverlay(this.ownField);
        this.game.primaryView.setBoard(opponentBoard);
        this.game.shipRoster.setBoards(opponentBoard, playerBoard);
        this.game.shipRoster.setViews(this.battleView, this.game.primaryView);
        // Player callbacks reach this screen until disposeStage, showError's data path or
        // endWithError detaches them.
        this.game.primaryView.setCallbacks(this);
        this.game.primaryView.setController(this.game.shipRoster);
        this.fieldPanel.setController(this.game.shipRoster);
        this.openingTurn = true;
        this.turnActive = false;
        // res carries the field data and battle atlas into each widget attached below.
        WidgetResources res = new WidgetResources();
        res.uiSkin = bf;
        res.atlas = this.battleImage;
        // The web stat widget appears only in modes 0 and 2.
        if (this.game.shipRoster.getMode() == 2 || this.game.shipRoster.getMode() == 0) {
            WebcomScreen webPlayer = ScreenFactory.getInstance().createWebcom("webstat");
            webPlayer.attach(GameBase.getInstance(), res);
            this.mainTable.X();
            webPlayer.hide();
            webPlayer.show();
        }

        this.resultInfo = ScreenFactory.getInstance().createHud("rinfo");
        this.resultInfo.attach(GameBase.getInstance(), res);
        this.mainTable.X();
        ChatWindow chatWnd = ChatHistory.getInstance().getChatView();
        chatWnd.setEnabled(true);
        chatWnd.attach(GameBase.getInstance(), res);
        // chatWnd and resultInfo point at each other, one as the callback and the other as the
        // listener.
        chatWnd.setCallback(this.resultInfo);
        this.resultInfo.setListener(chatWnd);
        this.timeLeftTimer = ScreenFactory.getInstance().createMenu("tleft");
        this.timeLeftTimer.setEnabled(true);
        this.timeLeftTimer.attach(GameBase.getInstance(), res);
        // Default duration of 15. Modes 0, 1 and 3 set their own below; other modes keep this one.
        this.timeLeftTimer.setDuration(15);
        // popupRes holds the same atlas and field data for the placement popups and the stat
        // panel.
        WidgetResources popupRes = new WidgetResources();
        popupRes.atlas = this.battleImage;
        popupRes.uiSkin = bf;
        this.hideScreenTable();
        this.mainTable.X();
        this.battleView.setAsEnabled(true);
        // Mode 0 starts the local rival at once, mode 1 waits on a remote connection screen, and
        // mode 3 starts with a stat panel and a bonus setting. Any other value disables the view
        // and then accepts or starts the primary connection. All modes except 0 leave turnTimer
        // hidden until setBusy(true) shows it.
        switch (this.game.shipRoster.getMode()) {
            case 0:
                // Shot size and count come from ResourceTable keyed by shotsHit and are set before
                // start.
                this.game.primaryView.getFactory().size = ResourceTable.getInstance().getSize(this.game.shotsHit);
                this.game.primaryView.getFactory().setCount(ResourceTable.getInstance().getCount(this.game.shotsHit));
                this.game.primaryView.start();
                // shotsHit 2 gives a duration of 10; any other value gives 90.
                this.timeLeftTimer.setDuration(this.game.shotsHit == 2 ? 10 : 90);
                ((ShipEventListener) this.game.listener).onGameOver();
                this.game.shipRoster.setStartsFirst(this.firstTurn);
                // the computer is ready at once: what setBusy(true) does when a rival is ready, here inline
                this.turnActive = true;
                this.turnTimer = ScreenFactory.getInstance().createPlacement(this.game.playerName);
                this.turnTimer.setEnabled(true);
                this.turnTimer.attach(GameBase.getInstance(), popupRes);
                this.turnTimer.hide();
                this.turnTimer.show();
                break;
            case 1:
                this.battleView.setAsEnabled(false);
                this.turnTimer = ScreenFactory.getInstance().createPlacement(this.game.playerName);
                this.turnTimer.setEnabled(true);
                this.turnTimer.attach(GameBase.getInstance(), popupRes);
                this.turnTimer.hide();
                // The hidden placement popup takes its field from ReadyFieldSupplier.
                this.turnTimer.setSource(new ReadyFieldSupplier(this));
                this.timeLeftTimer.setDuration(80);
                // The connection screen reports back through onChanged. Calling onChanged here
                // with its current data and enabled state also handles a state it already holds.
                northern.captain.seabattle.remote.Screen connection = RendererFactory.getInstance().createScreen();
                connection.setListener(this);
                connection.setTitle(this.game.playerName);
                this.onChanged(connection.getData(), connection.isEnabled());
                break;
            case 3:
                this.turnTimer = ScreenFactory.getInstance().createPlacement(this.game.playerName);
                this.turnTimer.setEnabled(true);
                this.turnTimer.attach(GameBase.getInstance(), popupRes);
                this.turnTimer.hide();
                this.turnTimer.setSource(new EnemyFieldSupplier(this));
                ScreenFactory.getInstance();
                this.playerStat = null;
                this.playerStat.setEnabled(true);
                this.playerStat.attach(GameBase.getInstance(), popupRes);
                this.playerStat.hide();
                ChatScreenBase statPanel = this.playerStat;
                GameScreen currentView = this.battleView;
                statPanel.onShow();
                ((HumanPlayer) this.game.primaryView).setListener(this.playerStat);
                ((ShipEventListener) this.game.listener).onGameOver();
                // Bonus is off when turnFlags has bit value 8. For example, turnFlags 12 gives 12
                // & 8 = 8, so the bonus is off; turnFlags 4 gives 0, so bonusDefault (true)
                // applies.
                this.game.shipRoster.setBonusEnabled((this.game.turnFlags & 8) != 0 ? false : bonusDefault);
                this.game.primaryView.start();
                this.game.shipRoster.setStartsFirst(this.firstTurn);
                this.timeLeftTimer.setDuration(110);
                this.playerStat.show();
                break;
            default:
                this.battleView.setAsEnabled(false);
                Screen.getCurrent().getSecondary().stop();
                this.turnTimer = ScreenFactory.getInstance().createPlacement(this.game.playerName);
                this.turnTimer.setEnabled(true);
                this.turnTimer.attach(GameBase.getInstance(), popupRes);
                this.turnTimer.hide();
                this.turnTimer.setSource(new ArmoryFieldSupplier(this));
                // An existing connection is accepted at once, and hideProgress then shows the
                // connected message and sends the handshake; without a connection, start is
                // called.
                if (this.game.primaryView.hasConnection()) {
                    this.game.primaryView.acceptConnection();
                    this.hideProgress();
                } else {
                    this.game.primaryView.start();
                }
        }

        // resultInfo and the chat window start hidden; resultInfo is shown on a tap through
        // refreshResultInfo.
        this.resultInfo.hide();
        chatWnd.hide();
        // Both effects are scaled with the font scale and handed to battleView as its effect and
        // outline layers; releaseResources disposes them.
        this.explodeEffect = bf.createEffect("explode", this.explodeFrames, FontSettings.instance.getScale());
        this.sparksEffect = bf.createEffect("sparks", this.sparkFrames, FontSettings.instance.getScale());
        this.battleView.setEffectLayer(this.explodeEffect);
        this.battleView.setOutlineLayer(this.sparksEffect);
        this.effectPlayer.play(1.0F);
        this.gameTable.F();
        this.gameTable.X();
        // Offsets that depend on the finished layout are applied after gameTable's last layout
        // calls.
        this.resultInfo.applyOffset();
        chatWnd.updateButtonPosition();
    }

    /**
     * The null checks let both timer helpers run before setupBattle and after disposeStage has
     * cleared the timer.
     */
    public final void stopTimer() {
        if (this.timeLeftTimer != null) {
            this.timeLeftTimer.reset();
        }

    }

    public final void startTimer() {
        if (this.timeLeftTimer != null) {
            this.timeLeftTimer.start(this.timeoutHandler);
        }

    }

    /**
     * Releases what setupBattle built. The views, timers, popups and HUD widgets are torn down and
     * nulled, then the asset handles from onLeave are unloaded and effectPlayer is stopped.
     */
    @Override
    public final void disposeStage() {
        super.disposeStage();
        if (this.battleView != null) {
            this.battleView.dispose();
        }

        this.battleView = null;
        if (this.ownField != null) {
            this.ownField.dispose();
        }

        this.ownField = null;
        // Detaches this screen from the player first, so callbacks that arrive late do not reach
        // views that have been disposed. The roster's player: the result screen may have cleared
        // primaryView already.
        this.game.shipRoster.getPlayer().setCallbacks((ViewCallbacks) null);
        if (this.timeLeftTimer != null) {
            this.timeLeftTimer.reset();
            this.timeLeftTimer.setEnabled(false);
            this.timeLeftTimer = null;
        }

        if (this.turnTimer != null) {
            this.turnTimer.finishHide();
            this.turnTimer = null;
        }

        if (this.playerStat != null) {
            this.playerStat.finishHide();
            this.playerStat = null;
        }

        if (this.resultInfo != null) {
            this.resultInfo.finishHide();
            this.resultInfo.dispose();
            this.resultInfo = null;
        }

        AssetService assetMgr = GameAssets.getInstance();
        assetMgr.unload(this.assets.fieldAtlas);
        assetMgr.unload(this.assets.fieldData);
        assetMgr.unload(this.assets.explodeParticles);
        assetMgr.unload(this.assets.sparkParticles);
        this.effectPlayer.stop();
        this.effectPlayer = null;
        this.fieldImage = null;
        this.battleImage = null;
        FontSettings.instance.release();
    }

    /**
     * Called from setupBattle in mode 1 and by the connection screen; its arguments are not read.
     * An existing connection is accepted and leads to hideProgress. Without one, the primary
     * player is wired to the roster and this screen again and then started.
     */
    @Override
    public final void onChanged(Object sender, boolean completed) {
        if (this.game.primaryView.hasConnection()) {
            this.game.primaryView.acceptConnection();
            this.hideProgress();
        } else {
            this.game.primaryView.setController(this.game.shipRoster);
            this.game.primaryView.setCallbacks(this);
            this.game.primaryView.start();
        }

    }

    /**
     * Navigates to state 6 only while this screen is current, so a call that arrives after
     * navigation has moved on does nothing.
     */
    @Override
    public final void onStart() {
        if (this.navigator.getCurrent() == this) {
            this.navigator.navigateTo(6);
        }

    }

    /**
     * Same rule as onStart: it goes to state 6 only while this screen is current.
     */
    @Override
    public final void onStop() {
        if (this.navigator.getCurrent() == this) {
            this.navigator.navigateTo(6);
        }

    }

    /**
     * Only busy == true has an effect. A player without a shot factory gets requestSetup and
     * nothing else changes. Otherwise the turn begins: the message is hidden, the view is enabled
     * with the roster's player board, onGameOver runs on the opening turn only, doMyTurn is posted
     * when it is this side's turn, the first and opening flags are cleared, and turnActive is set.
     */
    @Override
    public final void setBusy(boolean busy) {
        if (busy) {
            if (this.game.shipRoster.getPlayer().getFactory() == null) {
                this.game.shipRoster.getPlayer().requestSetup();
            } else {
                this.hideMessage();
                this.battleView.setAsEnabled(true);
                GameScreen game2Screen = (GameScreen) this.game.shipRoster.getView();
                game2Screen.setBoard(this.game.shipRoster.getPlayerBoard());
                game2Screen.refresh();
                AssetPaths.Distances.requestRender();
                this.fieldPanel.setController(this.game.shipRoster);
                if (this.openingTurn) {
                    ((ShipEventListener) this.game.listener).onGameOver();
                }

                // setStartsFirst sees firstTurn before it is cleared below, so later ready signals
                // pass false.
                this.game.shipRoster.setStartsFirst(this.firstTurn);
                if (this.game.shipRoster.isMyTurn()) {
                    MessageDispatcher.post(0, "doMyTurn", true);
                }

                this.firstTurn = false;
                this.openingTurn = false;
                this.turnActive = true;
                if (this.turnTimer != null) {
                    this.turnTimer.show();
                }
            }

        }
    }

    /**
     * Handles only GameException and its subclasses; other exceptions are ignored. Each handled
     * case disconnects first and ends with turnActive false.
     */
    @Override
    public final void showError(Exception error, String msgKey) {
        if (error instanceof GameException) {
            this.game.primaryView.disconnect();
            if (error instanceof ConnectException) {
                // Retry path, taken in mode 2 when no game is in progress and a message is on
                // screen. firstConnect is set again so the reconnect sends the handshake, and
                // start opens a new connection. Any other connect failure ends the battle.
                if (!this.game.shipRoster.isInProgress() && this.isMessageShown() && this.game.shipRoster.getMode() == 2) {
                    this.firstConnect = true;
                    this.turnActive = false;
                    this.showMessage("remUserLeft");
                    this.showMessage("remRetryCon");
                    this.game.primaryView.start();
                } else {
                    this.endWithError(msgKey);
                }
            } else if (error instanceof DataException) {
                DataException de = (DataException) error;
                this.hideMessage();
                this.game.shipRoster.stop();
                // Only while the navigator's current id is 74 does the screen leave to 16 and fade
                // out to the result for this data error; the callbacks are detached in either
                // case.
                if (this.navigator.getCurrentId() == 74) {
                    this.navigator.leaveScreen(16);
                    this.battleView.setAsEnabled(false);
                    this.runWithFadeOut(new ShowResultRunnable(this, de, msgKey));
                }

                this.game.primaryView.setCallbacks((ViewCallbacks) null);
            } else {
                this.endWithError(msgKey);
            }

            this.turnActive = false;
        }

    }

    /**
     * Posts msgKey on channel 1. If this screen is current, it sends Notice(5, "auto") to the
     * rival and fades to the menu through state 16. The roster and the primary stop in either
     * case, and the callbacks are detached before close.
     */
    private void endWithError(String msgKey) {
        this.hideMessage();
        MessageDispatcher.post(1, msgKey, true);
        if (this.navigator.getCurrent() == this) {
            Notice actionInfo = new Notice(5, "auto");
            this.game.primaryView.send(actionInfo);
            this.navigator.leaveScreen(16);
            this.runWithFadeOut(new ShowMenuRunnable(this));
        }

        this.game.shipRoster.stop();
        this.game.primaryView.setCallbacks((ViewCallbacks) null);
        ((RemotePlayer) this.game.primaryView).close();
        Screen.getCurrent().getPrimary().stop();
    }

    /**
     * showMessage, hideMessage and isMessageShown all act on dialog, which may differ from
     * messageDialog after setupBattle.
     */
    @Override
    public final void showMessage(String key) {
        this.dialog.showScreen(FontSettings.instance.getString(key));
    }

    private void hideMessage() {
        this.dialog.resume();
    }

    public final boolean isMessageShown() {
        return this.dialog.isActive();
    }

    /**
     * Saves battleView's settings first. The condition reads as (turnActive && isInProgress()) ||
     * mode == 3, so mode 3 always asks. Asking builds the surrender dialog and returns false; its
     * OK runs sendAction("self") and its cancel does nothing. Otherwise Notice(5, "self") is sent
     * and leaving is allowed.
     */
    @Override
    public final boolean canLeave() {
        if (this.battleView != null) {
            this.battleView.saveSettings((Preferences) null);
        }

        if (this.turnActive && this.game.shipRoster.isInProgress() || this.game.shipRoster.getMode() == 3) {
            ConfirmDialog quitDialog = new ConfirmDialog();
            quitDialog.setOkAction("surrenderLbl", new SelfSurrenderListener(this));
            quitDialog.setCancelAction("cancel", new CancelSurrenderListener(this));
            quitDialog.setTitleAndInfo("surrenderLbl", "willSurrender");
            quitDialog.build();
            return false;
        } else {
            Notice actionInfo = new Notice(5, "self");
            this.game.primaryView.send(actionInfo);
            return true;
        }
    }

    /**
     * Sends code 5 with the reason and marks the roster surrendered, but only while connected;
     * otherwise nothing happens.
     */
    protected final void sendAction(String reason) {
        Notice actionInfo = new Notice(5, reason);
        if (this.game.shipRoster.isConnected()) {
            this.game.primaryView.send(actionInfo);
            this.game.shipRoster.setSurrendered(true);
        }
    }

    /**
     * Stops the primary, disconnects and clears ScreenNavigator's screen. Any exception is
     * swallowed, so super.onTransition always runs, though a failure skips the remaining steps of
     * the block.
     */
    @Override
    public final void onTransition(ScreenEvent event) {
        try {
            Screen.getCurrent().getPrimary().stop();
            this.game.primaryView.disconnect();
            ScreenNavigator.setScreen(null);
        } catch (Exception e1) {}
        super.onTransition(event);
    }

    /**
     * Gets the same handling as onMessage.
     */
    @Override
    public final void showPlayerTurn(PlayerRecord player, Notice notice) {
        onMessage(player, notice);
    }

    /**
     * Code 49 carries the result JSON as its first argument: it is stored, the pending
     * gameOverCheck is cancelled and the game ends at once. Other notices go to dialog while a
     * message shows, and otherwise to the dispatcher on channel 0. A code 5 notice during an
     * active turn clears the surrendered flag.
     */
    @Override
    public final void onMessage(PlayerRecord sender, Notice notice) {
        if (notice.code == 49) {
            JSONObject object = (JSONObject) notice.args.get(0);
            this.game.setResult(object);
            AssetPaths.Distances.cancel(this.gameOverCheck);
            this.endGame();
        } else {
            if (this.isMessageShown()) {
                this.dialog.applyEffect(sender, notice);
            } else {
                MessageDispatcher.postNotice(0, sender, notice);
            }

            if (this.turnActive && notice.code == 5) {
                this.game.shipRoster.setSurrendered(false);
            }
        }
    }

    /**
     * Runs once a connection exists. The first time after setupBattle or a reconnect, the player
     * state is reset and Notice(3) is sent; requestSetup runs on every call.
     */
    @Override
    public final void hideProgress() {
        this.showMessage("remConnected");
        if (this.firstConnect) {
            this.game.primaryView.resetState();
            this.game.primaryView.send(new Notice(3));
            this.firstConnect = false;
        }

        this.game.primaryView.requestSetup();
    }

    @Override
    public final boolean isDismissed() {
        return true;
    }

    /**
     * Undoes onPause2. In modes 1 and 2 the navigator screen is updated, and the pending warning
     * is marked inactive and dropped. The countdown restarts only on this side's turn with no
     * message showing, and a connected rival gets Notice(17, "wakeup").
     */
    @Override
    public final void onResume2() {
        if (this.game.shipRoster.getMode() == 1 || this.game.shipRoster.getMode() == 2) {
            ScreenNavigator.updateScreen();
        }

        if (this.suspendWarning != null) {
            this.suspendWarning.active = false;
            this.suspendWarning = null;
        }

        if (this.game.shipRoster.isMyTurn() && !this.isMessageShown()) {
            this.timeLeftTimer.start(this.timeoutHandler);
        }

        if (this.game.shipRoster.isConnected()) {
            Notice actionInfo = new Notice(17, "wakeup");
            this.game.primaryView.send(actionInfo);
        }

    }

    /**
     * Allows one warning per pause. With a turn active and none pending, suspendWarning is
     * assigned before SuspendWarningTask is built, because its constructor copies that field; the
     * task runs after 20000 ms (20 s). A connected rival gets Notice(16, "sleep"), and the
     * countdown is reset in every case.
     */
    @Override
    public final void onPause2() {
        if (this.turnActive && this.suspendWarning == null) {
            this.suspendWarning = new JobRunnable(this);
            Scheduler.instance.schedule(new SuspendWarningTask(this), 20000L);
            MessageDispatcher.post(3, "suspendWarningMsg", true);
            if (this.game.shipRoster.isConnected()) {
                Notice actionInfo = new Notice(16, "sleep");
                this.game.primaryView.send(actionInfo);
            }
        }

        this.timeLeftTimer.reset();
    }

    /**
     * A null text becomes a single space and is posted as a code 8 notice on channel 2.
     */
    @Override
    public final void showPlayerMessage(PlayerRecord name, String msg) {
        MessageDispatcher.postNotice(2, name, new Notice(8, msg == null ? " " : msg));
    }

    /**
     * Stores the outcome. Outside mode 2 the game ends at once. In mode 2 explosions play and
     * gameOverCheck is posted after 15000 ms, or after 1000 ms when battleView is already gone; a
     * code 49 result notice cancels it and ends the game sooner.
     */
    @Override
    public final void onShipMoved(PlayerState state) {
        this.endReason = state;
        if (this.game.shipRoster.getMode() != 2) {
            this.endGame();
        } else {
            if (this.battleView != null) {
                this.battleView.createExplosions();
            }

            AssetPaths.Distances.postDelayed(this.gameOverCheck, this.battleView == null ? 1000L : 15000L);
        }

    }

    /**
     * Cancels any posted gameOverCheck, then acts once per match through gameEnded. endReason must
     * be set: isLocal() true leads to state 10 and false to 11. The navigator leaves this screen,
     * StateChangeTask navigates to the target after the fade-in, the explosions clear and the chat
     * counts reset.
     */
    protected final void endGame() {
        AssetPaths.Distances.cancel(this.gameOverCheck);
        if (!this.gameEnded) {
            this.gameEnded = true;
            int targetState;
            if (this.endReason.isLocal()) {
                targetState = 10;
            } else {
                targetState = 11;
            }

            this.navigator.leaveScreen(targetState);
            this.runWithFadeIn(new StateChangeTask(this, targetState));
            this.endReason = null;
            if (this.battleView != null) {
                this.battleView.clearExplosions();
            }

            this.game.chat.resetCounts();
        }

    }

    /**
     * This screen takes no action on sunk, placed or rotated ships or on a cleared board.
     */
    @Override
    public final void onShipSunk(PlayerState state) {
    }

    @Override
    public final void onShipPlaced(PlayerState state) {
    }

    @Override
    public final void onShipRotated(PlayerState state) {
    }

    /**
     * Resets the countdown on every removal and restarts it only when the state is local and no
     * message is shown. The timer is null before setupBattle and after disposeStage.
     */
    @Override
    public final void onShipRemoved(PlayerState s) {
        if (this.timeLeftTimer != null) {
            this.timeLeftTimer.reset();
            if (s.isLocal() && !this.isMessageShown()) {
                this.timeLeftTimer.start(this.timeoutHandler);
            }
        }

    }

    @Override
    public final void onBoardCleared() {
    }

    /**
     * Called by FieldTapListener for taps on the right half of fieldPanel.
     */
    protected final void refreshResultInfo() {
        this.resultInfo.show();
    }
}
