/*
 * Row adapter for the star table in mode 2. Like the score adapter it reads the screen's
 * visibleRows, but each row shows the rank number, player name, a rank title (with the player's
 * note when present) coloured by vote count, a fixed star icon, the star count and a luck value.
 * Building a row also writes the score into the player and recalculates it, so getRow changes the
 * Score it displays.
 */
package northern.captain.seabattle.armory;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.v;
import com.badlogic.gdx.graphics.g2d.ad;
import northern.captain.core.StringUtils;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.scores.Score;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.actions.ListAdapter;
import northern.captain.seabattle.ui.style.FontSettings;

final class StarRowAdapter implements ListAdapter {
    final HiscoreScreen screen;

    StarRowAdapter(HiscoreScreen hiscoreScreen) {
        this.screen = hiscoreScreen;
    }

    @Override // northern.captain.seabattle.actions.ListAdapter
    public final int getCount() {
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
        // The player's level comes from this recalculation, so these two calls must come before
        // getLevel below.
        score.player.setScore(score.getScore());
        score.player.recalculate();
        if (score.player.note != null) {
            // The joined title and note go through StringUtils.ellipsize with a limit of 29.
            rivalLabel.a((CharSequence) StringUtils.ellipsize(Rank.getTitle(score.player.getLevel(), score.userVotes) + ", " + score.player.note, 29));
        } else {
            rivalLabel.a((CharSequence) Rank.getTitle(score.player.getLevel(), score.userVotes));
        }
        // Vote counts that AssetPaths.isLow flags as low show the title in darkRed; all others use
        // the normal text colour.
        rivalLabel.A().b = AssetPaths.isLow(score.userVotes) ? FontSettings.instance.getColor("darkRed") : FontSettings.instance.getTextColor();
        nameColumn.e(rivalLabel).g().h().i(rivalLabel.k()).h(rivalLabel.l());
        row.e(nameColumn).l().c().h();
        // Every star row uses the same "gameiconS" icon, unlike score rows, which pick an icon by
        // game type.
        f icon = this.screen.uiSkin.getImage("gameiconS", this.screen.atlas5);
        row.e(icon).f().a(icon.m()).b(icon.n());
        g starLabel = this.screen.uiSkin.getLabel("row_star");
        starLabel.a((CharSequence) Integer.toString(score.getScore()));
        row.e(starLabel).f().j().c(starLabel.m()).i(starLabel.k());
        g luckLabel = this.screen.uiSkin.getLabel("row_luck");
        // luck is stored offset by 30000 and scaled by 100
        luckLabel.a((CharSequence) Float.toString((score.timeMillis - 30000L) / 100.0f));
        row.e(luckLabel).f().j().c(luckLabel.m()).i(luckLabel.k());
        ad commonAtlas = FontSettings.instance.getCommonAtlas();
        // Odd indexes get the background stripe, as in score rows.
        if (i % 2 != 0) {
            row.a(this.screen.uiSkin.getDrawable("tablebg", commonAtlas));
        }
        return row;
    }
}
