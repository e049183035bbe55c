/*
 * Turns the profile screen into a statistics view. The constructor installs a StatsListAdapter as
 * dialog2. decorateRightPanel builds a header row of column labels above the table loaded as
 * armoryPanel, then binds that table to the adapter. fillShipList adds a summary row built from
 * the rank before the base method runs. The overrides onImprove and onExperience show the
 * "noImportP" and "noExportP" notices, and the import and export buttons get x set to 0.5.
 */
package app.results;

import app.zentalio.aefeature.AeFeatureDialog;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.v;
import com.badlogic.gdx.graphics.g2d.ad;

import northern.captain.seabattle.GameState;
import northern.captain.seabattle.armory.ArmoryCounts;
import northern.captain.seabattle.armory.ProfileScreen;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.screen.GameNavigator;

/**
 * User profile with a statistics table
 */
public final class StatsScreen extends ProfileScreen {

    public StatsScreen(GameNavigator stack, GameState state) {
        super(stack, state);
        // The adapter reads counts, layout and gameTypeAtlas back from this screen.
        dialog2 = new StatsListAdapter(this);
    }

    @Override
    protected final void onImprove() {
        AeFeatureDialog.create("noImportP");
    }

    @Override
    protected final void onExperience() {
        AeFeatureDialog.create("noExportP");
    }

    @Override
    protected final void setupImportButton(v footer) {
        super.setupImportButton(footer);
        footer.w().x = 0.5f;
    }

    @Override
    protected final void setupExportButton(v sidebar) {
        super.setupExportButton(sidebar);
        sidebar.w().x = 0.5f;
    }

    @Override
    protected final void decorateRightPanel(v header) {
        ad atlas = FontSettings.instance.getAtlas();

        //header
        v tabs = new v();
        g label = layout.label("stat_type_lbl");
        tabs.O().h(label.l());
        // The five header labels are the same columns the adapter fills for rows with slotA of
        // zero or above.
        tabs.e(label).g().h().l().a(label.m()).b(label.n()).k(label.k()).h(label.l());
        label = layout.label("stat_games_lbl");
        tabs.e(label).g().j().a(label.m()).b(label.n()).k(label.k()).h(label.l());
        label = layout.label("stat_wins_lbl");
        tabs.e(label).g().j().a(label.m()).b(label.n()).k(label.k()).h(label.l());
        label = layout.label("stat_losts_lbl");
        tabs.e(label).g().j().a(label.m()).b(label.n()).k(label.k()).h(label.l());
        label = layout.label("stat_luck_lbl");
        tabs.e(label).g().j().a(label.m()).b(label.n()).k(label.k()).h(label.l());
        // Uses the same tablebg background as the adapter's odd rows.
        tabs.a(layout.background("tablebg", atlas));

        armoryPanel = layout.loadTable("table");
        header.e(tabs).a(3).l().c().g().i(armoryPanel.k()).k(armoryPanel.k()).h(armoryPanel.l());
        header.O();
        header.e(armoryPanel).a(3).l().g().c().b(armoryPanel.n()).i(armoryPanel.k()).h(armoryPanel.l()).k(armoryPanel.k());
        // Binding the adapter makes the table draw its rows from counts.
        armoryPanel.a(dialog2);
        header.O();
    }

    @Override
    protected final void fillShipList(Rank rank) {
        // Worked example: 12 games and 8 wins give slotD 4, and slotE (int)(80f / 4) = 20, which
        // the adapter shows as "2.0". slotA 0 selects the adapter's full five-column layout.
        ArmoryCounts all = new ArmoryCounts();
        all.slotA = 0;
        all.slotB = rank.getGames();
        all.slotC = rank.getWins();
        all.slotD = all.slotB - all.slotC;
        int lostc = all.slotD;
        // luck is wins per loss, kept times ten
        all.slotE = lostc == 0 ? all.slotC * 10 : (int) (all.slotC * 10f / lostc);
        // Added before the base method is called, so the summary comes ahead of anything that
        // method appends.
        counts.add(all);
        super.fillShipList(rank);
    }
}
