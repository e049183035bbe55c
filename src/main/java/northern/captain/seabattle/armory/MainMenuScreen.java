/*
 * Main menu screen built on RivalChallengeBase that shows the player card, coin and star counters
 * and four game-mode buttons, and reacts to network and game events. onLeave stores asset handles
 * in atlasHolder; loadAssets reads those handles, and dispose unloads them. resize builds the
 * whole widget tree from the layout data and then calls selectPlayer, which fills the labels and
 * the card; selectPlayer does nothing while nameLabel is still null. Game starts, remote joins and
 * error paths write to the shared gameState and leave through runWithFadeOut, which clears
 * screenActive and disconnects before the follow-up Runnable runs.
 */
package northern.captain.seabattle.armory;

import northern.captain.core.ActionProvider;
import northern.captain.core.ActionSequence;
import northern.captain.core.Alerts;
import northern.captain.core.DataSync;
import northern.captain.core.NetworkState;
import northern.captain.core.PlatformBridge;
import northern.captain.core.ScreenController;
import northern.captain.core.ScreenNavigator;
import northern.captain.core.StringUtils;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameState;
import northern.captain.seabattle.ResourceTable;
import northern.captain.seabattle.remote.Listener;
import northern.captain.seabattle.remote.RendererFactory;
import northern.captain.seabattle.remote.Screen;
import northern.captain.seabattle.dialogs.ChooseUserDialog;
import northern.captain.seabattle.dialogs.NewUserEntry;
import northern.captain.seabattle.dialogs.UserSelectListener;
import northern.captain.seabattle.rival.RivalChallengeBase;
import northern.captain.seabattle.game.AndroidPlayer;
import northern.captain.seabattle.model.ConnectionLostException;
import northern.captain.seabattle.game.RemoteServerGame;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.game.ViewCallbacks;
import northern.captain.seabattle.scores.UserRegistry;
import northern.captain.seabattle.scores.PlayerRecord;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.screen.GameNavigator;
import northern.captain.seabattle.screen.ScreenState;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.ui.effects.ParticleActor;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.actions.ActionFactory;
import northern.captain.seabattle.actions.CounterActionProvider;
import northern.captain.seabattle.engine.actions.DelayedTask;
import northern.captain.seabattle.actions.DisableEffect;
import northern.captain.seabattle.actions.EnableEffect;
import northern.captain.seabattle.ui.widgets.LabeledButton;
import northern.captain.seabattle.actions.PressEffect;
import northern.captain.seabattle.actions.PulseActionProvider;
import northern.captain.seabattle.actions.ReleaseEffect;
import northern.captain.seabattle.actions.ScaleInEffect;
import northern.captain.seabattle.engine.actions.Scheduler;
import northern.captain.seabattle.actions.ShakeActionProvider;
import northern.captain.seabattle.actions.SlideInEffect;
import northern.captain.seabattle.assets.AssetService;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.assets.GameAssets;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMenuScreen extends RivalChallengeBase implements Listener, ViewCallbacks, UserSelectListener {
    /**
     * Asset handles that onLeave writes and that loadAssets, resize and dispose read; officerAtlas
     * is written but not read in this class.
     */
    private GameOptions atlasHolder;
    OfficerWidget playerCard;
    private Runnable bannerRefreshTask;
    /**
     * Static, so the counter carries over between instances and rebuilds.
     */
    private static int fregateCounter = 0;
    private com.badlogic.gdx.f.a.b.g nameLabel;
    private com.badlogic.gdx.f.a.b.g rankLabel;
    private com.badlogic.gdx.f.a.b.g navyLabel;
    private com.badlogic.gdx.f.a.b.g starsLabel;
    private com.badlogic.gdx.f.a.b.g coinsLabel;
    private com.badlogic.gdx.f.a.b.f playerCardTitle;
    private com.badlogic.gdx.f.a.b.v coinsTable;
    private com.badlogic.gdx.f.a.b.v starsTable;
    private ActionProvider rankIcons;
    private ActionProvider helperPanel;
    /**
     * True from the end of resize or onResume2 until onPause2 or runWithFadeOut; sendStatus and
     * the refresh in acceptsJson act only while it is set.
     */
    private boolean screenActive;
    ActionProvider shipMover;
    /**
     * Set by joinRemote and cleared on each resize; showError and showPlayerTurn do nothing while
     * it is false.
     */
    private boolean connecting;
    private ActionSequence menuButtons;
    private ScreenController statusIndicator;
    protected Rank selectedPlayer;
    DataFile uiLoader;
    protected ParticleActor sparksEffect;
    protected com.badlogic.gdx.graphics.g2d.k backgroundRegion;
    protected ParticleActor sparksEffect2;
    protected com.badlogic.gdx.graphics.g2d.k sparkRegion;
    /**
     * Starting value for the coin counter animation in selectPlayer; it is 0 from the constructor.
     */
    protected int currentRank;
    protected GameState gameState;
    private ActionSequence fleetButtons;
    /**
     * Wraps ShipRefreshTask; scheduleIdle arms it for 12000 ms and cancels any earlier pending
     * run.
     */
    private DelayedTask idleTimer;
    private com.badlogic.gdx.graphics.g2d.ad mainTexture;
    private com.badlogic.gdx.graphics.g2d.ad gametypeTexture;

    public MainMenuScreen(GameNavigator navigator) {
        super(navigator, GameBase.getInstance().getGameState());
        this.atlasHolder = new GameOptions();
        this.idleTimer = new DelayedTask(new ShipRefreshTask(this));
        this.bannerRefreshTask = new SparksUpdateTask(this);
        this.currentRank = 0;
        this.connecting = false;
        this.screenActive = false;
    }

    @Override
    public final void loadAssets() {
        AssetService assetService = GameAssets.getInstance();
        // The asset service is cleared before the three handles are fetched, so those fetches run
        // against a cleared service.
        assetService.clear();
        this.mainTexture = (com.badlogic.gdx.graphics.g2d.ad) assetService.get(this.atlasHolder.mainMenuAtlas);
        this.gametypeTexture = (com.badlogic.gdx.graphics.g2d.ad) assetService.get(this.atlasHolder.gametypeAtlas);
        this.backgroundRegion = (com.badlogic.gdx.graphics.g2d.k) assetService.get(this.atlasHolder.starTexture);
        // The base class loads after the textures are fetched, and gameState is then read again
        // from GameBase.
        super.loadAssets();
        this.gameState = GameBase.getInstance().getGameState();
    }

    @Override
    public final void update() {
        super.update();
        // Each update cancels the pending idle run, so the card shake only happens after
        // scheduleIdle re-arms the timer.
        this.idleTimer.cancel();
    }

    @Override
    public final void resize(int width, int height) {
        super.resize(width, height);
        AssetPaths.Distances.popupLayer.B();
        // A rebuild drops any earlier remote-join state, so showError and showPlayerTurn stay
        // silent until joinRemote runs again.
        this.connecting = false;
        this.uiLoader = (DataFile) GameAssets.getInstance().get(this.atlasHolder.layout);
        DataFile tempLoader = this.uiLoader;
        com.badlogic.gdx.graphics.g2d.ad atlas = this.mainTexture;
        this.buildLayout(tempLoader);
        tempLoader = this.uiLoader;
        // The second sparks effect gets its own copy of the background region, so the two effects
        // do not share one region object.
        this.sparkRegion = DataFile.copyRegion(this.backgroundRegion);
        com.badlogic.gdx.f.a.b.u mainTable = new com.badlogic.gdx.f.a.b.u();
        mainTable.a("gframe");
        AssetPaths.Distances.applyFrame(mainTable);
        com.badlogic.gdx.f.a.b.v contentGroup = new com.badlogic.gdx.f.a.b.v();
        mainTable.e(contentGroup);
        contentGroup.S().Q().g().l();
        contentGroup.Y();
        this.gameTable.e(mainTable).k().b();
        com.badlogic.gdx.f.a.b.f gusePortrait = this.uiLoader.createImage("gusebg", this.gametypeTexture);
        contentGroup.e(gusePortrait).l().g().h().b(gusePortrait.n()).a(gusePortrait.m()).i(gusePortrait.k()).h(gusePortrait.l());
        contentGroup.O();
        // Tapping the portrait logs an event and leaves for id 13 through BackgroundClickListener.
        gusePortrait.a(new BackgroundClickListener(this));
        com.badlogic.gdx.f.a.b.f railsMain = this.uiLoader.createImage("rails", atlas);
        contentGroup.e(railsMain).l().g().f().b(railsMain.n()).a(railsMain.m()).i(railsMain.k()).h(railsMain.l());
        contentGroup.O();
        com.badlogic.gdx.f.a.b.f railsBottom = this.uiLoader.createImage("rails_bot", atlas);
        railsBottom.w().x = 0.45F;
        contentGroup.e(railsBottom).k().i().j().b(railsBottom.n()).a(railsBottom.m());
        // Holds the coin and star groups as items 1 and 2. They play with a 0.5 argument at the
        // end of resize, after the menu buttons.
        this.fleetButtons = new ActionSequence();
        this.fleetButtons.setDelay(0.2F);
        this.fleetButtons.setEnterEffect(new ScaleInEffect(1.0F));
        this.fleetButtons.setPressEffect(new PressEffect());
        this.fleetButtons.setReleaseEffect(new ReleaseEffect());
        com.badlogic.gdx.f.a.b.v topGroup = new com.badlogic.gdx.f.a.b.v();
        topGroup.Y();
        mainTable.e(topGroup);
        // The image key cycles through three suffixes because the static counter is incremented
        // after use: builds 1 to 4 use suffixes 0, 1, 2, 0.
        com.badlogic.gdx.f.a.b.f fregateIcon = this.uiLoader.createImage("fregate" + fregateCounter++ % 3, this.gametypeTexture);
        topGroup.e(fregateIcon).l().g().h().b(fregateIcon.n()).a(fregateIcon.m()).i(fregateIcon.k()).h(fregateIcon.l()).a(2);
        topGroup.O();
        com.badlogic.gdx.f.a.b.v coinGroup = new com.badlogic.gdx.f.a.b.v();
        this.coinsTable = coinGroup;
        coinGroup.b(true);
        com.badlogic.gdx.f.a.b.f dollarIcon = this.uiLoader.createImage("coins", this.gametypeTexture);
        coinGroup.e(dollarIcon).g().h().i(dollarIcon.k()).h(dollarIcon.l()).a(dollarIcon.m()).b(dollarIcon.n());
        com.badlogic.gdx.f.a.b.g coinLabel = this.uiLoader.createLabel("coins_lbl");
        this.coinsLabel = coinLabel;
        // The coin label's height is kept and also given to the star group, so both counters get
        // the same height.
        float coinHeight = coinLabel.l();
        coinGroup.e(coinLabel).l().g().h().i(coinLabel.k());
        topGroup.e(coinGroup).k().c().g().h(coinHeight);
        this.fleetButtons.addItem(1, coinGroup, new CoinsBuyAction(this));
        com.badlogic.gdx.f.a.b.v starGroup = new com.badlogic.gdx.f.a.b.v();
        this.starsTable = starGroup;
        starGroup.b(true);
        com.badlogic.gdx.f.a.b.g starLabel = this.uiLoader.createLabel("stars_lbl");
        this.starsLabel = starLabel;
        starGroup.e(starLabel).l().g().j().k(starLabel.k()).h(starLabel.l());
        com.badlogic.gdx.f.a.b.f starIcon = this.uiLoader.createImage("star", FontSettings.instance.getAtlas());
        starGroup.e(starIcon).g().j().k(starIcon.k()).h(starIcon.l()).a(starIcon.m()).b(starIcon.n());
        topGroup.e(starGroup).k().c().g().h(coinHeight);
        this.fleetButtons.addItem(2, starGroup, new StarsBuyAction(this));
        // On the first build no player is selected yet, so the title for index 0 is used.
        String playerRank = ResourceTable.getInstance().getTitle(this.selectedPlayer == null ? 0 : this.selectedPlayer.rankIndex);
        com.badlogic.gdx.f.a.b.v cardGroup = new com.badlogic.gdx.f.a.b.v();
        cardGroup.Y();
        mainTable.e(cardGroup);
        this.playerCard = new OfficerWidget();
        this.playerCard.loadSkin();
        // The card starts with level 1 and the game version; selectPlayer replaces these with the
        // selected player's values.
        this.playerCard.setOfficer(playerRank, 1, GameBase.getInstance().version);
        com.badlogic.gdx.f.a.b.f guseIcon = this.playerCard.getGuseRegion();
        this.playerCardTitle = guseIcon;
        cardGroup.e(guseIcon).k().g().h().b(guseIcon.n()).a(guseIcon.m()).i(guseIcon.k()).h(guseIcon.l());
        guseIcon.a(new FaceTapListener(this));
        com.badlogic.gdx.f.a.b.u officerInfo = this.playerCard.getTable();
        cardGroup.e(officerInfo).k().g().j().i(officerInfo.k()).h(officerInfo.l()).a(officerInfo.m()).b(officerInfo.n());
        officerInfo.a(new FaceBuyAction(this));
        officerInfo.a(com.badlogic.gdx.f.a.l.enabled);
        officerInfo.b(true);
        com.badlogic.gdx.f.a.b.v menuGroup = new com.badlogic.gdx.f.a.b.v();
        menuGroup.Y();
        mainTable.e(menuGroup);
        menuGroup.S().Q().g().l();
        // Holds the four mode buttons as items 1 to 4. onStart and onStop rewind this sequence and
        // play it again.
        this.menuButtons = new ActionSequence();
        this.menuButtons.setEnterEffect(new SlideInEffect());
        this.menuButtons.setPressEffect(new PressEffect());
        this.menuButtons.setReleaseEffect(new ReleaseEffect());
        this.menuButtons.setDisabledEffect(new DisableEffect());
        this.menuButtons.setEnabledEffect(new EnableEffect());
        com.badlogic.gdx.f.a.b.g navyLbl = this.uiLoader.createLabel("navy_lbl");
        this.navyLabel = navyLbl;
        menuGroup.e(navyLbl).l().h().g().i(navyLbl.k()).h(navyLbl.l());
        menuGroup.O();
        com.badlogic.gdx.f.a.b.g rankLbl = this.uiLoader.createLabel("rank_lbl");
        this.rankLabel = rankLbl;
        menuGroup.e(rankLbl).h().g().i(rankLbl.k()).h(rankLbl.l()).l().c().k(rankLbl.k() / 2.0F);
        menuGroup.O();
        com.badlogic.gdx.f.a.b.v userButton = this.uiLoader.createButton("but_user", FontSettings.instance.getAtlas());
        menuGroup.e(userButton).h().l().i(userButton.k()).g().h(userButton.l());
        userButton.a(new PlayersListAction(this, userButton));
        // The button from createButton is cast to LabeledButton; if it is any other type, the cast
        // throws ClassCastException.
        LabeledButton profileButton = (LabeledButton) userButton;
        this.nameLabel = profileButton.getLabel();
        this.nameLabel.a(1);
        userButton.a(ActionFactory.loop(com.badlogic.gdx.f.a.a.a_2.a(ActionFactory.highlight),
                com.badlogic.gdx.f.a.a.a_2.a(1.4F), com.badlogic.gdx.f.a.a.a_2.b(1.0F, 0.6F)));
        menuGroup.O();
        com.badlogic.gdx.graphics.g2d.ad buttonsTexture = mainTexture;
        tempLoader = this.uiLoader;

        com.badlogic.gdx.f.a.b.v andButton = (com.badlogic.gdx.f.a.b.v) DataFile.addCentered(menuGroup, this.uiLoader.createButton("but_and", buttonsTexture));
        andButton.b(true);
        this.menuButtons.addItem(1, andButton, new AndroidAction(this));
        menuGroup.O();
        tempLoader = this.uiLoader;

        com.badlogic.gdx.f.a.b.v btButton = (com.badlogic.gdx.f.a.b.v) DataFile.addCentered(menuGroup, this.uiLoader.createButton("but_bt", buttonsTexture));
        btButton.b(true);
        this.menuButtons.addItem(2, btButton, new BluetoothAction(this));
        menuGroup.O();
        tempLoader = this.uiLoader;

        com.badlogic.gdx.f.a.b.v webButton = (com.badlogic.gdx.f.a.b.v) DataFile.addCentered(menuGroup, this.uiLoader.createButton("but_web", buttonsTexture));
        webButton.b(true);
        this.menuButtons.addItem(3, webButton, new WebAction(this));
        menuGroup.O();
        tempLoader = this.uiLoader;

        com.badlogic.gdx.f.a.b.v passButton = (com.badlogic.gdx.f.a.b.v) DataFile.addCentered(menuGroup, this.uiLoader.createButton("but_pass", buttonsTexture));
        passButton.b(true);
        this.menuButtons.addItem(4, passButton, new HotseatButtonListener(this));
        // Hook for subclasses; the base version is empty.
        this.setupHotseatButton(passButton);
        this.rankIcons = new CounterActionProvider();
        this.helperPanel = new PulseActionProvider();
        // Both effects are created here but only started by SparksUpdateTask, which selectPlayer
        // posts after a coin change.
        this.sparksEffect = this.uiLoader.createSparks("sparks", this.backgroundRegion, FontSettings.instance.getAtlas());
        this.sparksEffect2 = this.uiLoader.createSparks("sparks2", this.sparkRegion, FontSettings.instance.getAtlas());
        // This must follow the creation of all labels and of the card, because selectPlayer writes
        // to them; the value stored in gameState decides which player is shown.
        this.selectPlayer(this.gameState.playerName);
        GameBase.getInstance().runLater(new StopMusicTask(this));
        // Called again at the end of resize; each call cancels the earlier pending run, so only
        // one idle run is pending.
        this.scheduleIdle();
        OfficerWidget.startAnimation();
        // laid out first, so the buttons' places that rewind() goes back to are the real ones
        this.refreshLayout();
        // The sequence is prepared after refreshLayout, then the menu buttons play with a 1.0
        // argument and the counters with 0.5.
        this.menuButtons.prepare();
        this.menuButtons.play(1.0F);
        this.fleetButtons.play(0.5F);
        PlatformBridge serviceStub = PlatformBridge.getInstance();
        // The handle returned from posting DisconnectTask is later given messages or dismissed by
        // hideProgress, showMessage, setBusy, showError, onDisconnect and dispose.
        this.statusIndicator = serviceStub.post(new DisconnectTask(this));
        // The shake amount is 0.08 times the value m() returns for the card's table, so it scales
        // with that table.
        this.shipMover = new ShakeActionProvider(this.playerCard.getTable().m() * 0.08F);
        // screenActive must be set before sendStatus, because sendStatus does nothing while the
        // screen is inactive.
        this.screenActive = true;
        this.sendStatus(true);
        this.scheduleIdle();
    }

    // Refreshes the labels and the officer card for the given player name
    private void selectPlayer(String playerUid) {
        // The previous selection is kept so that a switch to a different player can be detected
        // below.
        Rank peer = this.selectedPlayer;
        // Before resize has built the labels, nameLabel is null and the whole refresh is skipped.
        if (this.nameLabel != null) {
            // An empty name clears the label and selects a new Rank built from that same empty or
            // null name, not a registry entry.
            if (StringUtils.isEmpty(playerUid)) {
                this.nameLabel.a((CharSequence) "");
                this.selectedPlayer = new Rank(playerUid);
            } else {
                // The registry lookup can return null; the label then shows an empty string and
                // the null branch below is used.
                this.selectedPlayer = (Rank) UserRegistry.getInstance3().findByName(playerUid);
                this.nameLabel.a((CharSequence) (this.selectedPlayer == null ? "" : this.selectedPlayer.name));
            }

            // The name is stored even when the lookup failed, so validatePlayerName checks this
            // stored name and not whether a player was found.
            this.gameState.playerName = playerUid;
            // gameState is reset only when there was an earlier selection and the new one is a
            // different object; the first selection never resets.
            if (peer != null && peer != this.selectedPlayer) {
                this.gameState.reset();
            }

            // With no player found, the card falls back to the title at index 0 and level 1, and
            // the labels keep their old text.
            if (this.selectedPlayer == null) {
                this.playerCard.setOfficer(ResourceTable.getInstance().getTitle(0), 1, GameBase.getInstance().version);
                this.playerCardTitle.a(this.playerCard.getGuseDrawable());
            } else {
                String title = ResourceTable.getInstance().getTitle(this.selectedPlayer.rankIndex);
                this.rankLabel.a((CharSequence) this.selectedPlayer.getRankTitle());
                this.navyLabel.a((CharSequence) ResourceTable.getInstance().getDescription(this.selectedPlayer.rankIndex));
                int _rank = this.selectedPlayer.getCoins();
                // If the coin count equals currentRank, it is shown as plain text. Otherwise the
                // label first shows currentRank and then gets a counter action towards the new
                // count: with currentRank 0 and 250 coins, it shows 0 and counts up to 250.
                if (_rank == this.currentRank) {
                    this.coinsLabel.a((CharSequence) Integer.toString(_rank));
                } else {
                    // Start from the last shown value and animate towards the new one
                    this.coinsLabel.a((CharSequence) Integer.toString(this.currentRank));
                    this.coinsLabel.a(this.rankIcons.forValue(_rank));
                    // Sparks start 1200 ms later, only for the player's own profile and only when
                    // effects are enabled in the options.
                    if (this.selectedPlayer.isOwnProfile() && GameBase.getInstance().getOptions().isEffectsOn()) {
                        AssetPaths.Distances.postDelayed(this.bannerRefreshTask, 1200L);
                    }
                }

                this.starsLabel.a((CharSequence) this.selectedPlayer.getStarsText());

                this.playerCard.setOfficer(title, this.selectedPlayer.getLevel(), this.selectedPlayer.getVersion());
                this.playerCardTitle.a(this.playerCard.getGuseDrawable());
            }

            // The star table is updated after its label text changes, and m() of the table is
            // passed back into f().
            this.starsTable.X();
            this.starsTable.f(this.starsTable.m());
        }
    }

    @Override
    public final void dispose() {
        super.dispose();
        AssetService service = GameAssets.getInstance();
        // These four handles are the ones onLeave loads; the screen-specific effects and widgets
        // are released after them.
        service.unload(this.atlasHolder.mainMenuAtlas);
        service.unload(this.atlasHolder.layout);
        service.unload(this.atlasHolder.gametypeAtlas);
        service.unload(this.atlasHolder.starTexture);
        this.menuButtons.dispose();

        this.menuButtons = null;
        this.statusIndicator.dismiss();
        this.statusIndicator = null;
        if (this.playerCard != null) {
            this.playerCard.dispose();
            this.playerCard = null;
        }

        // Clearing these references also makes SparksUpdateTask skip its starts, because it checks
        // backgroundRegion and sparkRegion for null.
        this.nameLabel = null;
        this.rankLabel = null;
        this.navyLabel = null;
        this.starsLabel = null;
        this.coinsLabel = null;
        this.uiLoader = null;
        this.backgroundRegion = null;
        this.sparksEffect = null;
        this.sparkRegion = null;
        this.sparksEffect2 = null;
    }

    @Override
    public final void onLeave() {
        super.onLeave();
        AssetService assets = GameAssets.getInstance();
        // New handles are loaded on leave and replace the old ones in atlasHolder, which the next
        // loadAssets reads.
        this.atlasHolder.gametypeAtlas = assets.loadAtlas("gametype-atlas/atlas");
        this.atlasHolder.mainMenuAtlas = assets.loadAtlas("mainmenu-atlas/atlas");
        this.atlasHolder.officerAtlas = assets.loadAtlas("ruofficer-atlas/atlas");
        this.atlasHolder.layout = assets.loadLayout("gametype");
        this.atlasHolder.starTexture = assets.loadTexture("star2");
    }

    @Override
    public final void onEnterState(ScreenState state) {
        super.onEnterState(state);
    }

    @Override
    public final void onUpdate(float delta) {
        super.onUpdate(delta);
    }

    protected final void openProfile() {
        // The dialog reports the chosen user back through onUserSelected, because this screen
        // registers itself as its listener.
        ChooseUserDialog chooseUserDialog = new ChooseUserDialog(this.gametypeTexture);
        chooseUserDialog.setUserSelectListener(this);
        chooseUserDialog.show();
    }

    /**
     * Leaves for id 7 only when the stored player name is not empty; otherwise validatePlayerName
     * has already shown an alert.
     */
    protected final boolean checkNameReady() {
        if (!this.validatePlayerName()) {
            return false;
        } else {
            this.navigator.leaveScreen(7);
            return true;
        }
    }

    protected final void startGame() {
        // selectedPlayer must not be null here, or reading its name throws NullPointerException.
        this.gameState.playerName = this.selectedPlayer.name;
        this.gameState.primaryView = AndroidPlayer.getInstance().withProfile(AndroidPlayer.getProfile());
        // The opponent name is taken from the version of the view just created, and the roster is
        // then set to mode 0.
        this.gameState.opponentName = this.gameState.primaryView.getVersion();
        this.gameState.shipRoster.setMode(0);
        this.runWithFadeOut(new ShowPlayTask(this));
    }

    protected final boolean canStart() {
        return this.validatePlayerName();
    }

    protected final void joinRemote() {
        // Setting this flag lets showError and showPlayerTurn react while the remote game is being
        // set up.
        this.connecting = true;
        Screen viewScreen = RendererFactory.getInstance()
                .createScreen();
        // This screen is registered as the Screen's listener, so the Listener callbacks in this
        // class (onChanged, onStart, onStop) are its receivers.
        viewScreen.setListener(this);

        this.gameState.playerName = this.selectedPlayer.name;
        // Remote joins use roster mode 1; startGame uses 0 and retryLogin uses 2.
        this.gameState.shipRoster.setMode(1);
        viewScreen.setTitle(this.gameState.playerName);
        viewScreen.getCount();
    }

    @Override
    public final void onChanged(Object any, boolean isHost) {
        // The view is built for the player found under the stored name, and is then given the
        // roster and this screen as its callbacks before startMatch and start.
        this.gameState.primaryView = RendererFactory.getInstance().createView(any, isHost, (Rank) UserRegistry.getInstance3().findByName(this.gameState.playerName));
        this.gameState.primaryView.setBoard(this.gameState.shipRoster);
        this.gameState.primaryView.setViews(this);
        this.gameState.primaryView.startMatch();
        this.gameState.primaryView.start();
        // The waiting indicator shown here is hidden again in setBusy.
        AssetPaths.Distances.showWaiting();
    }

    @Override
    public final void onStart() {
        // Rewinds the buttons to the places recorded after the last layout and plays them again
        // with a short 0.1 argument.
        this.menuButtons.rewind();
        this.menuButtons.play(0.1F);
    }

    @Override
    public final void onStop() {
        this.menuButtons.rewind();
        this.menuButtons.play(0.1F);
    }

    /**
     * There are three outcomes: an empty name gives false with the name alert; a network error
     * gives false with the no-connection alert; otherwise the selected ship is cleared, the screen
     * leaves for id 7, and the method returns true.
     */
    protected final boolean checkConnectionStart() {
        boolean ready = false;
        if (this.validatePlayerName()) {
            if (NetworkState.getInstance().getErrorMessage() != null) {
                Alerts.show(1, "remNoInternetConn", false);
            } else {
                this.gameState.selectedShip = null;
                this.navigator.leaveScreen(7);
                ready = true;
            }
        }
        return ready;
    }

    protected final void retryLogin() {
        // If NetworkState has an error, that error message is shown and the menu fades out to id
        // 12.
        String error = NetworkState.getInstance().getErrorMessage();
        if (error != null) {
            Alerts.show(1, error, true);
            this.runWithFadeOut(new ErrorDismissTask(this));
        } else {
            this.gameState.playerName = this.selectedPlayer.name;
            // Otherwise a RemoteServerGame with roster mode 2 is created for the stored player,
            // gameState is saved, and the menu fades out to id 7.
            this.gameState.shipRoster.setMode(2);
            this.gameState.primaryView = new RemoteServerGame(GameBase.getInstance(),
                    (Rank) UserRegistry.getInstance3().findByName(this.gameState.playerName));
            this.gameState.primaryView.setBoard(this.gameState.shipRoster);
            this.gameState.primaryView.setViews(this);
            this.gameState.save();
            this.runWithFadeOut(new ClearStateTask(this));
        }
    }

    protected void setupHotseatButton(com.badlogic.gdx.f.a.b.v button) {}

    /**
     * HotseatButtonListener reads this to decide whether the fourth button is enabled; the base
     * class returns false.
     */
    protected boolean isHotseatAllowed() {
        return false;
    }

    protected void onHotseat() {}

    public final boolean validatePlayerName() {
        boolean valid = true;
        // Only the name stored in gameState is checked; an empty or null name shows the
        // errZeroPlayerName alert.
        if (StringUtils.isEmpty(this.gameState.playerName)) {
            Alerts.show(1, "errZeroPlayerName", true);
            valid = false;
        }
        return valid;
    }

    @Override
    public final void onUserSelected(PlayerRecord user) {
        // A NewUserEntry clears the selection, leaves for id 13 and fades out into
        // StarsGrantRunnable; any other record is selected and announced with sendStatus(true).
        if (user instanceof NewUserEntry) {
            this.selectPlayer("");
            this.navigator.leaveScreen(13);
            this.runWithFadeOut(new StarsGrantRunnable(this));
        } else {
            this.selectPlayer(user.name);
            this.sendStatus(true);
        }
    }

    @Override
    public final void hideProgress() {
        if (this.statusIndicator != null) {
            this.statusIndicator.setMessage("remConnected");
        }
        // gameState.primaryView must already exist here; it is told that the connection is up
        // after the status message is set.
        this.gameState.primaryView.onConnected();
    }

    @Override
    public final void showMessage(String message) {
        if (this.statusIndicator != null) {
            this.statusIndicator.setMessage(message);
        }
    }

    @Override
    public final void setBusy(boolean isBusy) {
        if (this.statusIndicator != null) {
            this.statusIndicator.dismiss();
        }
        // the wait for the rival that onChanged showed is over
        AssetPaths.Distances.hideWaiting();

        // Only when the current navigator id is 72 is the view detached from this screen and the
        // menu faded out into ConnectionClosedTask.
        if (this.navigator.getCurrentId() == 72) {
            this.gameState.primaryView.setViews((ViewCallbacks) null);
            this.runWithFadeOut(new ConnectionClosedTask(this));
        }

    }

    @Override
    public final boolean acceptsJson(JSONObject object) {
        boolean updated;
        try {
            String type = object.getString("type");
            if (type == null) {
                return false;
            }
            // The optional mdf sub-object and then the whole object are both passed to DataSync,
            // and their results are ORed. For example, mdf giving true and the whole object giving
            // false still leaves updated true.
            if (object.has("mdf")) {
                updated = DataSync.apply(object.getJSONObject("mdf"));
            } else {
                updated = false;
            }
            // A JSONException from onRivalRequest or from the second apply keeps whatever the mdf
            // step returned.
            try {
                if (type.equals("uask")) {
                    this.onRivalRequest(object);
                }
                updated |= DataSync.apply(object);
            } catch (JSONException e1) {
                // a malformed payload only skips this part of the update
            }
        } catch (JSONException e1) {
            // A missing type field or a broken mdf object ends up here and means nothing was
            // updated.
            updated = false;
        }
        // The card is refreshed only when data changed, a player is selected and the screen is
        // active; the method returns false on every path.
        if (updated && this.selectedPlayer != null && this.screenActive) {
            this.selectPlayer(this.selectedPlayer.name);
            AssetPaths.Distances.refresh();
        }
        return false;
    }

    @Override
    public final void showError(Exception error, String message) {
        if (this.statusIndicator != null) {
            this.statusIndicator.dismiss();
        }
        // Nothing happens unless a remote join is in progress. In that case the alert is shown for
        // any error, and a ConnectionLostException first tears the view down.
        if (this.connecting) {
            if (error instanceof ConnectionLostException) {
                RendererFactory.getInstance().createScreen().reset();
                this.gameState.primaryView.setViews((ViewCallbacks) null);
                this.gameState.primaryView.close();
                ScreenNavigator.setScreen(null);
                // From id 73 the menu goes to id 6; from any other id it goes to id 12.
                if (this.navigator.getCurrentId() == 73) {
                    this.navigator.leaveScreen(6);
                    this.navigator.navigateTo(6);
                } else {
                    this.navigator.leaveScreen(12);
                    this.navigator.navigateTo(12);
                }
            }
            Alerts.show(1, message, false);
        }
    }

    @Override
    public final void showPlayerTurn(PlayerRecord player, Notice serverMessage) {
        if (this.connecting) {
            // Turn notices are shown only while connecting, with type 0; showPlayerMessage below
            // always shows its message, with type 2 and a Notice of kind 8.
            Alerts.showForPlayer(0, player, serverMessage);
        }
    }

    @Override
    public final void showPlayerMessage(PlayerRecord player, String message) {
        Alerts.showForPlayer(2, player, new Notice(8, message));
    }

    @Override
    public final boolean isDismissed() {
        return false;
    }

    /**
     * Run through DisconnectTask. It dismisses the status indicator, detaches and closes the view,
     * clears the navigator's screen, and then leaves through canLeave.
     */
    final void onDisconnect() {
        this.statusIndicator.dismiss();
        this.gameState.primaryView.setViews((ViewCallbacks) null);
        this.gameState.primaryView.close();
        ScreenNavigator.setScreen(null);
        this.canLeave();
    }

    @Override
    public final boolean canLeave() {
        // Leaving is done here through a fade-out into Reward16Runnable, and the method always
        // returns false.
        this.navigator.leaveScreen(16);
        this.runWithFadeOut(new Reward16Runnable(this));
        return false;
    }

    @Override
    public final void onPause2() {
        // The false status is sent before screenActive is cleared, because sendStatus does nothing
        // once the screen is inactive.
        this.sendStatus(false);
        super.onPause2();
        this.screenActive = false;
        this.idleTimer.cancel();
    }

    @Override
    public final void onResume2() {
        super.onResume2();
        // The screen is marked active again before the status is sent, and the idle timer is
        // re-armed.
        this.screenActive = true;
        this.sendStatus(true);
        this.idleTimer.cancel();
        this.scheduleIdle();
    }

    final void scheduleIdle() {
        this.idleTimer.cancel();
        // A 12000 ms delay; ShipRefreshTask calls this again after each run, so while the menu
        // stays active the card shakes about every 12 seconds.
        Scheduler.shared.schedule(this.idleTimer, 12000L);
    }

    @Override
    protected final void sendStatus(boolean isAlive) {
        // A status marker is sent only when all of these hold: the screen is active, a player with
        // a non-empty name is selected, NetworkState has no error, and the player's coin count is
        // 0.
        if (this.screenActive && this.selectedPlayer != null && !StringUtils.isEmpty(this.selectedPlayer.name) && NetworkState.getInstance()
                .getErrorMessage() == null && this.selectedPlayer.getCoins() == 0) {
            this.gameState.playerName = this.selectedPlayer.name;
            this.sendMarker(isAlive);
        }
    }

    @Override
    public final void runWithFadeOut(Runnable disconnectTask) {
        // The screen is marked inactive and disconnected before the fade, so no status or JSON
        // refresh runs while the follow-up task is pending.
        this.screenActive = false;
        this.disconnect();
        super.runWithFadeOut(disconnectTask);
    }
}
