/*
 * Feeds the captain picker's scrolling list from the dialog's users list. getCount is that list's
 * size, and createItem builds one row per index from the layout templates. Taps and delete
 * gestures on a row come back through onItemSelected and onItemDelete. Selecting closes the picker
 * before notifying the listener, while deleting opens a confirmation whose OK action removes that
 * row.
 */
package northern.captain.seabattle.dialogs;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.v;
import com.badlogic.gdx.graphics.g2d.ad;

import northern.captain.core.ConfirmDialog;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.scores.PlayerRecord;
import northern.captain.seabattle.actions.ListAdapter;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.ui.style.FontSettings;

final class UserListAdapter implements ListAdapter {
    final ChooseUserDialog owner;
    final DataFile dialog;

    UserListAdapter(ChooseUserDialog owner, DataFile dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void init() {
    }

    @Override
    public final int getCount() {
        return owner.users.size();
    }

    @Override
    public final v createItem(int index) {
        v wv = new v();
        // Each entry is cast to Rank for its name, rank name and star, game and win counts.
        Rank userRecord = (Rank) owner.users.get(index);
        g label = dialog.getLabel("uname");
        label.a((CharSequence) userRecord.name);
        g label2 = dialog.getLabel("urank");
        label2.a((CharSequence) userRecord.getRankName());
        wv.e(label).g().h().l();
        wv.O();
        wv.e(label2).g().h().l();

        ad atlasSprites = FontSettings.resources.getAtlas();
        f img2 = dialog.getImage("ustar", atlasSprites);
        // The ugames and uwins labels keep their layout text; only the uv labels receive this
        // user's numbers.
        g rankLabel = dialog.getLabel("ugames");
        com.badlogic.gdx.f.a.b.g label3 = dialog.getLabel("uwins");
        g label4 = dialog.getLabel("uvstars");
        g label5 = dialog.getLabel("uvgames");
        g label6 = dialog.getLabel("uvwins");

        // Counts are shown as plain decimal strings, for example 12 stars as "12".
        label4.a((CharSequence) String.valueOf(userRecord.getStarCount()));
        label5.a((CharSequence) String.valueOf(userRecord.getGameCount()));
        label6.a((CharSequence) String.valueOf(userRecord.getWinCount()));

        v rightPart = new v();
        rightPart.e(img2).j().a(img2.m()).b(img2.n());
        rightPart.e(label4).g().j().a(label4.m());

        rightPart.O();

        rightPart.e(rankLabel).g().j().a(rankLabel.m());
        rightPart.e(label5).g().j();

        rightPart.O();

        rightPart.e(label3).g().j();
        rightPart.e(label6).g().j();

        v result = new v();
        result.S().T();
        result.e(wv).h().g().l().c();
        result.e(rightPart).j().g();
        rightPart.X();
        // odd rows get a striped background
        if (index % 2 == 1) {
            result.a(dialog.getBackground("tblbg", FontSettings.resources.getAtlas()));
        }
        return result;
    }

    @Override
    public final void onItemSelected(int index) {
        // The record is fetched before dismiss, which nulls the dialog's table but leaves users
        // unchanged.
        PlayerRecord rec = (PlayerRecord) owner.users.get(index);
        owner.dismiss();
        if (owner.userSelectListener != null) {
            // Event 10 fires only when a listener is set.
            GameBase.getInstance().getListener().onEvent(10, true);
            owner.userSelectListener.onUserSelected(rec);
        }
    }

    @Override
    public final void onItemDelete(int index) {
        // Nothing is removed here; the row goes only when the confirmation's OK runs
        // DeleteUserListener with this index and record, after a message of the localized title
        // followed by the user's name.
        ConfirmDialog dlg = new ConfirmDialog();
        PlayerRecord rec = (PlayerRecord) owner.users.get(index);
        dlg.setTitleAndInfo("dlgDeleteUserTitle", FontSettings.resources.getString("dlgDeleteUserTitle")
                + rec.name);
        dlg.setOkAction("editor_go", new DeleteUserListener(owner, index, rec));
        dlg.setCancelAction("cancel", new EmptyClickListener(owner));
        dlg.build();
    }
}
