/*
 * Modal message dialog with a title, a separator, a text and an OK button. show builds the table
 * from the "info_dlg" layout data, wraps it in a dimmed overlay on the stage, plays a BounceAction
 * and pushes the dialog as a screen. The OK button routes to a, which flashes the button and then
 * either calls the callback's onPressed or hides the dialog. hideDialog plays a SpinAction chained
 * to an InfoDialogCloser, whose run calls dispose to remove the views and pop the screen. show
 * must run before hideDialog or dispose, since both use the views it creates.
 */
package northern.captain.core;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.actions.BounceAction;
import northern.captain.seabattle.actions.ButtonListener;
import northern.captain.seabattle.actions.FlashAction;
import northern.captain.seabattle.actions.SpinAction;
import northern.captain.seabattle.assets.AssetService;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.assets.GameAssets;

public final class InfoDialog extends com.badlogic.gdx.f.a.c.g
		implements
			Runnable, Refreshable {
	private String titleText = null;
	private String infoText;
	private com.badlogic.gdx.f.a.b.ap dialogTable;
	private com.badlogic.gdx.f.a.b.v okButton;
	private String okLabel;
	private com.badlogic.gdx.f.a.b.v overlay;
	private ButtonListener callback;
	/**
	 * Chained to the closing SpinAction; its run calls dispose.
	 */
	private Runnable hideRunnable = new InfoDialogCloser(this);

	public InfoDialog() {
		this.okLabel = FontSettings.instance.getText("okLbl");
	}

	public final void setOkAction(String okLabel, ButtonListener callback) {
		this.okLabel = okLabel;
		this.callback = callback;
	}

	/**
	 * Stores a text key, which show translates only then.
	 */
	public final void setTitle(String titleText) {
		this.titleText = titleText;
	}

	/**
	 * Translated at once, unlike the title.
	 */
	public final void setInfo(String infoText) {
		this.infoText = FontSettings.instance.getText(infoText);
	}

	public final void hideDialog() {
		this.dialogTable.c();
		this.dialogTable.a(new SpinAction().buildWith(
				0.0f,
				com.badlogic.gdx.f.a.a.a_2.a(this.hideRunnable)));
	}

	/**
	 * Nulls the views after calling a on them, so a second call, or a call before show, throws
	 * NullPointerException.
	 */
	public final void dispose() {
		this.overlay.a();
		this.dialogTable.a();
		this.overlay = null;
		this.dialogTable = null;
		this.okButton = null;
		GameBase.getInstance().popScreen(this);
	}

	public final void show() {
		AssetService am = GameAssets.getInstance();
		int dialogFile = am
				.loadData("info_dlg");
		am.clear();
		com.badlogic.gdx.graphics.g2d.ad defaultSkin = FontSettings.instance.getAtlas();
		DataFile doc = (DataFile) am
				.get(dialogFile);
		this.dialogTable = doc.getTable("dialog", defaultSkin);
		com.badlogic.gdx.f.a.b.g titleLabel = doc.getLabel("title");
		// Without a title key, the layout's own title text stays.
		if (this.titleText != null) {
			titleLabel.a((CharSequence) FontSettings.instance.getText(this.titleText));
		}
		DataFile.prepareCell(this.dialogTable, titleLabel);
		this.dialogTable.f(titleLabel).h();
		this.dialogTable.O();
		com.badlogic.gdx.f.a.b.f separator = doc.getImage("sep", defaultSkin);
		DataFile.prepareSeparator(this.dialogTable, separator);
		this.dialogTable.O();
		com.badlogic.gdx.f.a.b.g infoLabel = doc.getLabel("info");
		infoLabel.E();
		if (this.infoText != null) {
			infoLabel.a((CharSequence) this.infoText);
		}
		this.dialogTable.e(infoLabel)
				.d(this.dialogTable.n()).c(this.dialogTable.m())
				.f();
		this.dialogTable.O();
		this.okButton = doc.getButton("but_ok", defaultSkin);
		// The dialog itself is the button's listener, so presses arrive in a.
		this.okButton.a(this);
		DataFile.prepareCell(this.dialogTable, this.okButton);
		this.dialogTable.Z();
		this.dialogTable.X();
		this.dialogTable.R();
		this.dialogTable.aa();
		this.dialogTable.d(true);
		this.dialogTable.w().x = 0.0f;
		// The layout data is unloaded once the widgets have been built from it.
		am.unload(dialogFile);
		this.overlay = new com.badlogic.gdx.f.a.b.v();
		this.overlay.Y();
		this.overlay.e(this.dialogTable).f();
		this.overlay.a(new com.badlogic.gdx.f.a.c.r(FontSettings.instance.getAtlas()
				.a("semidark")));
		AssetPaths.Distances.stage.a(this.overlay);
		this.overlay.X();
		this.dialogTable.a(new BounceAction().build(0.0f));
		GameBase.getInstance().pushScreen(this);
	}

	@Override
	public final void a(com.badlogic.gdx.f.a.f event, float x,
			float y) {
		GameBase.getInstance().getListener().onEvent(10, true);
		super.a(event, x, y);
		// Flashes the OK button with this dialog passed as the parent action; the dialog's run
		// fires the callback and hides.
		this.okButton.a(new FlashAction().buildWith(
				0.0f,
				com.badlogic.gdx.f.a.a.a_2.a(this)));
		// With a callback, only its onPressed runs here; without one, the dialog starts hiding at
		// once.
		if (this.callback != null) {
			this.callback.onPressed();
		} else {
			hideDialog();
		}
	}

	@Override
	public final void run() {
		// The callback's action runs before the dialog starts hiding.
		if (this.callback != null) {
			com.badlogic.gdx.f.a.f event = new com.badlogic.gdx.f.a.f();
			event.a(this.okButton);
			this.callback.a(event, 0.0f, 0.0f);
		}
		hideDialog();
	}

	@Override
	public final void refresh() {
		// Simulates an OK press on the button.
		com.badlogic.gdx.f.a.f event = new com.badlogic.gdx.f.a.f();
		event.a(this.okButton);
		a(event, 0.0f, 0.0f);
	}
}
