/*
 * Builds and runs the post-game win screen. onLeave loads an atlas and a data file and stores
 * their handles in assets, and init fetches the atlas through them. buildUi lays out the medal,
 * the coin and star totals, the score lines and the coin and star changes, and wires up the click
 * listeners whose tasks reset the game and navigate on. It then finishes the game on the roster
 * and drops both boards. dispose unloads both handles, and subclasses can add content through
 * buildExtras.
 */
package northern.captain.seabattle.rival;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.u;
import com.badlogic.gdx.f.a.b.v;
import com.badlogic.gdx.graphics.g2d.ad;

import northern.captain.core.ActionProvider;
import northern.captain.core.StringUtils;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameState;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.scores.UserRegistry;
import northern.captain.seabattle.game.scores.FleetLog;
import northern.captain.seabattle.scores.Score;
import northern.captain.seabattle.scores.TopTenList;
import northern.captain.seabattle.screen.GameNavigator;
import northern.captain.seabattle.screen.ScreenState;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.actions.FadeInAction;
import northern.captain.seabattle.actions.RotateAction;
import northern.captain.seabattle.actions.WobbleAction;
import northern.captain.seabattle.actions.ZoomAction;
import northern.captain.seabattle.assets.AssetService;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.assets.GameAssets;
import northern.captain.seabattle.armory.BaseResult;
import northern.captain.seabattle.ui.style.FontSettings;

public class WinScreen extends ResultScreenBase {
    /**
     * The atlas is fetched in init from assets.atlasHandle. Most images come from it, except the
     * star, which uses the FontSettings atlas. It is set to null in dispose.
     */
    protected ad atlas;
	protected GameState gameState;
	/**
	 * In this class the handles are assigned only in onLeave. init, buildUi and dispose use
	 * whatever onLeave last stored.
	 */
	protected BaseResult assets = new BaseResult();
	
	public WinScreen(GameNavigator navigator, GameState state) {
		super(navigator, state);
	}
	
    @Override
    public final void init() {
        AssetService assetService = GameAssets.getInstance();
        assetService.clear();
        this.atlas = (ad) assetService.get(assets.atlasHandle);
        super.init();
        // gameState is assigned only after super.init returns. buildUi, canLeave and the click
        // tasks all read it.
        this.gameState = GameBase.getInstance().getState();
    }
	
    @Override
    public final void buildUi(int width, int height) {
    	GameBase.getInstance().applySettings();
        super.buildUi(width, height);
        this.stage.d();
        DataFile dataFile = (DataFile) GameAssets.getInstance().get(this.assets.dataHandle);
        ad currentAtlas = this.atlas;
        this.buildLayout(dataFile);
        Rank playerRank;
        Score score;
        // A missing first player falls back to the registry's "Unknown" rank and an empty Score. A
        // missing second player, or one whose getFactory returns null, also falls back to
        // "Unknown".
        if (this.gameState.shipRoster.getFirstPlayer() != null) {
            playerRank = this.gameState.shipRoster.getFirstPlayer().getFactory();
            score = this.gameState.shipRoster.getFirstPlayer().getScore();
        } else {
            playerRank = (Rank) UserRegistry.getInstance().find("Unknown");
            score = new Score();
        }
        Rank userRank = null;
        if (this.gameState.shipRoster.getSecondPlayer() != null) {
            userRank = this.gameState.shipRoster.getSecondPlayer().getFactory();
        }
        if (userRank == null) {
            userRank = (Rank) UserRegistry.getInstance().find("Unknown");
        }
        u frame = new u();
        frame.a("gframe");
        AssetPaths.Distances.decorate(frame);
        this.gameTable.e(frame).k().b();
        v medalTable = new v();
        frame.e(medalTable);
        medalTable.S().Q().g().k();
        medalTable.Y();
        v medalCell = new v();
        f medal;
        // A null rank and rankIndex 0 both pick "medal_us", 1 picks "medal_ru", and any other
        // index picks "medal_un".
        if (playerRank == null) {
            medal = dataFile.createImage("medal_us", this.atlas);
        } else {
            switch (playerRank.rankIndex) {
            case 0:
                medal = dataFile.createImage("medal_us", this.atlas);
                break;
            case 1:
                medal = dataFile.createImage("medal_ru", this.atlas);
                break;
            default:
                medal = dataFile.createImage("medal_un", this.atlas);
            }
        }

        medalTable.e(medalCell).l().f().g().h(medal.l());
        medalCell.e(medal).l().f().g().a(medal.m()).b(medal.n());
        medalCell.d(true);
        // The wobble and the rotation both use the medal's n() times 1.5. The wobble starts now,
        // while rotate is kept for ContinueClickListener.
        ActionProvider wobble = new WobbleAction(medal.n() * 3.0F / 2.0F);
        RotateAction rotate = new RotateAction(medal.n() * 3.0F / 2.0F);
        medal.a(wobble.create(0.4F));
        medalTable.O();
        f background = dataFile.createImage("win_bg_img", this.atlas);
        medalTable.e(background).k().i().j().a(background.m()).b(background.n());
        v statsTable = new v();
        statsTable.Y();
        frame.e(statsTable);
        statsTable.S().Q().g().l();
        v headerTable = new v();
        f headerLeft = dataFile.createImage("header_left1", this.atlas);
        headerTable.e(headerLeft).h().g().i(headerLeft.k()).a(headerLeft.m()).b(headerLeft.n());
        statsTable.e(headerTable).l().h().g().h(headerLeft.l());
        f headerPart = dataFile.createImage("header_left2", this.atlas);
        headerTable.e(headerPart).h().g().i(headerPart.k()).h(headerPart.l()).a(headerPart.m()).b(headerPart.n());
        headerPart = dataFile.createImage("header_left3", this.atlas);
        headerTable.e(headerPart).l().h().g().i(headerPart.k()).h(headerPart.l()).a(headerPart.m()).b(headerPart.n());
        statsTable.O();
        v coinsTable = new v();
        coinsTable.Q().l().c();
        g label = dataFile.createLabel("coins_lbl");
        statsTable.e(coinsTable).l().c().g().h(label.l());
        coinsTable.e(label).h().g().i(label.k());
        label = dataFile.createLabel("stars_lbl");
        coinsTable.e(label).j().g().k(label.k());
        coinsTable.O();
        label = dataFile.createLabel("coins_val");
        coinsTable.e(label).h().g().i(label.k());
        // Coins and stars print as "=" followed by the rank's value, or "=0" when the rank is
        // null.
        label.a((CharSequence) ("=" + (playerRank == null ? 0 : playerRank.getCoins())));
        label = dataFile.createLabel("stars_val");
        coinsTable.e(label).j().g().k(label.k());
        label.a((CharSequence) ("=" + (playerRank == null ? 0 : playerRank.getStars())));
        statsTable.O();
        v iconsTable = new v();
        f icon = dataFile.createImage("coin_img", this.atlas);
        v iconHolder = new v();
        iconHolder.e(icon).a(icon.m()).b(icon.n());
        iconHolder.d(icon.m() / 2.0F, icon.n() / 2.0F);
        iconHolder.b(true);
        iconsTable.e(iconHolder).g().h().a(icon.m()).b(icon.n()).i(icon.k()).h(icon.l()).l();
        // The coin's intro uses -360 with +m()*3.1 and the star's uses 360 with -m()*3.1; each
        // click listener spins the opposite way.
        iconHolder.a(new ZoomAction(-360.0F, icon.m() * 3.1F).create(0.8F));
        // The listener receives both the icon and its holder, and its click spin runs on the
        // holder.
        iconHolder.a(new CoinClickListener(this, icon, iconHolder));
        icon = dataFile.createImage("star", FontSettings.instance.getAtlas());
        iconHolder = new v();
        iconHolder.e(icon).a(icon.m()).b(icon.n());
        iconHolder.d(icon.m() / 2.0F, icon.n() / 2.0F);
        iconHolder.b(true);
        iconsTable.e(iconHolder).g().j().a(icon.m()).b(icon.n()).k(icon.k()).h(icon.l()).l();
        iconHolder.a(new ZoomAction(360.0F, -icon.m() * 3.1F).create(0.8F));
        iconHolder.a(new StarClickListener(this, icon, iconHolder));
        statsTable.e(iconsTable).g().h().l().c();
        statsTable.O();
        v scoreTable = new v();
        scoreTable.Q().l().h().c();
        g valueLabel = dataFile.createLabel("score_lbl");
        scoreTable.e(valueLabel);
        statsTable.e(scoreTable).g().h(valueLabel.l()).i(valueLabel.k()).k().b();
        valueLabel = dataFile.createLabel("score_val");
        valueLabel.a((CharSequence) Integer.toString(score.getScore()));
        scoreTable.e(valueLabel);
        valueLabel = dataFile.createLabel("top_lbl");
        scoreTable.e(valueLabel);
        valueLabel = dataFile.createLabel("top_val");
        TopTenList topList = this.gameState.shipRoster.getTopList();
        // The place is shown one-based, so last index 0 prints "#1" and 4 prints "#5". A null list
        // or index -1 prints "--".
        valueLabel.a((CharSequence) (topList != null && topList.getLastIndex() != -1 ? "#" + Integer.toString(topList.getLastIndex() + 1) : "--"));
        scoreTable.e(valueLabel).j().k(valueLabel.k());
        scoreTable.O();
        valueLabel = dataFile.createLabel("user_lbl");
        scoreTable.e(valueLabel);
        valueLabel = dataFile.createLabel("user_val");
        // The opponent line joins the second player's name and title and passes the result to
        // StringUtils.truncate with a limit of 24.
        valueLabel.a((CharSequence) StringUtils.truncate(userRank.name + ", " + userRank.getTitle(), 24));
        scoreTable.e(valueLabel).a(3);
        scoreTable.O();
        valueLabel = dataFile.createLabel("time_lbl");
        scoreTable.e(valueLabel);
        valueLabel = dataFile.createLabel("time_val");
        valueLabel.a((CharSequence) score.getFormattedTime());
        scoreTable.e(valueLabel);
        scoreTable.O();
        valueLabel = dataFile.createLabel("games_lbl");
        scoreTable.e(valueLabel);
        valueLabel = dataFile.createLabel("games_val");
        valueLabel.a((CharSequence) Integer.toString(playerRank.getGamesPlayed()));
        scoreTable.e(valueLabel);
        scoreTable.O();
        valueLabel = dataFile.createLabel("wins_lbl");
        scoreTable.e(valueLabel).g().h();
        valueLabel = dataFile.createLabel("wins_val");
        valueLabel.a((CharSequence) Integer.toString(playerRank.getWins()));
        scoreTable.e(valueLabel).k().g().h();
        // The continue listener is given the medal and the rotate action built above, and is
        // handed to medalTable rather than to the medal.
        medalTable.a(new ContinueClickListener(this, medal, rotate));
        medalTable.a(com.badlogic.gdx.f.a.l.enabled);
        v extrasTable = new v();
        extrasTable.Y();
        frame.e(extrasTable);
        // buildExtras is called after the section has been added to the frame, so the section sits
        // between the stats rows and the bottom rows.
        this.buildExtras(dataFile, extrasTable);
        extrasTable.O();
        v spacer = new v();
        extrasTable.e(spacer).m();
        v bottomTable = new v();
        bottomTable.Y();
        frame.e(bottomTable);
        valueLabel = dataFile.createLabel("rematch_lbl");
        bottomTable.e(valueLabel).l().c().i(valueLabel.k()).h(valueLabel.l()).g().h();
        valueLabel = dataFile.createLabel("friends_lbl");
        bottomTable.e(valueLabel).l().c().k(valueLabel.k()).h(valueLabel.l()).g().j();
        bottomTable.O();
        valueLabel = dataFile.createLabel("dcoins_val");
        bottomTable.e(valueLabel).l().c().i(valueLabel.k()).h(valueLabel.l()).g().h();
        FleetLog fleetLog = this.gameState.ownFleetLog;
        int coinDelta;
        // The coin change is the gain when isGain holds, otherwise the negated loss. Only positive
        // values get a "+": a gain of 5 prints "+5", a loss of 3 prints "-3", and 0 prints "0".
        if (fleetLog.isGain()) {
            coinDelta = fleetLog.getGain();
        } else {
            coinDelta = -fleetLog.getLoss();
        }

        valueLabel.a((CharSequence) (coinDelta > 0 ? "+" + coinDelta : Integer.toString(coinDelta)));
        valueLabel = dataFile.createLabel("dstars_val");
        bottomTable.e(valueLabel).l().c().k(valueLabel.k()).h(valueLabel.l()).g().j();
        // Stars gained always get a "+", so zero prints "+0"; a null rank prints "0".
        valueLabel.a((CharSequence) (playerRank == null ? "0" : "+" + playerRank.getStarsGained()));
        bottomTable.O();
        // The image choice here matches ScoreStatsTask: "achievement" pairs with showAchievements
        // and "crown" with showLeaderboard.
        f badge = dataFile.createImage(this.gameState.isReady ? "achievement" : "crown", this.atlas);
        bottomTable.e(badge).a(badge.m()).b(badge.n()).g().j().k(badge.k()).h(badge.l()).a(2).l();
        int points = score.getScore();
        // The flag is 0 only for roster mode 0 and 1 for every other mode, the same mapping
        // ContinueClickListener uses for screen 78.
        int modeFlag = this.gameState.shipRoster.getMode() == 0 ? 0 : 1;
        badge.a(new ScoreAnimListener(this, badge, modeFlag, points));
        bottomTable.O();
        bottomTable.e(new v()).m();
        bottomTable.a(new FadeInAction(0.8F).create(1.8F));
        this.refreshLayout();
        this.gameTable.X();
        // The game is finished on the roster and both boards are dropped only after every label
        // above has read the roster's players, score and top list.
        this.gameState.shipRoster.finishGame();
        this.gameState.ownBoard = null;
        this.gameState.opponentBoard = null;
        // The loading overlay is hidden 2000 ms later by HideLoaderTask, not when the build
        // finishes.
        AssetPaths.Distances.postDelayed(new HideLoaderTask(this), 2000L);
    }

    /**
     * Empty here; a subclass can fill the extras section it receives.
     */
    protected void buildExtras(DataFile dataFile, v section) {

    }

    protected void onExit() {

    }

    public void onEnter() {

    }

    @Override
    public void dispose() {
        super.dispose();
        AssetService assetService = GameAssets.getInstance();
        assetService.unload(this.assets.atlasHandle);
        assetService.unload(this.assets.dataHandle);
        this.atlas = null;
    }

    @Override
    public final void onLeave() {
        // After super.onLeave, the atlas and data file are loaded and their handles are kept for
        // the next init, buildUi and dispose.
        super.onLeave();
        this.assets.atlasHandle = GameAssets.getInstance().loadAtlas("win-atlas/atlas");
        this.assets.dataHandle = GameAssets.getInstance().loadData("winner");
    }

    @Override
    public final void onEnterState(ScreenState state) {
        super.onEnterState(state);
    }

    @Override
    public final void update(float delta) {
        super.update(delta);
    }
    
    @Override
    public final boolean canLeave() {
        // The next game is prepared and turnFlags and the selected ship are reset before
        // super.canLeave is asked, so these changes stay even when it returns false.
        this.advanceFlow();
        this.gameState.turnFlags = 128;
        this.gameState.selectedShip = null;
        return super.canLeave();
    }
}
