/*
 * Hiscore screen that shows local or remote score tables, with one switch for game type and one
 * for data source. onLeave requests the atlas and skin whose handles onShow and onResize read
 * back, and disposeStage releases them. onResize builds the whole layout, registers the screen
 * with the remote stats, wires the clickable items into a fresh transition sequence and fills the
 * table through refreshRows. The screen also serves as the remote side's callbacks: setBusy
 * switches to remote star data, while showError and the message methods drive the status panel.
 */
package northern.captain.seabattle.armory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.u;
import com.badlogic.gdx.f.a.b.v;
import com.badlogic.gdx.graphics.g2d.ad;
import com.badlogic.gdx.utils.be;
import northern.captain.core.ActionSequence;
import northern.captain.core.MessageDispatcher;
import northern.captain.core.PlatformBridge;
import northern.captain.core.Screen;
import northern.captain.core.ScreenController;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameState;
import northern.captain.seabattle.game.GameException;
import northern.captain.seabattle.game.ModeFactory;
import northern.captain.seabattle.game.RemoteStats;
import northern.captain.seabattle.game.ViewCallbacks;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;
import northern.captain.seabattle.scores.Score;
import northern.captain.seabattle.screen.GameNavigator;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.actions.BlinkAction;
import northern.captain.seabattle.actions.FlashAction;
import northern.captain.seabattle.actions.ListAdapter;
import northern.captain.seabattle.actions.PopAction;
import northern.captain.seabattle.actions.PulseAction2;
import northern.captain.seabattle.actions.ScaleInAction;
import northern.captain.seabattle.ui.actions.ScrollList;
import northern.captain.seabattle.ui.actions.SwitchButton;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.assets.GameAssets;
import northern.captain.seabattle.ui.style.FontSettings;

public final class HiscoreScreen extends BaseScreen implements ViewCallbacks {
    SwitchButton gameTypeSwitch;
    SwitchButton scoreTypeSwitch;
    /**
     * Column titles that refreshRows switches between score/time and stars/luck.
     */
    g headerLabel;
    g subHeaderLabel;
    ad atlas5;
    /**
     * Rebuilt on each onResize and reset in disposeStage; the error paths, ConnectFailureAction
     * and RefreshAction restore the state it captures.
     */
    ActionSequence transitions;
    DataFile uiSkin;
    /**
     * Obtained by posting ConnectFailureAction in onResize and nulled in disposeStage, which is
     * why showError checks it for null.
     */
    ScreenController statusPanel;
    /**
     * Unfiltered source list: local history entries when dataSource is 0, remote scores when it is
     * 1.
     */
    List rows;
    private ScrollList scoreTable;
    /**
     * Holds the atlas and skin handles requested in onLeave and unloaded in disposeStage.
     */
    private BaseResult assets = new BaseResult();
    /**
     * Modes 0 and 1 filter rows by game type (0 keeps gameType 0, 1 keeps any other); mode 2 shows
     * the remote star table.
     */
    int mode = 0;
    // 0: local scores, 1: scores from the remote side
    int dataSource = 0;
    /**
     * Both adapters read their count and rows from this list, so it must be refilled before the
     * scroll list shows new data.
     */
    List visibleRows = new ArrayList();
    private ListAdapter normalAdapter = new NormalRowAdapter(this);
    private ListAdapter starAdapter = new StarRowAdapter(this);
    /**
     * Shared refresh runnable that the click listeners and setBusy pass to runWithFadeOut.
     */
    Runnable refreshAction = new RefreshAction(this);
    /**
     * Counts non-game errors reported by the remote side; shown in brackets in the status text and
     * set back to zero when a remote connect starts.
     */
    int retryCount = 0;
    // the remote list (a RemoteStats) that syncs the local scores and brings the star table
    RemoteStats remote = (RemoteStats) ModeFactory.instance.getRemote();

    /**
     * Only stores the value; the table changes on the next refreshRows.
     */
    public void setMode(int i) {
        this.mode = i;
    }

    public HiscoreScreen(GameNavigator gameNavigator, GameState gameState) {
        super(gameNavigator, gameState);
    }

    @Override
    public void disposeStage() {
        super.disposeStage();
        ((RemoteStats) this.remote).setListener(null);
        GameAssets.getInstance().unload(this.assets.atlasHandle);
        GameAssets.getInstance().unload(this.assets.skinHandle);
        this.uiSkin = null;
        this.transitions.reset();
        this.statusPanel = null;
    }

    @Override
    public void onLeave() {
        super.onLeave();
        // These handles are read back in onShow (atlas) and onResize (skin).
        this.assets.atlasHandle = GameAssets.getInstance().loadAtlas("hiscore-atlas/atlas");
        this.assets.skinHandle = GameAssets.getInstance().loadData("hiscore");
    }

    @Override
    public void onShow() {
        this.game = GameBase.getInstance().getCurrentGame();
        GameAssets.getInstance().clear();
        // atlas5 feeds the layout built in onResize and the images in both row adapters.
        this.atlas5 = (ad) GameAssets.getInstance().get(this.assets.atlasHandle);
        super.onShow();
        Screen.getCurrent().getPlatform().refresh();
    }

    @Override
    public void onResize(int width, int height) {
        super.onResize(width, height);
        this.stage.d();
        ((RemoteStats) this.remote).setListener(this);
        this.uiSkin = (DataFile) GameAssets.getInstance().get(this.assets.skinHandle);
        // The remote source is kept only when the current navigator state was reached by
        // command 12; otherwise the screen falls back to local scores.
        if (this.navigator.getCurrentState().flags != 12) {
            this.dataSource = 0;
        }
        // A new sequence on each resize; the items added below use ids 3 for back, 1 for game type
        // and 2 for score type.
        this.transitions = new ActionSequence();
        this.transitions.setWaveAction(new PopAction());
        this.transitions.setEnterAction(new PulseAction2());
        this.transitions.setExitAction(new BlinkAction());
        this.transitions.setFinishAction(new ScaleInAction());
        this.transitions.setItemAction(new FlashAction());
        DataFile dataFile = this.uiSkin;
        ad atlas = this.atlas5;
        buildLayout(dataFile);
        u frame = new u();
        frame.a("gframe");
        AssetPaths.Distances.applyFrame(frame);
        v footer = new v();
        frame.e(footer);
        footer.Y();
        f foot1 = this.uiSkin.getImage("bg_foot1", this.atlas5);
        footer.e(foot1).m().i().b(foot1.n()).a(foot1.m());
        f foot2 = this.uiSkin.getImage("bg_foot2", this.atlas5);
        footer.e(foot2).m().i().b(foot2.n()).a(foot2.m());
        f foot3 = this.uiSkin.getImage("bg_foot3", this.atlas5);
        footer.e(foot3).m().i().b(foot3.n()).a(foot3.m());
        v hallTable = new v();
        frame.e(hallTable);
        hallTable.Y();
        this.gameTable.e(frame).k().b();
        f hall = this.uiSkin.getImage("hall", this.atlas5);
        hallTable.e(hall).k().f().g().a(hall.m()).b(hall.n());
        v content = new v();
        frame.e(content);
        content.Y();
        v switches = new v();
        this.gameTypeSwitch = this.uiSkin.getSwitchButton("gametype", this.atlas5);
        switches.e(this.gameTypeSwitch).l().h().g().a(this.gameTypeSwitch.m()).b(this.gameTypeSwitch.n()).i(this.gameTypeSwitch.k());
        v backButton = this.uiSkin.getButtonTable("back_but", this.atlas5);
        // The back button's listener leaves the screen, with the target chosen from the game's
        // turn flags.
        this.transitions.addItem(3, backButton, new PlayButtonListener(this));
        this.transitions.addItem(1, this.gameTypeSwitch, new GameTypeClickListener(this));
        this.scoreTypeSwitch = this.uiSkin.getSwitchButton("scoretype", this.atlas5);
        switches.e(this.scoreTypeSwitch).l().j().g().a(this.scoreTypeSwitch.m()).b(this.scoreTypeSwitch.n()).k(this.scoreTypeSwitch.k());
        this.transitions.addItem(2, this.scoreTypeSwitch, new ScoreTypeClickListener(this));
        content.e(switches).f().g().l().c().h(this.gameTypeSwitch.l());
        content.O();
        v scoresTable = new v();
        frame.e(scoresTable);
        scoresTable.Y();
        g numTitle = this.uiSkin.getLabel("title_num");
        scoresTable.O().h(numTitle.l());
        scoresTable.e(numTitle).a(numTitle.m());
        g nameTitle = this.uiSkin.getLabel("title_name");
        scoresTable.e(nameTitle).l().c().h().i(nameTitle.k());
        g scoreTitle = this.uiSkin.getLabel("title_score");
        this.headerLabel = scoreTitle;
        scoresTable.e(scoreTitle).a(scoreTitle.m()).j().i(scoreTitle.k());
        g timeTitle = this.uiSkin.getLabel("title_time");
        this.subHeaderLabel = timeTitle;
        scoresTable.e(timeTitle).a(timeTitle.m()).j().i(timeTitle.k());
        scoresTable.O();
        f separator = this.uiSkin.getImage("title_usep", FontSettings.instance.getCommonAtlas());
        separator.a(be.stretch);
        scoresTable.e(separator).a(4).l().c().b(separator.n());
        scoresTable.O();
        this.scoreTable = this.uiSkin.getScrollList("scores");
        scoresTable.e(this.scoreTable).a(4).k().b().g().b(this.scoreTable.n()).h(this.scoreTable.l()).i(this.scoreTable.k()).k(this.scoreTable.k());
        scoresTable.O();
        content.e(backButton).k().f().i().a(backButton.m()).b(backButton.n()).h(backButton.l()).j(backButton.l());
        // The posted action is what disconnects and rolls the transitions back when it runs.
        this.statusPanel = PlatformBridge.getInstance().post(new ConnectFailureAction(this));
        // refreshRows needs the switches, title labels and scroll list created above, so it runs
        // only after the layout is built.
        refreshRows();
        hideScreenTable();
        this.mainTable.X();
        // The state captured here, after the table is filled, is what restoreState returns to.
        this.transitions.captureState();
        this.transitions.updateWave(1.0f);
    }

    /**
     * Picks the source list, updates both switch images, refills visibleRows and sets the matching
     * adapter and column titles. For example, dataSource 0 with mode 2 falls back to mode 0 and
     * lists local rows with gameType 0.
     */
    final void refreshRows() {
        switch (this.dataSource) {
            case 0:
                this.rows = this.game.shipRoster.getHistory().getEntries();
                // Star data comes only from the remote side, so local data cannot stay in mode 2.
                if (this.mode == 2) {
                    this.mode = 0;
                    break;
                }
                break;
            case 1:
                this.rows = this.remote.getScores();
                break;
        }
        // For example, mode 1 selects the drawable "gametype1", and dataSource 0 selects
        // "scoretype0".
        String str = "gametype" + this.mode;
        this.gameTypeSwitch.Z().a(this.uiSkin.getDrawable(str, this.atlas5));
        this.scoreTypeSwitch.Z().a(this.uiSkin.getDrawable("scoretype" + this.dataSource, this.atlas5));
        this.visibleRows.clear();
        // mode 2 lists the remote star table, the other modes filter the rows by game type
        if (this.mode == 2) {
            // Star rows come straight from the remote star table and do not use rows at all.
            this.visibleRows.addAll(this.remote.getStarTable().getEntries());
            this.headerLabel.a((CharSequence) FontSettings.instance.getString("tblStars"));
            this.subHeaderLabel.a((CharSequence) FontSettings.instance.getString("tblLuck"));
            this.scoreTable.setAdapter(this.starAdapter);
        } else {
            Iterator it = this.rows.iterator();
            while (it.hasNext()) {
                Score score = (Score) it.next();
                switch (this.mode) {
                    case 0:
                        if (score.gameType == 0) {
                            this.visibleRows.add(score);
                            break;
                        } else {
                            break;
                        }
                    case 1:
                        if (score.gameType != 0) {
                            this.visibleRows.add(score);
                            break;
                        } else {
                            break;
                        }
                }
            }
            this.scoreTable.setAdapter(this.normalAdapter);
            this.headerLabel.a((CharSequence) FontSettings.instance.getString("tblScore"));
            this.subHeaderLabel.a((CharSequence) FontSettings.instance.getString("tblTime"));
        }
        this.scoreTable.aa();
        this.scoreTable.Z();
    }

    @Override // northern.captain.seabattle.game.ViewCallbacks
    public boolean isDismissed() {
        // Always reports the view as still open.
        return false;
    }

    @Override // northern.captain.seabattle.game.ViewCallbacks
    public void setBusy(boolean busy) {
        this.remote.disconnect();
        this.statusPanel.resume();
        this.dataSource = 1;
        this.rows = this.remote.getScores();
        this.mode = 2;
        runWithFadeOut(this.refreshAction);
    }

    @Override // northern.captain.seabattle.game.ViewCallbacks
    public void showError(Exception exc, String str) {
        // A GameException ends the attempt: the message is shown, the remote side is disconnected
        // and the transitions return to the captured state.
        if (exc instanceof GameException) {
            if (this.statusPanel != null) {
                this.statusPanel.resume();
            }
            MessageDispatcher.showMessage(1, exc.getMessage(), true);
            this.remote.disconnect();
            this.transitions.updateWave(0.0f);
            this.transitions.restoreState();
            return;
        }
        // Other errors count as retries, so the second such error shows the text followed by "
        // [2]".
        this.retryCount++;
        if (this.statusPanel != null) {
            this.statusPanel.showScreen(str + " [" + this.retryCount + "]");
        }
    }

    @Override // northern.captain.seabattle.game.ViewCallbacks
    public void showPlayerMessage(PlayerRecord playerRecord, String str) {
    }

    @Override // northern.captain.seabattle.game.ViewCallbacks
    public void showMessage(String str) {
        this.statusPanel.showScreen(str);
    }

    @Override // northern.captain.seabattle.game.ViewCallbacks
    public void showPlayerTurn(PlayerRecord playerRecord, Notice notice) {
        // Turn notices are passed on to the message dispatcher with code 0.
        MessageDispatcher.dispatch(0, playerRecord, notice);
    }

    @Override // northern.captain.seabattle.game.ViewCallbacks
    public void hideProgress() {
        // Shows the "remConnected" text in the status panel.
        this.statusPanel.showScreen("remConnected");
    }
}
