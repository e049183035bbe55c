/*
 * Shows a status panel with two ShipLabel displays, one for the player's own board and one for the
 * opponent's, plus a marker sprite that slides between two x positions to show whose turn it is.
 * The call order matters: setAtlas and setData come first, then loadResources, which reads styles,
 * regions and the marker sprite from them. setController must follow before any drawing, because
 * it builds both labels and registers this screen as a ShipListener on the GameSession. After
 * that, onShipRemoved events set currentPlayer and move the marker. A touch release on the screen
 * leads to notifyRemaining.
 */
package northern.captain.seabattle;

import com.badlogic.gdx.f.a.b.an;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.v;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.f.a.l;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.ab;
import com.badlogic.gdx.graphics.g2d.ad;

import java.util.Random;

import northern.captain.core.ActionProvider;
import northern.captain.core.MessageDispatcher;
import northern.captain.core.SpriteActor;
import northern.captain.seabattle.field.SmallStatusField;
import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.game.GameSession;
import northern.captain.seabattle.game.PlayerState;
import northern.captain.seabattle.game.ShipListener;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.render.Drawable;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.actions.SlideAction;
import northern.captain.seabattle.assets.DataFile;

public final class BattleScreen extends an implements ShipListener {
    protected static String[] digitLabels;
    protected ab redLine;
    com.badlogic.gdx.graphics.g2d.b normalText;
    com.badlogic.gdx.graphics.g2d.b redText;
    b redTextColor;
    protected ad atlas;
    protected DataFile uiSkin;
    protected int activeX;
    protected int activeY;
    protected int activeWidth;
    protected int textX;
    protected int textWidth;
    protected int textY;
    protected GameSession gameState;
    protected Board boardData;
    protected int[] boardCells;
    protected ActionProvider currentView;
    protected ActionProvider shipView;
    protected ActionProvider missView;
    protected SpriteActor boardView;
    protected ShipLabel ownBoard;
    protected ShipLabel enemyBoard;
    protected ab activeSprite;
    /**
     * One slot for each point of Ship.DEFAULT_HEALTH.
     */
    protected Drawable[] shipSprites = new Drawable[Ship.DEFAULT_HEALTH];
    protected Random random = new Random();
    /**
     * -1 means no removal event has been seen yet. After that it is 1 when the reported player
     * isFinished and 0 otherwise.
     */
    protected int currentPlayer = -1;
    /**
     * Default colour only; loadResources replaces it with the colour from the "stat_norm_text"
     * style.
     */
    b normalTextColor = new b(0.039f, 0.0f, 0.706f, 1.0f);
    protected ab pulseSprite = null;
    protected h inputListener = new ScreenTouchListener(this);
    protected SmallStatusField assets = new SmallStatusField(AssetPaths.Distances);
    /**
     * Taken from the GameBase singleton at construction. createBoards reads ownBoard and
     * opponentBoard from it.
     */
    protected GameState playerSetup = GameBase.getInstance().getGameState();

    static {
        // Five entries, so each index from 0 to 4 holds its own digit as text.
        String[] strArr = new String[5];
        strArr[0] = "0";
        strArr[1] = "1";
        strArr[2] = "2";
        strArr[3] = "3";
        strArr[4] = "4";
        digitLabels = strArr;
    }

    public final void setAtlas(ad adVar) {
        this.atlas = adVar;
    }

    public final void setData(DataFile dataFile) {
        this.uiSkin = dataFile;
    }

    /**
     * Needs uiSkin and atlas set beforehand, since every style, region and sprite below is looked
     * up through them.
     */
    public final void loadResources() {
        g normalStyle = this.uiSkin.getLabelStyle("stat_norm_text");
        this.normalTextColor = normalStyle.A().b;
        this.normalText = normalStyle.A().a;
        g redStyle = this.uiSkin.getLabelStyle("stat_red_text");
        this.redTextColor = redStyle.A().b;
        this.redText = redStyle.A().a;
        // Passes Linear twice to the red font's texture, so the filter is set before that font is
        // drawn.
        this.redText.d().l().a(com.badlogic.gdx.graphics.s.Linear, com.badlogic.gdx.graphics.s.Linear);
        this.redLine = AssetPaths.Distances.getSprite("redline");
        // Sized 2.5 cells wide by one cell high. With cellWidth 40, (40*5)/2 gives 100 px, using
        // integer division.
        this.redLine.a((this.assets.cellWidth * 5) / 2, this.assets.cellHeight);
        this.redLine.d(0.0f, 0.0f);
        this.activeSprite = AssetPaths.Distances.createSprite(this.atlas, "v3_active");
        v regionData = this.uiSkin.getRegionData("active", null);
        // The "active" region gives the marker its y and two x positions: activeX, and
        // activeWidth, which refreshView uses as the other x.
        this.activeX = (int) regionData.k();
        this.activeWidth = (int) regionData.m();
        this.activeY = (int) regionData.l();
        v regionData2 = this.uiSkin.getRegionData("textp", null);
        this.textY = (int) regionData2.l();
        this.textX = (int) regionData2.k();
        this.textWidth = (int) regionData2.m();
        // The marker starts at (activeX, activeY). refreshView later swaps its action factory for
        // the current player.
        this.boardView = new SpriteActor(this.activeSprite, this.shipView);
        this.boardView.setPosition(this.activeX, this.activeY);
        // Two SlideActions, one built with each x position. missView is active until the first
        // player event.
        this.shipView = new SlideAction(this.activeX, this.activeY);
        this.missView = new SlideAction(this.activeWidth, this.activeY);
        this.currentView = this.missView;
        // Registers the ScreenTouchListener and passes l.enabled, so touches on this actor reach
        // notifyRemaining.
        a(this.inputListener);
        a(l.enabled);
    }

    // Draws both ship labels and the active-player marker.
    @Override
    public final void a(a_2 batch, float delta) {
        this.ownBoard.draw(batch, delta);
        this.enemyBoard.draw(batch, delta);
        this.boardView.draw(batch, delta);
        // Keeps asking for repaints until the marker's action finishes, so the slide keeps getting
        // frames until it ends.
        if (!this.boardView.isFinished()) {
            AssetPaths.Distances.requestRepaint();
        }
    }

    // Advances the actor and the active-player marker.
    @Override
    public final void a(float delta) {
        // The superclass step runs first, then the marker's own update.
        super.a(delta);
        this.boardView.update(delta);
    }

    /**
     * Also called again from onBoardCleared with the same session. The listener is removed before
     * it is added, so a repeated call re-adds it rather than stacking a second registration.
     */
    public final void setController(GameSession session) {
        this.gameState = session;
        this.boardData = this.playerSetup.ownBoard;
        createBoards();
        session.removeListener(this);
        session.addListener(this);
    }

    private void createBoards() {
        this.boardCells = this.boardData.getCells();
        // Own label takes its cells from boardData at x textX. The enemy label uses the opponent
        // board at x textWidth. Each label also gets that player's getVersion.
        this.ownBoard = new ShipLabel(this, this.boardCells, 0, 1, this.textX, this.gameState.getMyPlayer().getVersion(), this.playerSetup.ownBoard);
        this.enemyBoard = new ShipLabel(this, this.playerSetup.opponentBoard.getCells(), 6, 4, this.textWidth, this.gameState.getOpponent().getVersion(), this.playerSetup.opponentBoard);
    }

    @Override
    public final void onShipPlaced(PlayerState player) {
    }

    @Override
    public final void onShipMoved(PlayerState player) {
    }

    private void refreshView() {
        // When currentPlayer is 1, the marker is placed at activeWidth and given shipView (built
        // with activeX). Otherwise it is placed at activeX and given missView (built with
        // activeWidth). startAction then runs the chosen slide.
        if (this.currentPlayer != 1) {
            this.currentView = this.missView;
            this.boardView.setPosition(this.activeX, this.activeY);
        } else {
            this.currentView = this.shipView;
            this.boardView.setPosition(this.activeWidth, this.activeY);
        }
        this.boardView.setActionFactory(this.currentView);
        this.boardView.startAction();
    }

    @Override
    public final void onShipRemoved(PlayerState player) {
        C();
        // On the first event the marker always refreshes. Later events refresh only when the value
        // changes, so repeated reports for the same side do not restart the slide. Example: -1
        // with a finished player gives 1 and a refresh; a second finished report changes nothing
        // but still flushes.
        if (this.currentPlayer == -1) {
            if (player.isFinished()) {
                this.currentPlayer = 1;
            } else {
                this.currentPlayer = 0;
            }
            refreshView();
        } else {
            if (player.isFinished()) {
                if (this.currentPlayer != 1) {
                    this.currentPlayer = 1;
                    refreshView();
                }
            } else if (this.currentPlayer != 0) {
                this.currentPlayer = 0;
                refreshView();
            }
            // The data store is flushed on every event except the first.
            GameBase.getInstance().getDataStore().flush();
        }
    }

    @Override
    public final void onShipRotated(PlayerState player) {
        // Only a finished player triggers a rebuild of both labels.
        if (player.isFinished()) {
            createBoards();
            C();
        }
    }

    @Override
    public final void onShipSunk(PlayerState player) {
    }

    @Override
    public final void onBoardCleared() {
        // Rebuilds the labels from the current playerSetup boards and keeps the same session.
        setController(this.gameState);
        C();
    }

    public final void notifyRemaining() {
        // Only acts while it is the opponent's turn: it sets the opponent's round to Notice(2) and
        // shows the "remNotified" message.
        if (!this.gameState.isMyTurn()) {
            this.gameState.getOpponent().setRound(new Notice(2));
            MessageDispatcher.showMessage(0, "remNotified", false);
        }
    }
}
