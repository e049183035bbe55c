/*
 * Shows a modal fleet-choice dialog over a dimmed overlay. show() loads the dialog layout, builds
 * slotCount FlagCell slots and a list backed by WeaponListAdapter, stages the overlay and pushes
 * itself onto GameBase. hide() pops it and passes disposeTask to the SpinAction it attaches, so
 * dispose() releases the widgets and any atlas the dialog loaded itself. run() and refresh() both
 * lead into hide().
 */
package northern.captain.seabattle.armory;

import com.badlogic.gdx.f.a.a.a_2;
import java.util.ArrayList;
import java.util.List;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.actions.BounceAction;
import northern.captain.seabattle.ui.actions.ScrollList;
import northern.captain.seabattle.actions.SpinAction;
import northern.captain.seabattle.assets.AssetService;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.assets.GameAssets;

public final class ChooseFleetDialog extends com.badlogic.gdx.f.a.c.g implements Runnable, northern.captain.core.Refreshable {

    /**
     * Number of FlagCell slots built on each show(); setPropertyCallback() lowers it to 3 for every
     * dialog shown afterwards.
     */
    protected static int slotCount = 8;
    /**
     * Rebuilt on each show(), and slot i gets index i, so with the default count of 8 the cells
     * are numbered 0 to 7.
     */
    List slots;
    ModeListener listener;
    private com.badlogic.gdx.f.a.b.ap dialog;
    private com.badlogic.gdx.f.a.b.v overlay;
    /**
     * Non-zero only when show() loaded the flags atlas itself; dispose() unloads only that atlas
     * and leaves one passed to the constructor alone.
     */
    private int atlasId;
    private Runnable onHidden = null;
    private Runnable disposeTask = new DisposeDialogRunnable(this);
    com.badlogic.gdx.graphics.g2d.ad atlas;

    /**
     * Passing null makes show() load the flags atlas, and dispose() later unloads it.
     */
    public ChooseFleetDialog(com.badlogic.gdx.graphics.g2d.ad atlas) {
        this.atlas = atlas;
    }

    public final void hide() {
        GameBase.getInstance().popScreen(this);
        dialog.c();
        dialog.a(new SpinAction().buildWith(0.0F, a_2.a(disposeTask)));
    }

    /**
     * Must follow show() and run once, because it calls into overlay and dialog and then sets both
     * to null.
     */
    public final void dispose() {
        overlay.a();
        dialog.a();
        overlay = null;
        dialog = null;
        AssetPaths.Distances.reset();
        final GameBase game = GameBase.getInstance();
        game.popScreen(this);
        if (atlasId != 0) {
            GameAssets.getInstance().unload(atlasId);
            atlas = null;
            atlasId = 0;
        }
    }

    public final void show() {
        final AssetService assets = GameAssets.getInstance();
        final int fleetDlgId = assets.loadData("choose_fleet_dlg");
        // clear() runs in both branches, after every load is queued and before any get().
        if (atlas == null) {
            atlasId = assets.loadAtlas("flags-atlas/atlas");
            assets.clear();
            atlas = (com.badlogic.gdx.graphics.g2d.ad) assets.get(atlasId);
        } else {
            assets.clear();
        }
        final DataFile dataFile = (DataFile) assets.get(fleetDlgId);
        final com.badlogic.gdx.graphics.g2d.ad commonAtlas = FontSettings.atlas
                .getAtlas();
        dialog = dataFile.loadDialog("dialog", commonAtlas);
        final com.badlogic.gdx.f.a.b.v dialogTable = dialog;
        // The size is read right after loading, before tbl is added, and is later used to size the
        // dialog's cell in the overlay.
        final float dialogWidth = dialog.m();
        final float dialogHeight = dialog.n();
        final ScrollList tbl = dataFile.loadTable("tbl");
        dialogTable.e(tbl).a(tbl.m()).f(tbl.n())
                .k().b().j(tbl.getPadding());

        slots = new ArrayList();
        for (int i = 0; i < slotCount; ++i) {
            slots.add(new FlagCell(this, dataFile, i));
        }

        tbl.a(new WeaponListAdapter(this, dataFile));
        tbl.X();
        dialogTable.d(0, 0);
        dialogTable.R();
        dialogTable.d(true);

        // The data file is released only after the dialog, the table, every FlagCell and the
        // adapter were built from it.
        assets.unload(fleetDlgId);

        overlay = new com.badlogic.gdx.f.a.b.v();
        final com.badlogic.gdx.f.a.b.v table = overlay;
        table.Y();
        table.e(dialogTable).f().a(dialogWidth).b(dialogHeight);
        table.a(new com.badlogic.gdx.f.a.c.r(
                commonAtlas.a("semidark")));
        dialog.aa();

        AssetPaths.Distances.stage.a(table);
        table.X();

        dialog.a(new BounceAction().build(0.0F));

        final GameBase game = GameBase.getInstance();
        game.pushScreen((northern.captain.core.Refreshable) this);
    }

    public static void setPropertyCallback() {
        slotCount = 3;
    }

    @Override
    public final void run() {
        hide();
    }

    public final void setListener(ModeListener listener) {
        this.listener = listener;
    }

    /**
     * onHidden runs after hide() has started and is skipped while it is null.
     */
    @Override
    public final void refresh() {
        hide();
        if (onHidden != null) {
            onHidden.run();
        }
    }
}
