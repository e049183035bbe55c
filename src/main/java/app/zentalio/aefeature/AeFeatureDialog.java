/*
 * Builds and runs a modal prompt laid out from the "ae_feature_dlg" data file. The prompt has a
 * title, separator, info text, and OK and cancel buttons inside a layout, wrapped by an overlay
 * with a "semidark" background on the shared stage. create assembles it, pushes it as a screen and
 * starts the enter animation through an ActionSequence. Either button, or refresh, calls
 * showDialog, which pops the screen and attaches a spin action carrying HideTask. That task calls
 * dispose, which tears down the widgets, resets the sequence and releases AssetPaths.Distances.
 */
package app.zentalio.aefeature;

import com.badlogic.gdx.f.a.b.ap;
import com.badlogic.gdx.f.a.b.v;
import com.badlogic.gdx.f.a.c.g;
import com.badlogic.gdx.f.a.c.r;
import com.badlogic.gdx.graphics.g2d.ad;

import northern.captain.core.ActionSequence;
import northern.captain.core.Refreshable;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.actions.BlinkAction;
import northern.captain.seabattle.actions.BounceAction;
import northern.captain.seabattle.actions.PulseAction2;
import northern.captain.seabattle.actions.ScaleAction;
import northern.captain.seabattle.actions.SpinAction;
import northern.captain.seabattle.assets.AssetService;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.assets.GameAssets;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.ui.style.FontSettings;

 public final class AeFeatureDialog extends g implements Refreshable {

    public final static AeFeatureDialog create(String t) {
        AeFeatureDialog dialog = new AeFeatureDialog(t);
        AssetService assets = GameAssets.getInstance();
        // The handle returned here fetches the DataFile below and is passed to unload only after
        // the last widget has been created from it.
        int i = assets.loadData("ae_feature_dlg");
        assets.clear();
        ad atlas = FontSettings.instance.getAtlas();
        DataFile data = (DataFile) assets.get(i);
        // The sequence holds the wave, enter and exit animations plus the button entries; dispose
        // resets it.
        dialog.dialogFrame = new ActionSequence();
        dialog.dialogFrame.setWaveSpacing(0.2f);
        dialog.dialogFrame.setWaveAction(new ScaleAction(1.0f));
        dialog.dialogFrame.setEnterAction(new PulseAction2());
        dialog.dialogFrame.setExitAction(new BlinkAction());
        dialog.layout = data.createTable("dialog", atlas);
        com.badlogic.gdx.f.a.b.f ae = data.createImage("ae", atlas);
        dialog.layout.e(ae).g().h().a(ae.m()).b(ae.n()).i(ae.k()).h(ae.l());
        com.badlogic.gdx.f.a.b.g title = data.createLabel("title");
        // title is null only when create was given null; the label then keeps the text createLabel
        // gave it.
        if (dialog.title != null) {
            title.a((CharSequence) FontSettings.instance.localize(dialog.title));
        }
        title.E();
        dialog.layout.e(title).l().c().f().i(title.k()).h(title.l());
        dialog.layout.O().a(2);
        com.badlogic.gdx.f.a.b.f sep = data.createImage("sep", atlas);
        DataFile.addSeparator(dialog.layout, sep);
        dialog.layout.O().a(2);
        com.badlogic.gdx.f.a.b.g info = data.createLabel("info");
        info.E();
        dialog.layout.e(info).d(dialog.layout.n()).c(dialog.layout.m()).f().k().b();
        dialog.layout.O().a(2);
        dialog.okButton = data.createButton("but_ok", atlas);
        dialog.okButton.b(true);
        // Buttons are keyed 1 for OK and 2 for cancel. Both listeners end in showDialog, so either
        // button starts the closing path.
        dialog.dialogFrame.addItem(1, dialog.okButton, new OkClickListener(dialog));
        dialog.cancelButton = data.createButton("but_can", atlas);
        dialog.cancelButton.b(true);
        dialog.dialogFrame.addItem(2, dialog.cancelButton, new CancelClickListener(dialog));
        v buttons = new v();
        DataFile.addButtonTo(buttons, dialog.okButton);
        buttons.f(dialog.okButton).l().e();
        DataFile.addButtonTo(buttons, dialog.cancelButton);
        buttons.f(dialog.cancelButton).l().e();
        dialog.layout.e(buttons).l().c();
        dialog.layout.Z();
        dialog.layout.X();
        dialog.layout.R();
        dialog.layout.aa();
        dialog.layout.d(true);
        dialog.layout.w().x = 0.0f;
        assets.unload(i);
        // The overlay wraps the finished layout and is what gets added to the stage; dispose drops
        // it together with the layout.
        dialog.overlay = new v();
        dialog.overlay.Y();
        dialog.overlay.e(dialog.layout).f();
        dialog.overlay.a(new r(FontSettings.instance.getAtlas().a("semidark")));
        AssetPaths.Distances.stage.addActor(dialog.overlay);
        dialog.overlay.X();
        ap t2 = dialog.layout;
        BounceAction bounceAction = new BounceAction();
        t2.a(BounceAction.build(0.0f));
        // This push pairs with the popScreen calls in showDialog and dispose.
        GameBase.getInstance().pushScreen(dialog);
        dialog.dialogFrame.updateWave(0.8f);
        return dialog;
    }
    /**
     * Localization key for the title label. The public constructor uses "AE Feature", and create
     * replaces it with its argument.
     */
    private String title;
    /**
     * Passed with the spin action in showDialog; running it calls dispose.
     */
    private Runnable hideTask;
    private v overlay;
    private ap layout;
    private v okButton;
    private v cancelButton;
    private ActionSequence dialogFrame;

    public AeFeatureDialog() {
        this.title = "AE Feature";
        this.hideTask = new HideTask(this);
    }

    private AeFeatureDialog(String t) {
        this.title = "AE Feature";
        this.hideTask = new HideTask(this);
        this.title = t;
    }

    /**
     * Pops the screen first, then attaches a spin action built with hideTask, whose run ends in
     * dispose.
     */
    public final void showDialog() {
        GameBase.getInstance().popScreen(this);
        this.layout.c();
        ap t = this.layout;
        SpinAction spinAction = new SpinAction();
        t.a(SpinAction.buildWith(0.0f, com.badlogic.gdx.f.a.a.a_2.a(this.hideTask)));
    }

	/**
	 * Expects the overlay and layout set by create, since it uses them before nulling every widget
	 * field. It should therefore run once per created dialog.
	 */
	public final void dispose() {
        this.overlay.a();
        this.layout.a();
        this.overlay = null;
        this.layout = null;
        this.okButton = null;
        this.cancelButton = null;
        if (this.dialogFrame != null) {
            ActionSequence manager = this.dialogFrame;
            manager.reset();
        }
        this.dialogFrame = null;
        GameBase.getInstance().popScreen(this);
        AssetPaths.Distances.release();
    }

    /**
     * For this dialog, a Refreshable refresh means closing it through showDialog.
     */
    public final void refresh() {
        showDialog();
    }
}
