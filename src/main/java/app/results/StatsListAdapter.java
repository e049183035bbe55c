/*
 * Supplies the statistics list rows from the owning StatsScreen's counts list, one ArmoryCounts
 * per row. getRow picks one of three layouts by slotA. Zero or above gives an image plus games,
 * wins, losses and luck. Exactly -20 gives the weapon header with three text labels. Any other
 * negative value gives an image plus two numbers. Odd indices also get the tablebg background.
 * refresh and the row callbacks do nothing.
 */
package app.results;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.v;
import com.badlogic.gdx.utils.be;

import northern.captain.seabattle.actions.ListAdapter;
import northern.captain.seabattle.armory.ArmoryCounts;
import northern.captain.seabattle.ui.style.FontSettings;

/**
 * Statistics table rows
 */
final class StatsListAdapter implements ListAdapter {

    final StatsScreen owner;

    StatsListAdapter(StatsScreen screen) {
        owner = screen;
    }

    @Override
    public final int getCount() {
        // The size of the counts list, so valid row indices run from 0 to size minus 1.
        return owner.counts.size();
    }

    @Override
    public final void refresh() {

    }

    @Override
    public final v getRow(int i) {
        v table = new v();
        // The cast requires every entry in counts to be an ArmoryCounts.
        ArmoryCounts data = (ArmoryCounts) owner.counts.get(i);
        // StatsScreen.fillShipList adds one such row, with slotA 0, holding the rank summary.
        if (data.slotA >= 0) {
            // The image name is built from slotA, so slotA 0 loads "statim_0" from the owner's
            // gameTypeAtlas.
            f failImg = owner.layout.image("statim_" + data.slotA, owner.gameTypeAtlas);
            table.e(failImg).g().h().l().a(failImg.m()).b(failImg.n()).i(failImg.k()).h(failImg.l());

            g label1 = owner.layout.label("stat_games");
            label1.a((CharSequence) ("" + data.slotB));
            table.e(label1).g().j().a(label1.m()).b(label1.n()).k(label1.k()).h(label1.l());

            label1 = owner.layout.label("stat_wins");
            label1.a((CharSequence) ("" + data.slotC));
            table.e(label1).g().j().a(label1.m()).b(label1.n()).k(label1.k()).h(label1.l());

            label1 = owner.layout.label("stat_losts");
            label1.a((CharSequence) ("" + data.slotD));
            table.e(label1).g().j().a(label1.m()).b(label1.n()).k(label1.k()).h(label1.l());

            label1 = owner.layout.label("stat_luck");
            // Luck is stored times ten, so slotE 25 prints as "2.5" and slotE 20 as "2.0".
            label1.a((CharSequence) java.lang.Float.toString(data.slotE / 10f));
            table.e(label1).g().j().a(label1.m()).b(label1.n()).k(label1.k()).h(label1.l());
        } else if (data.slotA == -20) {
            // -20 marks the weapon header row
            g label = owner.layout.label("stat_games");
            label.a((CharSequence) FontSettings.instance.get("weapon"));
            table.e(label).g().h().a(label.m()).b(label.n()).i(label.k()).h(label.l()).l();

            label = owner.layout.label("stat_losts");
            label.a((CharSequence) FontSettings.instance.get("now_l"));
            table.e(label).g().j().a(label.m()).b(label.n()).k(label.k()).h(label.l());

            label = owner.layout.label("stat_luck");
            label.a((CharSequence) FontSettings.instance.get("used_l"));
            table.e(label).g().j().a(label.m()).b(label.n()).k(label.k()).h(label.l());
        } else {
            // Same image lookup as the first case, so a negative slotA such as -3 loads
            // "statim_-3".
            f failImg = owner.layout.image("statim_" + data.slotA, owner.gameTypeAtlas);
            table.e(failImg).g().h().l().a(failImg.m()).b(failImg.n()).i(failImg.k()).h(failImg.l());
            g label = owner.layout.label("stat_losts");
            // A negative slotB prints a dash: -1 gives "-", 3 gives "3".
            label.a(data.slotB < 0 ? "-" : (CharSequence) ("" + data.slotB));
            table.e(label).g().j().a(label.m()).b(label.n()).k(label.k()).h(label.l());

            label = owner.layout.label("stat_luck");
            label.a((CharSequence) ("" + data.slotC));
            table.e(label).g().j().a(label.m()).b(label.n()).k(label.k()).h(label.l());
        }
        // Indices 1, 3 and 5 get the background while even ones do not, which stripes the rows.
        if (i % 2 != 0) {
            table.a(owner.layout.background("tablebg", FontSettings.instance.getAtlas()));
        }
        if (i == owner.counts.size()) {
            table.O();
            f usep = owner.layout.image("usep", FontSettings.instance.getAtlas());
            usep.a(be.stretch);
            table.e(usep).a(5).l().c();
        }
        return table;
    }

    @Override
    public final void onRowInserted(int row) {
    }

    @Override
    public final void onRowChanged(int row) {
    }
}
