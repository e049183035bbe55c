/*
 * Post-game result screen offering a rematch. onLeave registers the atlas and data asset ids;
 * onCreate fetches the atlas and disposeStage unloads both. onResize rebuilds the whole layout
 * from the data skin: header and footer images, rematch and free-menu buttons, star rows, weapon
 * icons and counts, the rival's name, rank and points, the match time, and the local player's
 * games, wins and losses. Only after all of that does it clear the round and both boards. The
 * exits (finishResponse, canLeave and TapDebounceListener) each set turnFlags to 128, clear
 * selectedShip and call advanceFlow.
 */
package northern.captain.seabattle.rival;

import com.badlogic.gdx.graphics.g2d.ad;

import northern.captain.core.ActionProvider;
import northern.captain.core.ActionSequence;
import northern.captain.core.StringUtils;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameState;
import northern.captain.seabattle.chat.CoinsPanel;
import northern.captain.seabattle.chat.ScreenFactory;
import northern.captain.seabattle.chat.WidgetResources;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.scores.UserRegistry;
import northern.captain.seabattle.scores.Score;
import northern.captain.seabattle.screen.GameNavigator;
import northern.captain.seabattle.screen.ScreenState;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.actions.BlinkAction;
import northern.captain.seabattle.actions.ExitAction;
import northern.captain.seabattle.actions.PulseAction2;
import northern.captain.seabattle.actions.ScaleAction;
import northern.captain.seabattle.assets.AssetService;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.assets.GameAssets;
import northern.captain.seabattle.armory.BaseResult;
import northern.captain.seabattle.ui.style.FontSettings;

public class RematchScreen extends ResultScreenBase {

    /**
     * Panel built by ScreenFactory under the key "cns" and attached again on every resize.
     */
    protected CoinsPanel scene;
    /**
     * Atlas fetched in onCreate with assets.atlasId. It is set to null in disposeStage, so
     * onResize depends on onCreate having run since the last disposal.
     */
    protected ad atlas2;

    protected ActionSequence menuEffects;
    /**
     * Millisecond timestamp read by TapDebounceListener. onResize sets it to the current time, so
     * taps within 500 ms of building the layout are ignored.
     */
    long lastClickTime;

    protected GameState game2;
    protected com.badlogic.gdx.f.a.b.v freeMenuButton;
    protected com.badlogic.gdx.f.a.b.v rematchButton;
    /**
     * Holds the atlas and data ids. In this class they are assigned only in onLeave, then read by
     * onCreate, onResize and disposeStage.
     */
    protected BaseResult assets = new BaseResult();

    /* Display order of the six weapon slots */
    protected int[] slotOrder = {0, 1, 4, 2, 3, 5};
    /**
     * Indexed by display position, not by slot: entry i holds the icon for slot slotOrder[i].
     */
    protected com.badlogic.gdx.f.a.b.f[] weaponIcons = new com.badlogic.gdx.f.a.b.f[6];

    /**
     * True only in roster mode 2. Otherwise both the rematch and free-menu buttons get 0.5 instead
     * of 1.0 in w().x.
     */
    private boolean canRematch = true;

    public RematchScreen(final GameNavigator m, final GameState s) {
        super(m, s);
    }

    @Override
    public final void onCreate() {
        // The atlas is looked up after clear(), using the atlasId last stored by onLeave.
        AssetService am = GameAssets.getInstance();
        am.clear();

        atlas2 = (ad) am.get(assets.atlasId);
        super.onCreate();
        // Reads the state from the global game instance, not from the GameState passed to the
        // constructor.
        game2 = GameBase.getInstance()
                .getGameState();
    }

    @Override
    public final void onResize(int w, int h) {

        GameBase.getInstance()
                .applySettings();
        super.onResize(w, h);

        stage.d();

        lastClickTime = AssetPaths.nowMillis();

        AssetService am = GameAssets.getInstance();
        DataFile skin = (DataFile) am.get(assets.dataId);
        ad atlas = atlas2;

        buildLayout(skin);
        Rank myRank;

        // A missing local or remote player falls back to the registry entry for "--". The remote
        // fallback has no score, and a null score is then replaced by a new Score whose duration
        // text fills the time label.
        if (game2.shipRoster.getLocalPlayer() != null) {

            myRank = game2.shipRoster.getLocalPlayer()
                    .toRank();
        } else {

            myRank = (Rank) UserRegistry.getInstance3()
                    .getOrCreate("--");
        }

        Rank enemyRank;

        Score score;

        if (game2.shipRoster.getRemotePlayer() != null) {

            enemyRank = game2.shipRoster.getRemotePlayer()
                    .toRank();

            score = game2.shipRoster
                    .getRemotePlayer()
                    .getScore();

        } else {

            enemyRank = (Rank) UserRegistry.getInstance3()
                    .getOrCreate("--");
            score = null;
        }

        if (score == null) {
            score = new Score();
        }

        com.badlogic.gdx.f.a.b.v middle, vv;
        com.badlogic.gdx.f.a.b.g lbl;

        // grp stacks the screen's layers. endgame, top, middle, gm and vv are added to it in that
        // order.
        com.badlogic.gdx.f.a.b.u grp = new com.badlogic.gdx.f.a.b.u();
        grp.a("gframe");
        AssetPaths.Distances.apply(grp);

        com.badlogic.gdx.f.a.b.v endgame = new com.badlogic.gdx.f.a.b.v();
        grp.e(endgame);

        endgame.S()
                .Q()
                .g()
                .l();
        endgame.Y();

        gameTable.e(grp)
                .k()
                .b();

        // The "rip" image fills the endgame panel. Near the end of this method that panel gets the
        // TapDebounceListener.
        com.badlogic.gdx.f.a.b.f rip = skin.findImage("rip", atlas2);
        endgame.e(rip)
                .h()
                .i()
                .b(rip.n())
                .a(rip.m())
                .k()
                .j(rip.l());

        com.badlogic.gdx.f.a.b.v top = new com.badlogic.gdx.f.a.b.v();
        top.Q()
                .l().g()
                .h();
        top.Y();
        grp.e(top);

        middle = new com.badlogic.gdx.f.a.b.v();
        middle.Y();
        grp.e(middle);

        // Wave spacing is 0.2, with scale, pulse and blink providers for wave, enter and exit. The
        // armory button is the only item added, and updateWave(0.2F) at the end starts the
        // sequence.
        menuEffects = new ActionSequence();
        menuEffects.setWaveSpacing(0.2F);

        final ActionProvider menuStartScale = new ScaleAction(1.0F);
        menuEffects.setWaveAction(menuStartScale);

        final ActionProvider menuEnter = new PulseAction2();
        menuEffects.setEnterAction(menuEnter);

        final ActionProvider menuExit = new BlinkAction();
        menuEffects.setExitAction(menuExit);

        middle.S()
                .Q().g()
                .l();

        com.badlogic.gdx.f.a.b.v obj1 = new com
                .badlogic.gdx.f.a.b.v();

        com.badlogic.gdx.f.a.b.f img = skin.findImage(
                "header_left1",
                atlas2);
        obj1.e(img)
                .h()
                .g()
                .i(img.k())
                .a(img.m())
                .b(img.n());

        middle.e(obj1)
                .l()
                .h()
                .g()
                .h(img.l());

        img = skin.findImage("header_left2", atlas2);

        obj1.e(img)
                .h().g()
                .i(img.k())
                .h(img.l())
                .a(img.m())
                .b(img.n());

        img = skin.findImage("header_left3", atlas2);

        obj1.e(img).l().h().g().i(img
                .k())
                .h(img.l())
                .a(img.m())
                .b(img.n());

        middle.O();

        ad atlas3 = FontSettings.instance.getAtlas();

        com.badlogic.gdx.f.a.b.v gm = new com.badlogic.gdx.f.a.b.v();
        gm.Y();
        grp.e(gm);

        // canRematch is recomputed on every resize from the current roster mode, before either
        // button is styled.
        canRematch =
                game2.shipRoster.getMode() == 2;

        com.badlogic.gdx.f.a.b.v loc = new com.badlogic.gdx.f.a.b.v();

        rematchButton = skin.findButton(
                "but_rematch",
                atlas2);

        rematchButton.w().x =
                canRematch ? 1.0F : 0.5F;

        final ActionProvider rematchScale = new ScaleAction(0.95F);
        // The rematch button's scale action is created with 0.7F; the free-menu button's uses
        // 1.0F.
        rematchButton.a(rematchScale.create(0.7F));

        rematchButton.b(true);
        loc.e(rematchButton).l().g().h().i(rematchButton.k());
        gm.e(loc).g().l().b().h(rematchButton.l());
        // Listeners are attached after styling. Touch-down on either button reaches onRematch or
        // openFreeMenu whatever canRematch is.
        rematchButton.a(new RematchListener(this));

        freeMenuButton = skin.findButton(
                "but_fmenu",
                atlas2);

        freeMenuButton.w().x =
                canRematch ? 1.0F : 0.5F;

        freeMenuButton.b(true);

        final ActionProvider freeMenuScale = new ScaleAction(0.95F);

        freeMenuButton.a(freeMenuScale.create(1.0F));

        loc.e(freeMenuButton)
                .l().j().g()
                .k(freeMenuButton.k())
                .h(freeMenuButton.l());

        freeMenuButton.a(new FreeMenuListener(this));

        gm.O();

        com.badlogic.gdx.f.a.b.v stars = new com.badlogic.gdx.f.a.b.v();

        // Each star row adds three copies of the same image. The row cell then takes its sizes
        // from the last copy.
        img = skin.findImage("star", atlas3);
        stars.e(img)
                .l().j()
                .a(img.m())
                .b(img.n());

        img = skin.findImage("star", atlas3);
        stars.e(img).f()
                .a(img.m())
                .b(img.n());

        img = skin.findImage("star", atlas3);

        stars.e(img)
                .l().h()
                .a(img.m())
                .b(img.n());

        gm.e(stars).l().c()
                .h(img.l())
                .i(img.k())
                .g()
                .h();

        gm.O();

        // vv first holds the weapons table from the skin. It is reassigned to the info table
        // later, so the weapon icons must be added before that.
        vv = skin.findTable("info_weap_tbl", atlas3);
        gm.e(vv).l().c()
                .b(vv.n())
                .g().h(vv.l());

        gm.O();

        // Loops over display positions 0 to 5. For example, position 2 maps to slot 4, so it uses
        // image "info_wp4" and getWeaponCount(4). A count of 0 or less sets w().x to 0.5,
        // otherwise 1.0.
        for (int i = 0; i < 6; i++) {

            final int slot = slotOrder[i];

            weaponIcons[i] = skin.findImage(
                    "info_wp" + slot,
                    atlas2);

            int count = game2.getWeaponCount(slot);

            weaponIcons[i].w().x = count <= 0 ? 0.5F : 1.0F;

            vv.e(weaponIcons[i])
                    .g().h()
                    .a(weaponIcons[i].m())
                    .b(weaponIcons[i].n())
                    .i(weaponIcons[i].k())
                    .h(weaponIcons[i].l())
                    .j(weaponIcons[i].l());
        }

        vv.e(new com.badlogic.gdx.f.a.b.v()).l();

        com.badlogic.gdx.f.a.b.v bottomBlock = new com.badlogic.gdx.f.a.b.v();

        img = skin.findImage("star2", atlas3);
        bottomBlock.e(img)
                .l()
                .j()
                .a(img.m())
                .b(img.n());

        img = skin.findImage("star2", atlas3);
        bottomBlock.e(img)
                .f()
                .a(img.m())
                .b(img.n());

        img = skin.findImage("star2", atlas3);
        bottomBlock.e(img).l().h()
                .a(img.m())
                .b(img.n());

        gm.e(bottomBlock)
                .l().c()
                .h(img.l())
                .i(img.k()).g()
                .h();

        gm.O();

        // top is reused for the footer row, which holds the two footer images and is added to
        // middle.
        top = new com.badlogic.gdx.f.a.b.v();

        img = skin.findImage(
                "footer_left1",
                atlas2);
        top.e(img).h().i().i(img
                .k())
                .j(img.l())
                .a(img.m())
                .b(img.n());

        img = skin.findImage("footer_left2", atlas2);
        top.e(img).h().i()
                .i(img
                        .k())
                .j(img.l())
                .a(img.m())
                .b(img.n());

        middle.e(top)
                .i().k();

        // top is reassigned again, now to the armory icon button built from both atlases. Its
        // menuEffects item uses ArmoryListener, so a click ends the screen through finishResponse.
        top = skin
                .findIconButton(
                        "but_armory",
                        atlas2,
                        atlas3
                );
        gm.e(top)
                .h().k().i()
                .a(top.m())
                .b(top.n())
                .i(top.k())
                .j(top.l());

        top.b(true);

        menuEffects.addItem(2, top, new ArmoryListener(this));

        // Info table for the rival's details and the local player's statistics. It is the last
        // layer added to grp.
        vv = new com.badlogic.gdx.f.a.b.v();
        vv.Y();
        vv.a(com.badlogic.gdx.f.a.l.disabled);
        grp.e(vv);

        loc = new com.badlogic.gdx.f.a.b.v();

        lbl = skin.findLabel("rematch_lbl");
        loc.e(lbl).h()
                .g()
                .i(lbl.k())
                .h(lbl.l());

        lbl = skin.findLabel("winwin_lbl");
        loc.e(lbl)
                .f()
                .g()
                .h(lbl.l())
                .l()
                .c();

        lbl = skin.findLabel("friends_lbl");
        loc.e(lbl).j()
                .g().k(lbl.k())
                .h(lbl.l());

        vv.e(loc).l().c();
        vv.O();

        lbl = skin.findLabel("winner_name");
        // Winner name and rank label both come from enemyRank, which is the remote player or the
        // "--" fallback.
        lbl.a(enemyRank.name);
        vv.e(lbl)
                .l().c()
                .g().h(lbl.l());

        vv.O();

        lbl = skin.findLabel("winrank_lbl");
        lbl.a(enemyRank.getRankName());
        vv.e(lbl)
                .l()
                .c()
                .g()
                .h(lbl.l());

        vv.O();

        lbl = skin.findLabel("winstars_lbl");
        // Shows the local rank index plus one and the rival's points. For example, index 3 and 120
        // points give "+4 (120)".
        lbl.a("+" + (myRank.getRankIndex()
                + 1) + " (" + enemyRank.getPoints() + ")");
        vv.e(lbl)
                .l()
                .g().h(lbl.l())
                .h().i(lbl.k());

        vv.O();

        com.badlogic.gdx.f.a.b.v weap = new com.badlogic.gdx.f.a.b.v();

        lbl = skin.findLabel("weap_used_lbl");
        weap.e(lbl).h().i(lbl.k())
                .g().l();

        // Uses the same slotOrder as the icons. Label "info_l" plus the slot number shows that
        // slot's count; for example, position 1 shows slot 1's count in "info_l1".
        for (int i = 0; i < 6; i++) {

            final int slot = slotOrder[i];

            com.badlogic.gdx.f.a.b.g slotLabel = skin.findLabel("info_l" + slot);

            int value = game2.getWeaponCount(
                    slot
            );

            weap.e(slotLabel)
                    .g().j()
                    .a(slotLabel.m())
                    .k(slotLabel.k())
                    .h(slotLabel.l());

            slotLabel.a(Integer.toString(value));
        }

        // lbl still refers to "weap_used_lbl" here, because the loop assigns only slotLabel. The
        // cell height therefore comes from that label.
        vv.e(weap).l()
                .c().h().g().h(lbl.l());

        vv.O();

        gm = new com.badlogic.gdx.f.a.b.v();
        lbl = skin.findLabel("time_lbl");
        gm.e(lbl).j()
                .k(lbl.k());

        lbl = skin.findLabel("time_val");

        // With no remote score, this is the duration text of a new Score.
        lbl.a(score.getDurationText());

        gm.e(lbl).j().k(lbl.k());
        vv.e(gm)
                .l().j().g().h(lbl.l());

        vv.O();

        com.badlogic.gdx.f.a.b.g loser = skin.findLabel("looser");

        com.badlogic.gdx.f.a.b.v hh = new com.badlogic.gdx.f.a.b.v();

        hh.e(loser).k().b();

        vv.O();

        vv.e(hh)
                .l().b().g()
                .h()
                .i(loser.k())
                .h(loser.l());

        // The local player's name is shown through StringUtils.wrap with 10 as the second
        // argument.
        loser.a(StringUtils.wrap(
                myRank.name,
                10
        ));

        hh.b(true);

        // The exit provider is sized from 0.6 times gameTable.m(), read before refreshLayout. It
        // is applied to hh only after the layout refresh.
        final ActionProvider exitProvider = new ExitAction(gameTable.m() * 0.6F);

        vv.O();

        lbl = skin.findLabel("stars_val");
        vv.e(lbl)
                .g()
                .j().k(lbl.k())
                .h(lbl.l())
                .l().a(lbl.m());

        lbl.a(Integer.toString(
                myRank.getPoints()
        ));

        vv.O();

        gm = new com.badlogic.gdx.f.a.b.v();

        com.badlogic.gdx.f.a.b.g statLabel = skin.findLabel("games_lbl");
        gm.e(statLabel).g().j()
                .k(statLabel.k())
                .h(statLabel.l())
                .l().c();

        statLabel = skin.findLabel("games_val");

        gm.e(statLabel)
                .g().j()
                .k(statLabel.k())
                .h(statLabel.l())
                .a(statLabel.m());

        statLabel.a(Integer.toString(myRank.getGames()));
        gm.O();

        statLabel = skin.findLabel("win_lbl");
        gm.e(statLabel).g().j()
                .k(statLabel.k())
                .h(statLabel.l())
                .l()
                .c();

        statLabel = skin.findLabel("win_val");

        gm.e(statLabel)
                .g()
                .j()
                .k(statLabel.k())
                .h(statLabel.l())
                .a(statLabel.m());

        statLabel.a(Integer.toString(myRank.getWins()));
        gm.O();

        statLabel = skin.findLabel("lost_lbl");
        gm.e(statLabel)
                .g()
                .j()
                .k(statLabel.k())
                .h(statLabel.l()).l().c();
        statLabel = skin.findLabel("lost_val");
        gm.e(statLabel)
                .g()
                .j()
                .k(statLabel.k())
                .h(statLabel.l()).a(statLabel.m());

        // Losses are derived as games minus wins. For example, 12 games and 7 wins show 5.
        statLabel.a(Integer.toString(myRank.getGames() - myRank.getWins()));
        vv.e(gm).k()
                .c().g();
        // The whole endgame panel becomes the tap target that leaves the screen, subject to the
        // debounce.
        endgame.a(new TapDebounceListener(this));
        endgame.a(com.badlogic.gdx.f.a.l.enabled);

        // The panel gets the data skin and atlas2 (held in the local atlas), then is enabled,
        // hidden and shown in that order.
        scene = ScreenFactory.getInstance().createTutorial("cns");
        WidgetResources areas = new WidgetResources();
        areas.uiSkin = skin;
        areas.atlas = atlas;

        scene.attach(GameBase.getInstance(), areas);
        scene.setEnabled(true);
        scene.hide();
        scene.show();

        // hh is placed at half of statLabel's m() and n(). Those values are read after
        // refreshLayout and mainTable.X(). statLabel is "lost_val" at this point.
        refreshLayout();
        mainTable.X();

        float x = statLabel.m() / 2.0F;

        hh.d(x, statLabel.n() / 2.0F);

        hh.a(exitProvider.create(1.0F));

        // Clearing comes last, after every player, rank, score and weapon count has been read into
        // the widgets.
        game2.shipRoster.clearRound();
        game2.ownBoard = null;
        game2.opponentBoard = null;
        menuEffects.updateWave(0.2F);

    }

    /**
     * Exit path for the armory item: it marks turnFlags as 128, drops the selected ship, advances
     * the flow, then leaves with id 15.
     */
    protected void finishResponse() {

        game2.turnFlags = 128;
        game2.selectedShip = null;
        advanceFlow();
        navigator.leaveScreen(15);

    }

    /**
     * Unloads both asset ids after the base teardown, then drops the atlas and button references.
     */
    @Override
    public final void disposeStage() {

        super.disposeStage();

        AssetService am = GameAssets.getInstance();
        am.unload(assets.atlasId);
        am.unload(assets.dataId);

        // Skips the reset when it has already run or the layout was never built.
        if (menuEffects != null) {
            menuEffects.reset();
            menuEffects = null;
        }

        atlas2 = null;
        freeMenuButton = null;
        rematchButton = null;
    }

    /**
     * Called by FreeMenuListener on touch-down. It is empty here and not final, so subclasses can
     * supply the behaviour.
     */
    protected void openFreeMenu() {

    }

    /**
     * Called by RematchListener on touch-down. It is empty here and not final, so subclasses can
     * supply the behaviour.
     */
    protected void onRematch() {

    }

    /**
     * Stores fresh atlas and data ids after the base onLeave. onCreate, onResize and disposeStage
     * read these ids.
     */
    @Override
    public final void onLeave() {
        super.onLeave();
        assets.atlasId = GameAssets.getInstance()
                .registerAtlas(
                        "looser-atlas/atlas"
                );
        assets.dataId = GameAssets.getInstance()
                .registerData("looser");
    }

    @Override
    public final void onEnterState(ScreenState s) {
        super.onEnterState(s);

    }

    @Override
    public final void update(
            float dt
    ) {
        super.update(dt);
    }

    /**
     * Runs the same exit steps as finishResponse, but calls advanceFlow before setting the flags,
     * and returns the base result.
     */
    @Override
    public final boolean canLeave() {

        advanceFlow();
        game2.turnFlags = 128;
        game2.selectedShip = null;
        return super.canLeave();
    }
}
