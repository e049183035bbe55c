/*
 * Builds and runs the opponent-strength picker. enter loads the layout data and sprite atlas, then
 * lays out a title, a divider, three level buttons, a preview image, a rank line and an OK button
 * inside a dimmed popup, and finally shows the level indexed by the session's shotsHit value. Each
 * level button is registered in the overlay sequence, and its listener calls showLevel with index
 * 0, 1 or 2. showLevel swaps the preview picture, replays its entrance animation from that button
 * and rewrites the rank text. OK, Back and refresh all close the dialog; release then runs the
 * optional close action after the base release.
 */
package northern.captain.seabattle.dialogs;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.u;
import com.badlogic.gdx.f.a.b.v;
import com.badlogic.gdx.f.a.c.r;
import com.badlogic.gdx.graphics.g2d.ad;

import northern.captain.core.ActionProvider;
import northern.captain.core.ActionSequence;
import northern.captain.core.BaseScreen;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.ResourceTable;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.actions.BlinkAction;
import northern.captain.seabattle.actions.EntranceAction;
import northern.captain.seabattle.actions.PulseAction2;
import northern.captain.seabattle.actions.ScaleAction;
import northern.captain.seabattle.assets.AssetService;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.assets.GameAssets;
import northern.captain.seabattle.ui.style.FontSettings;

public class AiChoiceDialog extends BaseScreen {

    protected f mainImage;
    protected v imageTable;
    protected int difficulty = 0;
    protected Runnable closeAction;
    /**
     * Two numbers per level button, stored in button order at the end of enter from each button's
     * k() and l().
     */
    protected float[] buttonBounds = new float[6];
    /**
     * Level buttons by index 0 to 2; showLevel reads the button at the chosen index to aim the
     * entrance animation.
     */
    protected v[] levelButtons = new v[3];
    protected g rankLabel;
    /**
     * Preview table position captured at the end of enter and passed to every entrance animation
     * built by showLevel.
     */
    protected float imageX;
    protected float imageY;

    /**
     * Stores the callback that release runs; null leaves release with nothing extra to do.
     */
    public final void setCloseAction(Runnable runnable) {
        closeAction = runnable;
    }

    @Override
    public final void refresh() {
        startEntryAnimation();
    }

    @Override
    protected final void enter() {
        // Both loads are requested before clear, and the handles are read with get only after it.
        AssetService assetManager = GameAssets.getInstance();
        int rid = assetManager.loadData("ai_choose_dlg");
        this.cacheId = assetManager.loadAtlas("anofficer-atlas/atlas");
        assetManager.clear();
        this.textureHandle = (ad) assetManager.get(this.cacheId);
        DataFile dialog = (DataFile) assetManager.get(rid);
        // The overlay sequence is fully configured before any button is added, since each addItem
        // below registers into it.
        this.overlay = new ActionSequence();
        this.overlay.setWaveSpacing(0.2f);
        this.overlay.setWaveAction(new ScaleAction(1.0f));
        this.overlay.setEnterAction(new PulseAction2());
        this.overlay.setExitAction(new BlinkAction());
        this.timeline = dialog.getDialog("dialog", FontSettings.resources.getAtlas());

        u layerTopAlign = new u();
        v layerBottomAlign = new v();
        layerTopAlign.e(layerBottomAlign);
        layerBottomAlign.Y();
        this.timeline.e(layerTopAlign).a(this.timeline.m()).b(this.timeline.n());

        g label = dialog.getLabel("ai_lbl");
        v table = new v();
        table.Y();
        layerTopAlign.e(table);
        table.e(label).l().f().g().h(label.l());
        table.O();
        f img = dialog.getImage("line", FontSettings.resources.getAtlas());
        table.e(img).l().f().g().h(img.l()).a(img.m()).b(img.n());
        v btnTable = new v();
        btnTable.d(false);
        table.O();
        table.e(btnTable).l().g();
        final v mainButton = dialog.getButton("ai_low_but", this.textureHandle);
        mainButton.b(true);
        btnTable.e(mainButton).f().g().a(mainButton.m()).b(mainButton.n()).h(mainButton.l()).i(mainButton.k());
        // Ids 1, 2 and 3 register the easy, medium and hard buttons, whose listeners call
        // showLevel with 0, 1 and 2.
        this.overlay.addItem(1, mainButton, new EasyChoiceListener(this));
        this.onLevelSelected(0, mainButton);
        final v mainButton2 = dialog.getButton("ai_med_but", this.textureHandle);
        mainButton2.b(true);
        btnTable.e(mainButton2).f().g().a(mainButton2.m()).b(mainButton2.n()).h(mainButton2.l()).i(mainButton2.k());
        this.overlay.addItem(2, mainButton2, new MediumChoiceListener(this));
        this.onLevelSelected(1, mainButton2);
        final v mainButton3 = dialog.getButton("ai_hard_but", this.textureHandle);
        mainButton3.b(true);
        btnTable.e(mainButton3).f().g().a(mainButton3.m()).b(mainButton3.n()).h(mainButton3.l()).i(mainButton3.k());
        this.overlay.addItem(3, mainButton3, new HardChoiceListener(this));
        this.onLevelSelected(2, mainButton3);

        table.O();
        // The preview image sits in its own table so the table can be animated as a unit while the
        // image's drawable is swapped.
        f image = dialog.getImage("ai_main_img", this.textureHandle);
        mainImage = image;
        this.imageTable = new v();
        this.imageTable.c(image.m(), image.n());
        this.imageTable.e(image).a(image.m()).b(image.n());
        this.imageTable.b(true);
        table.e(this.imageTable).k().f().a(image.m()).b(image.n());

        table.O();
        v table0 = new v();
        table.e(table0).l().f();
        g label2 = dialog.getLabel("rank_lbl");
        this.rankLabel = label2;
        table0.e(label2).l().f().h(label2.l());
        f img3 = dialog.getImage("star", FontSettings.resources.getAtlas());
        table0.e(img3).h().a(img3.m()).b(img3.n()).i(img3.k()).h(img3.l());

        table.O();
        v mainButton4 = dialog.getTextButton("but_ok", FontSettings.resources.getAtlas());
        table.e(mainButton4).b(mainButton4.n()).a(mainButton4.m()).f().k();
        mainButton4.a(new BackListener(this));

        this.timeline.X();
        this.overlay.updateWave(1.0f);
        this.timeline.R();
        this.timeline.aa();
        this.timeline.d(true);
        this.timeline.w().x = 0.0f;
        // Only the layout data is unloaded here; the atlas stays loaded under cacheId because the
        // buttons and preview keep drawing from it.
        assetManager.unload(rid);
        // semi-dark full-screen backdrop holding the dialog
        v layerBottomAlign2 = new v();
        layerBottomAlign2.Y();
        layerBottomAlign2.e(this.timeline).f();
        r local0 = new r(FontSettings.resources.getAtlas().a("semidark"));
        layerBottomAlign2.a(local0);
        this.background = layerBottomAlign2;
        AssetPaths.Distances.popupLayer.a(layerBottomAlign2);
        layerBottomAlign2.X();
        // Read once every widget has been added and the backdrop attached, so showLevel works from
        // these settled values.
        this.imageX = this.imageTable.k();
        this.imageY = this.imageTable.l();
        this.buttonBounds[0] = mainButton.k();
        this.buttonBounds[1] = mainButton.l();
        this.buttonBounds[2] = mainButton2.k();
        this.buttonBounds[3] = mainButton2.l();
        this.buttonBounds[4] = mainButton3.k();
        this.buttonBounds[5] = mainButton3.l();
        this.levelButtons[0] = mainButton;
        this.levelButtons[1] = mainButton2;
        this.levelButtons[2] = mainButton3;
        // Passes half of each of the image's two measures, for example 200 and 120 give 100 and
        // 60.
        this.mainImage.d(this.mainImage.m() / 2.0f, this.mainImage.n() / 2.0f);
        // The session value indexes levelButtons, so it has to be 0, 1 or 2.
        this.showLevel(GameBase.getInstance().getSessionState().shotsHit);
    }

    /**
     * Shows level i, which must be 0 to 2. The picture comes from the message at index i. The rank
     * line is the count formatted with 1000 when i is 0 and with 2000 otherwise, followed by the
     * count plus one; a count of 4 at i 0 ends in " +5".
     */
    protected void showLevel(int i) {
        // The button's k() plus half its m(); a button with k() 100 and m() 80 gives 140 as the
        // animation's horizontal start.
        final float buttonLeft = this.levelButtons[i].k() + this.levelButtons[i].m() / 2.0f;
        this.levelButtons[i].l();
        ActionProvider entranceAction = new EntranceAction(buttonLeft, AssetPaths.Distances.scaleY(430.0f), this.imageX, this.imageY);
        this.mainImage.a(new r(this.textureHandle.a(ResourceTable.getInstance().getMessage(i))));
        this.imageTable.c();
        this.imageTable.h(1.0f);
        this.imageTable.a(entranceAction.createAction(0.0f));
        this.rankLabel.a((CharSequence) (Rank.formatRank(ResourceTable.getInstance().getCount(i), i <= 0 ? 1000 : 2000) + " +" + (ResourceTable.getInstance().getCount(i) + 1)));
        AssetPaths.Distances.pauseInput();
        AssetPaths.Distances.resumeInput();
    }

    /**
     * Keeps the button under its level; enter calls it once for each level button with its index.
     */
    protected void onLevelSelected(int selectedButtonIndex, v levelButton) {
        this.levelButtons[selectedButtonIndex] = levelButton;
    }

    @Override
    public final void release() {
        // Base release runs first, then the close callback if one is set.
        super.release();
        if (this.closeAction != null) {
            this.closeAction.run();
        }
    }

    /**
     * OK and Back both lead here: the dialog closes.
     */
    protected void onCancel() {
        this.startEntryAnimation();
    }

    // the closing animation, after which the dialog is released
    private void startEntryAnimation() {
        close();
    }
}
