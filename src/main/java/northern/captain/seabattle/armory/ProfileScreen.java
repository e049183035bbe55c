/*
 * Profile screen that shows the current player's record, renames the player and applies profile
 * replies that arrive as JSON. layoutScreen rebuilds every widget from the "profile" data file and
 * two atlases and registers each button in the popups sequence. Each button gets a listener object
 * that calls back into this screen. It then passes game.playerName to selectProfile, which looks
 * the player up in the registry and fills the labels, officer panel, flag, fleet image and counts.
 * validateName and acceptsJson write changes back to the registry and save it. Widget fields are
 * only usable between layoutScreen and c(), which nulls them.
 */
package northern.captain.seabattle.armory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile editor screen. Assets are requested in onLeave, fetched in a(), used by layoutScreen and
 * unloaded in c().
 */
public class ProfileScreen
        extends northern.captain.seabattle.screen.ServerScreen {
    /**
     * Static, so it is shared by every ProfileScreen; each nextFleetName call advances it, and the
     * fleet picture keeps cycling across layouts and profile changes.
     */
    protected static int fleetIndex = 0;
    /**
     * Set in a() from the id that onLeave stored and nulled in c(); layoutScreen and selectProfile
     * draw from it, so they need a() to have run first.
     */
    public com.badlogic.gdx.graphics.g2d.ad gameTypeAtlas;
    /**
     * Source of the flag_N drawables that createFlag builds, of the flag button and of the fleet
     * dialog images.
     */
    protected com.badlogic.gdx.graphics.g2d.ad flagsAtlas;
    /**
     * A new sequence is made on each layoutScreen, and each tappable button is added to it with
     * its listener; c() resets it before dropping it.
     */
    protected northern.captain.core.ActionSequence popups;
    /**
     * The four labels are assigned in layoutScreen and written by selectProfile; c() nulls them,
     * and selectProfile checks only rankLabel and navyLabel for null.
     */
    protected com.badlogic.gdx.f.a.b.g rankLabel;
    protected com.badlogic.gdx.f.a.b.g navyLabel;
    protected com.badlogic.gdx.f.a.b.g starsLabel;
    protected com.badlogic.gdx.f.a.b.g coinsLabel;
    /**
     * Fetched in layoutScreen through assets.profileId; createFlag and selectProfile read
     * drawables from it, so neither may run after c() has cleared it.
     */
    public northern.captain.seabattle.assets.DataFile layout;
    protected OfficerWidget officerPanel;
    /**
     * The Rank on display; selectProfile or an import reply may replace it. validateName and the
     * "uexpres" branch of acceptsJson read it without a null check, so it must be set by then.
     */
    protected northern.captain.seabattle.game.Rank profile;
    protected northern.captain.seabattle.ui.actions.NameField nameInput;
    protected northern.captain.seabattle.ui.widgets.IconButton flagButton;
    protected northern.captain.seabattle.ui.actions.ScrollList armoryPanel;
    protected com.badlogic.gdx.f.a.b.f fleetImage;
    /**
     * Carries the three asset ids from onLeave, which requests them, to a() and layoutScreen,
     * which fetch them, and c(), which unloads them.
     */
    protected ArmoryState assets = new ArmoryState();
    /**
     * Rebuilt by selectProfile: it is cleared, then fillShipList appends one leading entry and six
     * per-item entries, seven in all.
     */
    public List counts = new ArrayList();

    protected northern.captain.seabattle.actions.ListAdapter dialog2 = null;


    public ProfileScreen(final northern.captain.seabattle.screen.GameNavigator navigator, final northern.captain.seabattle.GameState gs) {
        super(navigator, gs);
    }

    /**
     * Reads both atlases with the ids onLeave stored, so onLeave must run first; the profile data
     * file is read later, in layoutScreen. The fields are set before super.a() runs.
     */
    @Override
    public final void a() {
        final northern.captain.seabattle.assets.AssetService manager = northern.captain.seabattle.assets.GameAssets.getInstance();
        manager.clear();
        gameTypeAtlas = (com.badlogic.gdx.graphics.g2d.ad) manager.get(assets.gameTypeAtlasId);
        flagsAtlas = (com.badlogic.gdx.graphics.g2d.ad) manager.get(assets.slotIndex);
        super.a();
    }

    /**
     * Runs the superclass c() first, then unloads all three assets from onLeave, resets popups and
     * disposes the officer widget. Every field that points into the unloaded atlases or data is
     * then nulled, so selectProfile and createFlag need a fresh layoutScreen before they are used
     * again. profile, nameInput and counts are kept.
     */
    @Override
    public final void c() {
        super.c();
        final northern.captain.seabattle.assets.AssetService manager = northern.captain.seabattle.assets.GameAssets.getInstance();
        manager.unload(assets.gameTypeAtlasId);
        manager.unload(assets.slotIndex);
        manager.unload(assets.profileId);
        if (popups != null) {
            popups.reset();
            popups = null;
        }
        if (officerPanel != null) {
            officerPanel.dispose();
            officerPanel = null;
        }

        rankLabel = null;
        navyLabel = null;
        starsLabel = null;
        coinsLabel = null;

        // clean links to disposed atlases or data objects
        flagButton = null;
        layout = null;
        gameTypeAtlas = null;
        flagsAtlas = null;
        armoryPanel = null;
        fleetImage = null;
    }

    /**
     * Each call requests the three assets again and overwrites the stored ids, and c() later
     * unloads by those ids.
     */
    @Override
    public final void onLeave() {
        super.onLeave();
        // Stores asset ids in assets; a() and layoutScreen read them back.
        assets.gameTypeAtlasId = northern.captain.seabattle.assets.GameAssets.getInstance().loadAtlas("gametype-atlas/atlas");
        assets.slotIndex = northern.captain.seabattle.assets.GameAssets.getInstance().loadAtlas("flags-atlas/atlas");
        assets.profileId = northern.captain.seabattle.assets.GameAssets.getInstance().loadData("profile");
    }

    /**
     * Switches the shown profile to name and refreshes every widget bound to it. An empty name
     * clears the input and makes a fresh Rank that is not taken from the registry. Any other name
     * must be found by findPlayer, because its result is dereferenced at once. game.playerName
     * takes name as given, and counts is emptied so that fillShipList does not append to old
     * entries. It requires layoutScreen to have built the coins and stars labels, officer panel,
     * flag button and fleet image.
     */
    private void selectProfile(String name) {
        northern.captain.seabattle.game.Rank prev = profile;

        if (northern.captain.core.StringUtils.isEmpty(name)) {
            nameInput.b("");

            profile = new northern.captain.seabattle.game.Rank(name);
        } else {
            profile = (northern.captain.seabattle.game.Rank) northern.captain.seabattle.scores.UserRegistry.getInstance3().findPlayer(name);
            nameInput.b(profile.name);
        }

        game.playerName = name;

        counts.clear();

        if (profile != null) {
            // The title is looked up by the profile's rank index and shown on the officer panel
            // together with the level.
            String title = northern.captain.seabattle.ResourceTable.getInstance().getTitle(profile.rankIndex);

            if (rankLabel != null) {
                rankLabel.a((CharSequence) profile.getRankName());
            }

            if (navyLabel != null) {
                navyLabel.a((CharSequence) northern.captain.seabattle.ResourceTable.getInstance().getDescription(profile.rankIndex));
            }

            // The coin count is shown as plain decimal text, e.g. 1250 becomes "1250".
            coinsLabel.a((CharSequence) Integer.toString(profile.getCoins()));
            starsLabel.a((CharSequence) profile.getProgressText());

            // Replaces the level-1 placeholder that layoutScreen set with the profile's real
            // level.
            officerPanel.setOfficer(title, profile.getLevel(), northern.captain.seabattle.GameBase.getInstance().version);

            // createFlag falls back to flag_0 when the rank index is at or past the number of
            // titles.
            flagButton.Z().a(createFlag(profile.rankIndex));

            fillShipList(profile);
        } else {
            officerPanel.setOfficer(northern.captain.seabattle.ResourceTable.getInstance().getTitle(0), 1, northern.captain.seabattle.GameBase.getInstance().version);
            flagButton.Z().a(createFlag(0));
        }


        if (armoryPanel != null) {
            armoryPanel.aa();
        }

        // Each selection takes the next fleet name, so the picture changes even when the same
        // profile is picked again.
        fleetImage.a(layout.getDrawable(nextFleetName(), gameTypeAtlas));
    }

    /**
     * Appends and never clears, so callers must empty counts first, as selectProfile does. The
     * first entry gets slotA = -(500 / 25) = -20 and leaves slotB and slotC at their defaults.
     * Items 0 to 5 then get slotA -1 to -6 with that item's count and level; e.g. item 2 gives
     * slotA -3.
     */
    protected void fillShipList(northern.captain.seabattle.game.Rank profile) {
        ArmoryCounts count;

        count = new ArmoryCounts();
        count.slotA = -(500 / 25);
        counts.add(count);

        for (int i = 0; i < 6; i++) {
            count = new ArmoryCounts();
            count.slotA = -(i + 1);
            count.slotB = profile.getItemCount(i);
            count.slotC = profile.getItemLevel(i);
            counts.add(count);
        }
    }

    /**
     * Builds the flag_N name from the rank. An index at or past the titles length becomes 0: with
     * 10 titles, rank 12 gives flag_0 and rank 4 gives flag_4. Only the upper bound is checked. It
     * reads layout and flagsAtlas, so the layout must already be built.
     */
    protected final com.badlogic.gdx.f.a.c.d createFlag(int rankIndex) {
        rankIndex = rankIndex >= northern.captain.seabattle.ResourceTable.getInstance().getTitles().length ?
            0 : rankIndex;
        final String text = "flag_" + rankIndex;
        final com.badlogic.gdx.f.a.c.d flag = layout.getDrawable(text, flagsAtlas);

        return flag;
    }


    /**
     * % binds tighter than +, so the suffix is the remainder alone: fleetIndex 0, 1, 2, 3 yields
     * fregate0, fregate1, fregate2, fregate0. The counter goes up by one per call.
     */
    protected static String nextFleetName() {
        return "fregate" + (fleetIndex++) % 3;
    }

    /**
     * Rebuilds the whole screen from the data file fetched by assets.profileId. It makes a fresh
     * popups sequence and fills the officer, right, fleet and button tables inside the gframe
     * group. Only after every widget exists does it call selectProfile to fill them, then
     * finishLayout, the officer animation and popups.updateWave. It needs a() to have set
     * gameTypeAtlas and flagsAtlas.
     */
    @Override
    public final void layoutScreen(final int width, final int height) {
        super.layoutScreen(width, height);


        // The stage is cleared, because the whole layout is rebuilt on every resize; the dialog
        // layers go back on it.
        stage.d();
        northern.captain.seabattle.ui.AssetPaths.Distances.attach(stage);

        layout = (northern.captain.seabattle.assets.DataFile) northern.captain.seabattle.assets.GameAssets.getInstance().get(assets.profileId);

        northern.captain.seabattle.assets.DataFile data = layout;
        final com.badlogic.gdx.graphics.g2d.ad gtAtlas = gameTypeAtlas;

        initLayout(data);

        final com.badlogic.gdx.f.a.b.u group = new com.badlogic.gdx.f.a.b.u();
        group.a("gframe");
        northern.captain.seabattle.ui.AssetPaths.Distances.applyFrame(group);

        // Wave spacing 0.2 matches the 0.2 passed to updateWave at the end of this method; each
        // addItem below pairs a button with its listener.
        popups = new northern.captain.core.ActionSequence();
        popups.setWaveSpacing(0.2F);
        popups.setWaveAction(new northern.captain.seabattle.actions.ScaleAction(1.0F));
        popups.setEnterAction(new northern.captain.seabattle.actions.PulseAction2());
        popups.setExitAction(new northern.captain.seabattle.actions.BlinkAction());

        // The profile is looked up here so that the officer title matches its rank, or rank 0 when
        // no player is set; selectProfile looks it up again and fills everything else.
        if (!northern.captain.core.StringUtils.isEmpty(game.playerName)) {
            profile = (northern.captain.seabattle.game.Rank) northern.captain.seabattle.scores.UserRegistry.getInstance3().findPlayer(game.playerName);
        }

        com.badlogic.gdx.f.a.b.v comp5 = new com.badlogic.gdx.f.a.b.v();
        comp5.Y();
        group.e(comp5);

        String title = northern.captain.seabattle.ResourceTable.getInstance().getTitle(profile == null ? 0 : profile.rankIndex);
        officerPanel = new OfficerWidget();
        officerPanel.create();
        // Level 1 is a placeholder that selectProfile overwrites with the profile's level.
        officerPanel.setOfficer(title, 1, northern.captain.seabattle.GameBase.getInstance().version);

        com.badlogic.gdx.f.a.b.u comp6 = officerPanel.getTable();


        final com.badlogic.gdx.f.a.b.v comp7 = data.getTable("officerT", null);

        comp5.e(comp6).k()
             .g().j()
             .i(comp7.k())
             .h(comp7.l())
             .a(comp6.m())
             .b(comp6.n());

        comp5.O();

        com.badlogic.gdx.f.a.b.v comp8 = new com.badlogic.gdx.f.a.b.v();

        final com.badlogic.gdx.f.a.b.f comp9 = data.getImage("footer_left1", gtAtlas);
        comp8.e(comp9).h()
             .i()
             .i(comp9.k())
             .j(comp9.l())
             .a(comp9.m())
             .b(comp9.n());

        final com.badlogic.gdx.f.a.b.f comp10 = data.getImage("footer_left2", gtAtlas);
        comp8.e(comp10).h()
             .i()
             .i(comp10.k())
             .j(comp10.l())
             .a(comp10.m())
             .b(comp10.n());

        final com.badlogic.gdx.f.a.b.f comp11 = data.getImage("footer_left3", gtAtlas);
        comp8.e(comp11).l()
             .h()
             .i()
             .i(comp11.k())
             .j(comp11.l())
             .a(comp11.m())
             .b(comp11.n());

        comp5.e(comp8).l().b();

        final com.badlogic.gdx.graphics.g2d.ad gsAtlas = northern.captain.seabattle.ui.style.FontSettings.instance.getAtlas();

        final com.badlogic.gdx.f.a.b.v comp12 = new com.badlogic.gdx.f.a.b.v();
        comp12.Y();
        group.e(comp12);

        com.badlogic.gdx.f.a.b.f comp13 = data.getImage("right_top", gtAtlas);
        comp12.e(comp13).g().h().i(comp13.k()).h(comp13.l())
              .a(comp13.m())
              .b(comp13.n());

        comp13 = data.getImage("right_top2", gtAtlas);
        comp12.e(comp13).g().h().i(comp13.k()).h(comp13.l())
              .a(comp13.m())
              .b(comp13.n());

        comp13 = data.getImage("right_top3", gtAtlas);
        comp12.e(comp13).l().g().h().i(comp13.k()).h(comp13.l())
              .a(comp13.m())
              .b(comp13.n());

        comp12.O();


        final com.badlogic.gdx.f.a.b.v comp14 = new com.badlogic.gdx.f.a.b.v();

        final com.badlogic.gdx.f.a.b.f comp15 = data.getImage("coins", gtAtlas);
        // the star icon below is aligned to the coins icon position
        final float mX = comp15.k();
        comp14.e(comp15).g().h().i(comp15.k()).h(comp15.l())
              .a(comp15.m())
              .b(comp15.n());

        final com.badlogic.gdx.f.a.b.g coinsLbl = data.getLabel("coins_lbl");
        coinsLabel = coinsLbl;
        comp14.e(coinsLbl).g().h().i(coinsLbl.k());

        com.badlogic.gdx.f.a.b.v comp16 = data.getButton("but_plus", gtAtlas);

        comp14.e(comp16).l().g().h().i(comp16.k()).h(comp16.l()).a(comp16.m()).b(comp16.n());
        comp16.b(true);

        // The plus button next to the coin count gets BuyCoinsListener, which calls onBack.
        popups.addItem(9, comp16, new BuyCoinsListener(this));


        comp12.e(comp14).a(3).l().c().g().h(coinsLbl.l()).h();
        comp12.O();


        final com.badlogic.gdx.f.a.b.v comp17 = new com.badlogic.gdx.f.a.b.v();

        final com.badlogic.gdx.f.a.b.f comp18 = data.getImage("star", northern.captain.seabattle.ui.style.FontSettings.instance.getAtlas());
        comp17.e(comp18).g().h()
              .i(mX)
              .h(comp18.l())
              .a(comp18.m())
              .b(comp18.n());

        final com.badlogic.gdx.f.a.b.g starsLbl = data.getLabel("stars_lbl");
        starsLabel = starsLbl;
        comp17.e(starsLbl).l()
              .g()
              .h()
              .i(starsLbl.k())
              .h(starsLbl.l());

        comp12.e(comp17).a(3).l().c().g().h(starsLbl.l()).h();
        comp12.O();

        nameInput = data.getNameField("nameinp", gsAtlas);

        comp12.e(nameInput).a(3)
              .h()
              .g()
              .a(nameInput.m())
              .b(nameInput.n())
              .i(nameInput.k())
              .h(nameInput.l())
              .l();

        comp12.O();

        final com.badlogic.gdx.f.a.b.g rankLbl = data.getLabel("rank_lbl");
        rankLabel = rankLbl;
        comp12.e(rankLbl).a(3).l().h().g().i(rankLbl.k()).h(rankLbl.l());

        comp12.O();

        // This hook is empty in this class; a subclass can add rows to the right panel here, after
        // the rank label and before the social background.
        decorateRightPanel(comp12);

        final com.badlogic.gdx.f.a.b.f socialbg = data.getImage("socialbg", gsAtlas);
        comp12.e(socialbg).a(3)
              .k().f()
              .i()
              .b(socialbg.n())
              .a(socialbg.m())
              .i(socialbg.k())
              .j(socialbg.l());

        final com.badlogic.gdx.f.a.b.v comp21 = new com.badlogic.gdx.f.a.b.v();
        comp21.Y();
        group.e(comp21);

        final com.badlogic.gdx.f.a.b.f comp22 = data.getImage("navybg", gsAtlas);

        comp21.e(comp22).l().g().j()
              .a(comp22.m())
              .b(comp22.n()).h(comp22.l());

        comp21.O();

        // The fleet_ and arm_ image names are completed by data.resolveName rather than written
        // out here.
        com.badlogic.gdx.f.a.b.f comp23 = data.getImage(data.resolveName("fleet_"), gtAtlas);

        comp21.e(comp23).l()
              .h()
              .g()
              .b(comp23.n())
              .a(comp23.m())
              .i(comp23.k())
              .h(comp23.l());

        comp21.O();


        final com.badlogic.gdx.f.a.b.v comp24 = new com.badlogic.gdx.f.a.b.v();
        // Takes the next name from the shared cycle, and selectProfile takes another for the same
        // image, so one layout pass moves fleetIndex by two.
        final com.badlogic.gdx.f.a.b.f comp25 = data.getImage(nextFleetName(), gtAtlas);
        fleetImage = comp25;
        comp24.e(comp25).k()
              .h()
              .i()
              .b(comp25.n())
              .a(comp25.m())
              .i(comp25.k())
              .j(comp25.l());

        comp24.O();

        comp23 = data.getImage(data.resolveName("arm_"), gtAtlas);
        comp24.e(comp23).h()
              .i()
              .l()
              .b(comp23.n())
              .a(comp23.m())
              .i(comp23.k())
              .j(comp23.l());


        comp21.e(comp24).k().b();


        com.badlogic.gdx.f.a.b.v comp26 = new com.badlogic.gdx.f.a.b.v();

        group.e(comp26);
        comp26.Y();

        // The group joins gameTable only here, after its first three tables are filled; comp26 was
        // added to the group empty and is filled below.
        gameTable.e(group).k().b();

         flagButton = layout.createButton("flag_but", flagsAtlas, gsAtlas);
         flagButton.b(true);

         popups.addItem(1, flagButton, new FlagListener(this));

         comp26.e(flagButton)
               .h()
               .g()
               .a(flagButton.m())
               .b(flagButton.n())
               .i(flagButton.k())
               .h(flagButton.l());

         comp16 = data.getButton("but_imp", gtAtlas, gsAtlas);
         comp16.b(true);

         comp26.e(comp16)
               .h()
               .g()
               .a(comp16.m())
               .b(comp16.n())
               .i(comp16.k())
               .h(comp16.l());

         popups.addItem(5, comp16, new ImprovementListener(this));

         // comp16 is the but_imp button at this point; setupImportButton has an empty body in this
         // class.
         setupImportButton(comp16);

         comp16 = data.getButton("but_exp", gtAtlas, gsAtlas);
         comp16.b(true);

         comp26.e(comp16)
               .h()
               .g()
               .a(comp16.m())
               .b(comp16.n())
               .i(comp16.k())
               .h(comp16.l());

         popups.addItem(6, comp16, new ExperienceListener(this));

         final com.badlogic.gdx.f.a.b.g navyLbl = data.getLabel("navy_lbl");
         navyLabel = navyLbl;
         comp26.e(navyLbl)
               .l()
               .g()
               .h()
               .b(navyLbl.n())
               .a(navyLbl.m())
               .h(navyLbl.l())
               .i(navyLbl.k());

         // comp16 still holds the but_exp button, since navy_lbl was added after it, so
         // setupExportButton receives that button.
         setupExportButton(comp16);

         comp26.O();

         comp16 = data.getButton("but_armory", gtAtlas, gsAtlas);

         comp26.e(comp16)
               .h()
               .i()
               .a(comp16.m())
               .b(comp16.n())
               .i(comp16.k())
               .j(comp16.l());

         comp16.b(true);
         // The armory button goes to ExitPopupOwner and but_ok goes to ReloadOnTouchListener, both
         // bound to this screen.
         popups.addItem(2, comp16, new ExitPopupOwner(this));

         comp16 = data.getTextButton("but_ok", gsAtlas);
         comp16.b(true);
         comp26.e(comp16)
               .a(3)
               .m()
               .j()
               .i()
               .a(comp16.m())
               .b(comp16.n())
               .k(comp16.k())
               .j(comp16.l());

         popups.addItem(3, comp16, new ReloadOnTouchListener(this));

         // Must come after every widget above exists, because selectProfile writes into most of
         // them without null checks.
         selectProfile(game.playerName);

         finishLayout();

         OfficerWidget.startAnimation();
         popups.updateWave(0.2F);
    }

    protected void decorateRightPanel(final com.badlogic.gdx.f.a.b.v comp12) {

    }

    protected void setupImportButton(final com.badlogic.gdx.f.a.b.v comp16) {

    }

    protected void setupExportButton(final com.badlogic.gdx.f.a.b.v comp16) {

    }

    /**
     * Checks the trimmed name field in order and shows only the first error: empty, then any
     * character outside the allowed set, then more than 14 characters. For example, a 15-character
     * name of allowed characters fails only the length check, while 14 characters pass. On success
     * game.playerName takes the trimmed text. If that text differs from profile.name, the registry
     * entry is renamed and the registry saved, so profile must be non-null.
     */
    protected final boolean validateName() {
        final String text = nameInput.P().trim();

        String name = nameInput.P().trim();

        boolean valid = true;

        if (northern.captain.core.StringUtils.isEmpty(name)) {
            northern.captain.core.MessageDispatcher.showMessage(1, "errZeroPlayerName", true);
            valid = false;
        } else if (!name.matches("[a-zA-z0-9.,?<>()~`@#$% ^&*\"'\\[\\]/{}\\-\\+=|\\\\]+")) {
            northern.captain.core.MessageDispatcher.showMessage(1, "errOnlyLatin1", true);
            valid = false;
        } else if (name.length() > 14) {
            northern.captain.core.MessageDispatcher.showMessage(1, "errNameTooLong", true);
            valid = false;
        }

        if (valid) {
            game.playerName = text;

            if (!profile.name.equals(text)) {
                // name changed
                northern.captain.seabattle.scores.UserRegistry.getInstance3().renamePlayer(profile.name, text);
                northern.captain.seabattle.scores.UserRegistry.getInstance3().save((northern.captain.core.Preferences) null);
            }

            return true;
        }

        return false;
    }

    /**
     * With an invalid name the error message is the only effect and the screen stays; with a valid
     * one the screen leaves with code 16 and fades out into ShowScreen16Task.
     */
    protected final void onConfirm() {
        if (validateName()) {
            navigator.leaveScreen(16);
            runWithFadeOut(new ShowScreen16Task(this));
        }
    }

    /**
     * Builds the dialog on flagsAtlas, so it must run after a() and before c(); the chosen item is
     * delivered to an ItemSelectListener bound to this screen.
     */
    protected final void showStats() {
        ChooseFleetDialog dialog2 = new ChooseFleetDialog(flagsAtlas);
        dialog2.setListener(new ItemSelectListener(this));
        dialog2.show();
    }

    protected void onImprove() {
        // overridden by subclasses
    }

    protected void onExperience() {
        // overridden by subclasses
    }

    /**
     * Same leave-then-fade order as onConfirm, with 15 and ShowScreen15Task, but without the name
     * check.
     */
    protected final void onBack() {
        navigator.leaveScreen(15);
        runWithFadeOut(new ShowScreen15Task(this));
    }

    /**
     * Returns true only for a message it handled: a "uexpres" or "uimpres" reply, or any other
     * type that MessageHandler2 accepts. A message without "type" yields false. A JSONException
     * stops processing and returns false. By then the dialog may already be dismissed, and for
     * "uexpres" profile.id may already be set but not saved.
     */
    @Override
    public final boolean acceptsJson(JSONObject json) {
        boolean res = false;

        try {
            if (json.has("type")) {
                if (json.getString("type").equals("uexpres")) {
                    dialog.dismiss();

                    // Writes the id and pin from the reply into the current profile, then saves
                    // the whole registry.
                    profile.id = json.getString("id");
                    profile.pinCode = json.getInt("pin");

                    northern.captain.seabattle.scores.UserRegistry.getInstance3().save((northern.captain.core.Preferences) null);

                    res = true;
                } else if (json.getString("type").equals("uimpres")) {
                    dialog.dismiss();

                    if (!json.has("u")) {
                        // wrong userid or pin validation
                        northern.captain.core.MessageDispatcher.showMessage(1, "wrongPinOrUser", true);
                        res = true;
                    } else {
                        // The "null" name lasts only until fromJson fills the Rank from the "u"
                        // object. It is registered before selectProfile because selectProfile
                        // looks it up in the registry again by the name read from the reply.
                        profile = new northern.captain.seabattle.game.Rank("null");
                        profile.fromJson(json.getJSONObject("u"));
                        northern.captain.seabattle.scores.UserRegistry.getInstance3().register(profile);

                        game.playerName = profile.name;
                        selectProfile(game.playerName);

                        northern.captain.seabattle.scores.UserRegistry.getInstance3().save((northern.captain.core.Preferences) null);

                        res = true;
                    }
                } else {
                    res = northern.captain.core.MessageHandler2.handleMessage(json);
                }
            }
        } catch (JSONException x) {
            // malformed message, ignored
        }

        return res;
    }

    @Override
    public final void r_() {
        disconnect();
        super.r_();
    }
}
