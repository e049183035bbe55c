/*
 * Row adapter for the hiscore table in modes 0 and 1. It reports the size of the screen's
 * visibleRows and builds one row table per index from the Score at that index: rank number, player
 * and rival names, game-type icon, score and time. The reset and shown/hidden hooks do nothing, so
 * each getRow call builds a new row.
 */
package northern.captain.seabattle.armory;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.v;
import northern.captain.seabattle.scores.Score;
import northern.captain.seabattle.actions.ListAdapter;
import northern.captain.seabattle.ui.style.FontSettings;

final class NormalRowAdapter implements ListAdapter {
    final HiscoreScreen screen;

    NormalRowAdapter(HiscoreScreen hiscoreScreen) {
        this.screen = hiscoreScreen;
    }

    @Override // northern.captain.seabattle.actions.ListAdapter
    public final int getCount() {
        // Reads visibleRows directly, so the count follows every refreshRows.
        return this.screen.visibleRows.size();
    }

    @Override // northern.captain.seabattle.actions.ListAdapter
    public final void reset() {
    }

    @Override // northern.captain.seabattle.actions.ListAdapter
    public final void onRowShown(int i) {
    }

    @Override // northern.captain.seabattle.actions.ListAdapter
    public final void onRowHidden(int i) {
    }

    @Override // northern.captain.seabattle.actions.ListAdapter
    public final v getRow(int i) {
        // Indexes are zero-based; the displayed number is i + 1, so index 0 shows "1.".
        Score score = (Score) this.screen.visibleRows.get(i);
        v row = new v();
        g numLabel = this.screen.uiSkin.getLabel("row_num");
        numLabel.a((CharSequence) ((i + 1) + "."));
        row.e(numLabel).g().h().i(numLabel.k()).h(numLabel.l()).a(numLabel.m());
        v nameColumn = new v();
        g nameLabel = this.screen.uiSkin.getLabel("row_name");
        nameLabel.a((CharSequence) score.player.name);
        nameColumn.e(nameLabel).g().h().l().i(nameLabel.k()).h(nameLabel.l());
        nameColumn.O();
        g rivalLabel = this.screen.uiSkin.getLabel("row_vs_rival");
        // The second line of the name column reads "vs " followed by the rival's name.
        rivalLabel.a((CharSequence) ("vs " + score.rival.name));
        nameColumn.e(rivalLabel).g().h().i(rivalLabel.k()).h(rivalLabel.l());
        row.e(nameColumn).l().c().h();
        // The icon key depends on the game type, so gameType 1 loads "gameicon1".
        f icon = this.screen.uiSkin.getImage("gameicon" + score.gameType, this.screen.atlas5);
        row.e(icon).f().a(icon.m()).b(icon.n());
        g scoreLabel = this.screen.uiSkin.getLabel("row_score");
        scoreLabel.a((CharSequence) Integer.toString(score.getScore()));
        row.e(scoreLabel).f().j().c(scoreLabel.m()).i(scoreLabel.k());
        g timeLabel = this.screen.uiSkin.getLabel("row_time");
        timeLabel.a((CharSequence) score.getTimeText());
        row.e(timeLabel).f().j().c(timeLabel.m()).i(timeLabel.k());
        // odd rows get a background stripe
        if (i % 2 != 0) {
            // The stripe drawable comes from the shared common atlas rather than the screen's own
            // atlas.
            row.a(this.screen.uiSkin.getDrawable("tablebg", FontSettings.instance.getCommonAtlas()));
        }
        return row;
    }
}
