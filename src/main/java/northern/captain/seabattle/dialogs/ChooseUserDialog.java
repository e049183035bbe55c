/*
 * Captain picker popup. show loads its layout data, and the gametype atlas only when none was
 * passed in. It fills a scrolling list with the registered users sorted by name, minus any
 * excluded name, and adds an add-new row with a plus button. It then bounces the dialog in over a
 * dimmed layer and pushes itself as a screen. Picking a row, pressing plus, run and refresh each
 * call dismiss, which starts a spin-out whose end runs DismissTask and so release. Choices reach
 * the caller through userSelectListener, which setOpponents can wire to fill an opponent list.
 */
package northern.captain.seabattle.dialogs;

import com.badlogic.gdx.f.a.b.ap;
import com.badlogic.gdx.f.a.b.v;
import com.badlogic.gdx.f.a.c.r;
import com.badlogic.gdx.graphics.g2d.ad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import northern.captain.core.Refreshable;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.scores.PlayerRecord;
import northern.captain.seabattle.scores.UserRegistry;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.actions.BounceAction;
import northern.captain.seabattle.ui.actions.ScrollList;
import northern.captain.seabattle.actions.SpinAction;
import northern.captain.seabattle.assets.AssetService;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.assets.GameAssets;
import northern.captain.seabattle.ui.style.FontSettings;

public final class ChooseUserDialog extends com.badlogic.gdx.f.a.c.g implements Runnable, Refreshable {
    /**
     * Users shown in the list in display order; the adapter and the delete listener index into it
     * by row.
     */
    List users;
    ScrollList userTable;
    UserSelectListener userSelectListener;
    private ad atlas;
    private ap dialog;
    private v dimLayer;
    /**
     * Non-zero only when show loaded the atlas itself; release unloads it only then, so a
     * caller-supplied atlas is left alone.
     */
    private int atlasHandle;
    private v plusButton;
    /**
     * Name left out of the list; with null nobody is excluded, since equals with a null argument
     * returns false.
     */
    private String excludedName = null;
    private Runnable closeAction = null;
    // runs instead of closeAction when the picker is left without a choice
    private Runnable cancelAction = null;
    // releases the dialog once the closing animation has finished
    private Runnable dismissTask = new DismissTask(this);

    public ChooseUserDialog(ad atlas) {
        this.atlas = atlas;
    }

    /**
     * With this constructor the atlas is null, so show loads and later unloads its own.
     */
    public ChooseUserDialog(Runnable closeAction) {
        this.closeAction = closeAction;
    }

    /**
     * Pops the screen and nulls userTable at once, so deletes after this skip the list update; the
     * actual teardown waits for the spin animation to run dismissTask.
     */
    public final void dismiss() {
        GameBase.getInstance().popScreen(this);
        this.dialog.c();
        ap dialogk = this.dialog;
        SpinAction spinAction = new SpinAction();
        dialogk.a(SpinAction.buildWith(0.0f, com.badlogic.gdx.f.a.a.a_2.a(this.dismissTask)));
        this.userTable = null;
    }

    /**
     * Expects show to have run, since both layers are used without checks; after unloading, the
     * handle is zeroed so the unload branch is not taken again.
     */
    public final void release() {
        this.dimLayer.a();
        this.dialog.a();
        this.dimLayer = null;
        this.dialog = null;
        this.plusButton = null;
        AssetPaths.Distances.hideLayer();
        GameBase.getInstance().popScreen(this);
        if (atlasHandle != 0) {
            GameAssets.getInstance().unload(atlasHandle);
            this.atlas = null;
            this.atlasHandle = 0;
        }
    }


    public final void show() {
        AssetService assetManager = GameAssets.getInstance();
        // Both loads are requested before clear, and get is called only after it.
        int rid = assetManager.loadData("choose_user_dlg");
        if (this.atlas == null) {
            this.atlasHandle = assetManager.loadAtlas("gametype-atlas/atlas");
            assetManager.clear();
            this.atlas = (ad) assetManager.get(this.atlasHandle);
        } else {
            assetManager.clear();
        }
        DataFile dialog = (DataFile) assetManager.get(rid);
        ad textureHandle = FontSettings.resources.getAtlas();
        this.dialog = dialog.getDialog("dialog", textureHandle);
        v dialog0 = this.dialog;
        float width = dialog0.m();
        float height = dialog0.n();
        dialog0.O();
        v table = new v();
        dialog0.e(table).l().b();
        dialog0.O();
        DataFile.attach(dialog0, dialog.getImage("bot_line", this.atlas));
        dialog0.O();
        this.userTable = dialog.getList("tbl");
        dialog0.e(this.userTable).a(this.userTable.m()).f(this.userTable.n()).b().j(this.userTable.l()).m().d();
        ScrollList list = this.userTable;
        // A copy of the registry's users, so sorting and removing rows here leave the registry
        // list as it is.
        users = new ArrayList(UserRegistry.getInstance().getAll());
        Collections.sort(users, new UserNameComparator(this));
        // the excluded user is not offered for selection
        for (PlayerRecord user : (List<PlayerRecord>) users) {
            if (user.name.equals(this.excludedName)) {
                users.remove(user);
                // Stopping at the first match keeps the for-each from going on over a list it just
                // changed, and drops only one entry with that name.
                break;
            }
        }
        // The adapter builds rows on demand from users and sends taps and deletes back to this
        // dialog.
        list.setAdapter(new UserListAdapter(this, dialog));
        list.X();
        com.badlogic.gdx.f.a.b.f image = dialog.getImage("face", this.atlas);
        table.e(image).h().a(image.m()).b(image.n()).i(image.k()).h(image.l());
        com.badlogic.gdx.f.a.b.g label = dialog.getLabel("add_new");
        table.e(label).l().a(label.J()).b(label.K()).f();
        this.plusButton = dialog.getButton("plus", this.atlas);
        table.e(this.plusButton).j().a(this.plusButton.J()).b(this.plusButton.K()).k(-this.plusButton.k()).h(this.plusButton.l());
        // The dialog itself listens to the plus button; its click handler below starts a new
        // captain.
        this.plusButton.a(this);
        dialog0.d(0.0f, 0.0f);
        dialog0.R();
        dialog0.d(true);
        assetManager.unload(rid);
        this.dimLayer = new v();
        this.dimLayer.Y();
        this.dimLayer.e(dialog0).f().a(width).b(height);
        r local0 = new r(textureHandle.a("semidark"));
        this.dimLayer.a(local0);
        this.dialog.aa();
        AssetPaths.Distances.popupLayer.a(this.dimLayer);
        this.dimLayer.X();
        ap dialog1 = this.dialog;
        BounceAction bounceAction = new BounceAction();
        dialog1.a(BounceAction.build(0.0f));
        // Pushed as a screen so refresh can reach it; dismiss and release pop it again.
        GameBase.getInstance().pushScreen((Refreshable) this);
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f eventk, float f, float g) {
        GameBase.getInstance().getListener().onEvent(10, true);
        super.a(eventk, f, g);
        this.dismiss();
        if (this.userSelectListener != null) {
            this.userSelectListener.onUserSelected(new NewUserEntry(this));
        }
    }

    @Override
    public final void run() {
        this.dismiss();
    }

    public final void setExcludedName(String exId) {
        this.excludedName = exId;
    }

    public final void setUserSelectListener(UserSelectListener userSelectListener) {
        this.userSelectListener = userSelectListener;
    }

    public final void setOnCancel(Runnable cancelAction) {
        this.cancelAction = cancelAction;
    }

    /**
     * The chosen captain is put in the list as the only opponent, then closeAction runs.
     */
    public final void setOpponents(final List opponents) {
        setUserSelectListener(new UserSelectListener() {
            @Override
            public void onUserSelected(PlayerRecord user) {
                // Clearing first leaves exactly one opponent even when the list already held
                // entries.
                opponents.clear();
                opponents.add(user);
                if (closeAction != null) {
                    closeAction.run();
                }
            }
        });
    }

    /**
     * Refreshing closes the picker and then runs the cancel action, or else the optional close
     * action.
     */
    @Override
    public final void refresh() {
        dismiss();
        if (cancelAction != null) {
            cancelAction.run();
        } else if (closeAction != null) {
            this.closeAction.run();
        }
    }

}
