/*
 * Runs the player's shooting board during a match. Target cells are kept in a queue, and shots are
 * fired through the session when a cell is touched or when this side's turn starts. Sunk ships are
 * revealed, and points go into a Score on each miss, hit and final result. When the match ends,
 * the results are written into both fleet logs. resetShots and finishTurn switch shoot mode and
 * the frame animation on and off, and the board callbacks keep the queue, drawables and score in
 * step. setDataFile must come before initSprites, and setSession before prepare or applyState.
 */
package northern.captain.seabattle;

import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.g2d.j;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import northern.captain.core.ActionProvider;
import northern.captain.core.PlatformHolder;
import northern.captain.core.Preferences;
import northern.captain.core.RenderedSpriteActor;
import northern.captain.core.SpriteActor;
import northern.captain.core.TaskQueue;
import northern.captain.seabattle.field.CellField;
import northern.captain.seabattle.field.FieldRenderer;
import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.game.GameController;
import northern.captain.seabattle.game.GameSession;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.game.Rank;
import northern.captain.core.Refreshable;
import northern.captain.seabattle.game.Round;
import northern.captain.seabattle.scores.UserRegistry;
import northern.captain.seabattle.game.BattleField;
import northern.captain.seabattle.scores.Cell;
import northern.captain.seabattle.game.scores.FleetLog;
import northern.captain.seabattle.game.scores.ShipBoard;
import northern.captain.seabattle.scores.GameListener;
import northern.captain.seabattle.scores.Score;
import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.game.ViewCallbacks;
import northern.captain.seabattle.render.DefaultDrawableFactory;
import northern.captain.seabattle.render.Drawable;
import northern.captain.seabattle.listener.GameContext;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.actions.FadeInAction;
import northern.captain.seabattle.actions.FadeOutAction;
import northern.captain.seabattle.actions.HitAction;
import northern.captain.seabattle.actions.IdleAction;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.ui.effects.Effect;
import northern.captain.seabattle.effects.Polyline;

/**
 * Board Actor - responsible for main play.
 */

public final class GameScreen extends BoardActor implements GameController {
    protected GameSession session;
    protected ActionProvider hitProvider;
    protected ActionProvider defaultProvider;
    protected ActionProvider idleProvider;
    protected SpriteActor frameActor;
    protected ActionProvider fadeIn;
    protected ActionProvider fadeOut;
    protected Score score;
    protected Rank currentPlayer;
    Round rules;
    protected SpriteActor redDotNormal;
    protected SpriteActor redDotSecond;
    protected SpriteActor redDotCurrent;
    protected SpriteActor redDotWarn;
    protected b nameColor;
    protected com.badlogic.gdx.graphics.g2d.b nameFont;
    protected Effect effectLayer;
    protected com.badlogic.gdx.graphics.g2d.ad atlas;
    protected DataFile dataFile;
    protected j cursorNormal;
    protected j cursorWarn3;
    protected j cursorWarn2;
    protected PlayerBoard cursorOverlay;
    /**
     * Copied from the session in setSession; while it is 3, resetShots and finishTurn do nothing.
     */
    protected int turnMode;
    protected Effect outlineLayer;
    protected j activeCursor;
    protected j frameRed;
    protected com.badlogic.gdx.graphics.g2d.ab blockedCell;
    // the board being edited, and 8 while ships are placed (1 otherwise)
    protected ShipBoard activeBoard;
    protected int toolMode = 1;

    public Refreshable refreshable;

    protected int hoverX = -1;
    protected int hoverY = -1;
    protected boolean inputEnabled = true;
    protected boolean paused = false;
    /**
     * Queued target cells. Index 0 is the next one to fire and is labelled "1" on screen, because
     * queueMove inserts at the front.
     */
    protected List<CellPosition> moveQueue = new ArrayList<>();
    // actors animated over the board, such as the turn frame
    protected final TaskQueue actors = new TaskQueue();
    /**
     * Updated whenever a shot hits or sinks a ship.
     */
    protected long lastMoveTime = 0;
    protected boolean moveInProgress = false;
    /**
     * While true, touching a cell that is not in the queue empties the whole queue; onShipDamaged
     * and reset set it back to true.
     */
    protected boolean autoAdvance = true;
    // true while this side may shoot (its turn)
    protected boolean shootMode = false;
    protected h inputHandler;
    protected int drawScale = 1;

    BoardTool touchHandler;
    /**
     * A value of -1 means no press is pending; while pressX is 0 or more, draw shows the warning
     * dot. handleTouch resets both coordinates to -1 before it shoots.
     */
    protected int pressX = -1;
    protected int pressY = -1;
    protected boolean asEnabled = true;
    /**
     * Stays false until the first activate; after that, deactivate fades the frame out and draw
     * keeps drawing the frame.
     */
    protected boolean overlayActive = false;
    /**
     * Filled by createExplosions, one entry per sunk ship, and emptied by clearExplosions; the
     * wrapper list is kept parallel to it.
     */
    private List<Effect> explosionEffects = new ArrayList<>();
    private List<Runnable> explosionWrappers = new ArrayList<>();

    public GameScreen(AssetPaths paths) {
        super(paths);
        this.refreshable = null;
        // Both handlers are given this screen and are created before any board or sprites exist.
        this.inputHandler = new BoardTouchListener(this);
        this.touchHandler = new ShipSelectTool(this);
    }

    public final GameSnapshot createController() {
        return new GameSnapshot(this);
    }

    public final void setEffectLayer(Effect effectLayer) {
        this.effectLayer = effectLayer;
    }

    @Override
    protected final void initBoard() {
        // A single IdleAction serves as the base, default and idle provider, so redDotWarn and
        // redDotCurrent later share the same instance.
        this.viewport = (FieldRenderer) new CellField(this.game);
        this.actionProvider = (ActionProvider) new IdleAction();
        this.defaultProvider = this.actionProvider;
        this.idleProvider = this.actionProvider;
        this.hitProvider = (ActionProvider) new HitAction();

    }

    /**
     * Needs dataFile and game to be set already. The Score is created here, using a placeholder
     * "unknown" rank when no player has been chosen yet. The rules must exist before loadSettings,
     * because loadSettings does nothing while rules is null.
     */
    public final void initSprites() {
        this.redDotNormal = new SpriteActor(this.game.getSprite("im_red_dot"), null).centerOrigin();
        this.redDotWarn = new SpriteActor(this.game.getSprite("im_red_dot_t2"), this.idleProvider).centerOrigin();
        this.redDotSecond = new SpriteActor(this.game.getSprite("im_red_dot_t1"), null).centerOrigin();
        this.redDotCurrent = new SpriteActor(this.game.getSprite("im_red_dot"), this.defaultProvider).centerOrigin();
        this.cursorNormal = FontSettings.instance.getRegion("cursor_normal");
        this.cursorWarn3 = FontSettings.instance.getRegion("cursor_warn");
        // The second warning cursor is the same region as cursorWarn3; deactivate switches to it.
        this.cursorWarn2 = this.cursorWarn3;
        this.activeCursor = this.cursorNormal;
        this.frameRed = FontSettings.instance.getRegion("frame_red");
        this.fadeIn = new FadeInAction();
        this.fadeOut = new FadeOutAction();
        this.frameActor = new RenderedSpriteActor(this.frameRed, this.fadeIn);
        com.badlogic.gdx.f.a.b.g label = this.dataFile.getLabel("small_name");
        this.nameFont = label.A().a;
        this.nameColor = label.A().b;
        this.nameFont.a(this.nameColor);
        this.score = new Score();
        this.score.setPlayer(this.currentPlayer == null ? new Rank("unknown") : this.currentPlayer);
        this.score.userVotes = GameBase.getInstance().version;
        // Creating the rules here is what lets the loadSettings call below actually load anything.
        this.rules = GameBase.getInstance().getDataStore().createRound("human");
        this.loadSettings(PlatformHolder.instance.getStorage());
        this.touchHandler.init();
        this.loadFrames();
        // The view's size comes from the frame line sizes, so it needs loadFrames to have run.
        this.c((int) this.bottomLine.getWidth(), (int) (this.bottomLine.getHeight() + this.leftLine.getHeight() + this.topLine.getHeight()));

    }

    public final void setAtlas(com.badlogic.gdx.graphics.g2d.ad atlas) {
        this.atlas = atlas;
    }

    public final void setDataFile(DataFile file) {
        this.dataFile = file;
    }

    public final PlayerBoard getCursorOverlay() {
        return this.cursorOverlay;
    }

    public final void setCursorOverlay(PlayerBoard cursorOverlay) {
        this.cursorOverlay = cursorOverlay;
    }

    @Override
    public final String getVersion() {
        // Throws NullPointerException unless a player was set first through setPlayerRank or
        // setPlayerName.
        return this.currentPlayer.name;
    }

    public final void setPlayerRank(String rankName) {
        this.currentPlayer = (Rank) UserRegistry.getInstance().lookup(rankName);
        // The Score is created on demand, so this can run before initSprites.
        if (this.score == null) this.score = new Score();

        this.score.setPlayer(this.currentPlayer);
        this.score.userVotes = GameBase.getInstance().version;
    }

    @Override
    public final Rank getPlayer() {
        return this.currentPlayer;
    }

    public final h getInputHandler() {
        return this.inputHandler;
    }

    @Override
    protected final Drawable createDrawable(Ship ship) {
        return DefaultDrawableFactory.getInstance().create(ship, this.viewport, this.drawScale);
    }

    public final BoardTool getTouchHandler() {
        return this.touchHandler;
    }

    public final void setTouchHandler(BoardTool provider) {
        this.touchHandler = provider;
    }

    protected final void notifyHandler() {
        if (this.refreshable != null) this.refreshable.refresh();
    }

    public final void setAsEnabled(boolean enabled) {
        this.asEnabled = enabled;
    }

    /**
     * Returns true and does nothing else when the cell has flag 8 or 4; otherwise it shoots and
     * returns false. If the cell is queued, every entry up to and including it is dropped. For
     * example, queue [A,B,C] touched at B leaves [C].
     */
    protected final boolean handleTouch(int x, int y) {
        Cell cell = this.field.cellAt(x, y);

        if (!cell.hasFlag(8) && !cell.hasFlag(4)) {
            this.pressX = -1;
            this.pressY = -1;

            int index = 0;
            while (true) {
                if (index >= this.moveQueue.size()) {
                    // The touched cell was not queued, so with autoAdvance on the plan is dropped
                    // completely.
                    if (this.autoAdvance) {
                        this.clearQueue();
                    }
                    break;
                }

                CellPosition position = this.moveQueue.get(index);
                if (position.col != x || position.row != y) {
                    ++index;
                    continue;
                }

                // Removing from the front index+1 times drops the matched entry together with
                // every entry queued before it.
                for (int i = 0; i <= index; ++i) {
                    this.moveQueue.remove(0);
                }

                // When input was disabled, this touch turns it back on: queued cells now flagged 4
                // are pruned and the dots are restored to opaque white.
                if (!this.inputEnabled) {
                    this.removeRevealedMoves();
                    this.inputEnabled = true;
                    this.redDotNormal.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    this.redDotCurrent.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    this.redDotSecond.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                }
                break;
            }

            // The shot is fired whether or not the cell was in the queue.
            this.session.shoot(x, y);
            this.showCell(cell, x, y);
            this.moveInProgress = false;
            return false;
        }

        return true;
    }

    /**
     * Unlike clearQueue, this also asks for a redraw so the dots disappear from the screen.
     */
    public final void clearMoves() {
        this.clearQueue();
        AssetPaths.Distances.requestRender();
    }

    private void clearQueue() {
        this.moveQueue.clear();
    }

    /**
     * Any existing entry for the same cell is removed first, so each cell appears at most once and
     * queuing it again moves it to the front. For example, [A,B] queued with B becomes [B,A].
     */
    public final void queueMove(int x, int y) {
        Iterator<CellPosition> iterator = this.moveQueue.iterator();

        while (iterator.hasNext()) {
            CellPosition position = iterator.next();
            if (position.col == x && position.row == y) {
                iterator.remove();
                break;
            }
        }

        this.moveQueue.add(0, new CellPosition(this, x, y));
    }

    /**
     * The index only advances when nothing was removed, because a removal shifts the next entry
     * into position i.
     */
    private void removeRevealedMoves() {
        for (int i = 0; i < this.moveQueue.size(); ) {
            CellPosition position = this.moveQueue.get(i);
            if (this.field.cellAt(position.col, position.row).hasFlag(4)) {
                this.moveQueue.remove(i);
            } else {
                ++i;
            }
        }

    }

    @Override
    public final void resetShots() {
        if (this.turnMode != 3) {
            this.activate();
        }
    }

    /**
     * Turns shoot mode on, restarts the score timer and the idle timer, and fades the frame in.
     * Every global listener is notified and the shared list is then cleared, so each registration
     * fires once. If input is enabled and the touch handler has pending ships, the first usable
     * queued cell is fired at right away.
     */
    protected final void activate() {
        this.shootMode = true;
        this.activeCursor = this.cursorNormal;
        this.score.updateTime();
        AssetPaths.Distances.resetIdleTimer();
        this.frameActor.setAction(this.fadeIn);
        this.actors.add(this.frameActor);
        this.overlayActive = true;
        List listeners = GameBase.getInstance().getGameListeners();

        for (BoardListener listener : (List<BoardListener>) listeners) {
            listener.onActivated(this);
        }

        // Clears the list that GameBase returned, so listeners registered before this activation
        // are not notified again on the next one.
        listeners.clear();
        if (this.inputEnabled && this.touchHandler.hasPendingShips()) {
            this.redDotCurrent.restartAction();
            this.redDotCurrent.setAlpha(1.0F);

            CellPosition next;
            // Entries are popped from the front, and cells already flagged 8 or 4 are discarded,
            // until a usable cell is found or the queue is empty; in that case next is null.
            while (true) {
                if (this.moveQueue.size() > 0) {
                    next = this.moveQueue.get(0);
                    this.moveQueue.remove(0);
                    Cell cell = this.field.cellAt(next.col, next.row);
                    if (cell.hasFlag(8) || cell.hasFlag(4)) {
                        continue;
                    }
                } else {
                    next = null;
                }
                break;
            }

            if (next != null) {
                int col = next.col;
                int row = next.row;
                this.moveInProgress = true;
                this.hoverX = -1;
                this.hoverX = -1;
                this.session.shoot(col, row);
                Cell cell = this.field.cellAt(col, row);
                // lastMoveTime is only updated when the cell has flag 2 after the shot.
                if (cell.hasFlag(2)) {
                    this.lastMoveTime = System.currentTimeMillis();
                }

                this.showCell(cell, col, row);
                FieldRenderer.invalidate();
            }

        }

        FieldRenderer.invalidate();
    }

    @Override
    public final void finishTurn() {
        if (this.turnMode != 3) {
            this.deactivate();
        }
    }

    /**
     * Switches to the warning cursor. The fade-out only runs if activate has run at least once,
     * because overlayActive starts false.
     */
    protected final void deactivate() {
        this.shootMode = false;
        this.activeCursor = this.cursorWarn2;
        if (this.overlayActive) {
            this.frameActor.setAction(this.fadeOut);
            this.actors.add(this.frameActor);
        }

        FieldRenderer.invalidate();
    }

    @Override
    public final Board getBoard() {
        return this.field;
    }

    @Override
    public final void setSession(GameSession session) {
        this.session = session;
        this.turnMode = session.getTurnMode();
    }

    /**
     * Unregisters from the previous board. Calling removeListener before addListener on the new
     * board keeps the screen from being registered twice when the same board is passed again, as
     * startMatch does. Display mode 1 is used only when the game type is 0 and shotsHit is exactly
     * 2; otherwise mode 0 is used. All drawables are then rebuilt hidden.
     */
    @Override
    public final void setBoard(Board board) {
        if (this.field != null) {
            this.field.removeListener(this);
        }

        board.removeListener(this);
        board.addListener(this);
        this.field = board;
        this.battleField = (BattleField) this.field;
        GameState state = GameBase.getInstance().getState();
        this.field.setDisplayMode(0);
        if (state.shipRoster.getGameType() == 0 && GameBase.getInstance().getState().shotsHit == 2) {
            this.field.setDisplayMode(1);
        }

        this.applyBoard(board, false);
    }

    /**
     * Rebuilds the ship-to-drawable map from scratch, one drawable per ship, each with the given
     * visibility.
     */
    protected final void applyBoard(Board board, boolean revealed) {
        this.drawables.clear();

        for (Ship ship : (List<Ship>) board.getShips()) {
            Drawable actor = this.createDrawable(ship);
            actor.setVisible(revealed);
            this.drawables.put(ship, actor);
        }

    }

    /**
     * Shows the ships sunk so far; the others stay hidden.
     */
    protected final void refreshShips() {
        // This only switches drawables on and never hides one; ships that have no drawable are
        // skipped.
        for (Ship ship : (List<Ship>) this.field.getShips()) {
            Drawable drawable = (Drawable) this.drawables.get(ship);
            if (drawable != null && ship.isSunk()) {
                drawable.setVisible(true);
            }
        }
    }

    // the outline drawn around a radar area goes away with the next hit
    protected final void clearHighlight() {
        if (this.outlineLayer != null) {
            this.outlineLayer.stop();
        }
    }

    // the cursor cell or selection changed: draw again
    public static void refreshCursor() {
        AssetPaths.Distances.requestRender();
    }

    public static void resetSelection() {
        AssetPaths.Distances.requestRender();
    }

    @Override
    public final void startMatch() {
        // Re-applying the current board rebuilds every drawable hidden, and the sunk ships are
        // then shown again. Needs field to be set.
        this.setBoard(this.field);
        this.refreshShips();
        FieldRenderer.invalidate();
        if (this.cursorOverlay != null) this.cursorOverlay.reloadBoard();
    }

    @Override
    public final void onMiss(int x, int y) {
        // Queued cells that a miss has now flagged 4 are dropped before the miss points are added.
        this.removeRevealedMoves();
        FieldRenderer.invalidate();
        this.score.addPoints(this.rules.getMissPoints());
    }

    @Override
    public final void onShipDamaged(int startX, int startY, Ship ship) {
        this.lastMoveTime = System.currentTimeMillis();
        // In turn mode 0 with more than one shot per hit, the whole queue is dropped; otherwise
        // only queued cells now flagged 4 are dropped.
        if (this.session.getTurnMode() == 0 && GameBase.getInstance().getState().shotsHit > 1) {
            this.clearQueue();
        } else {
            this.removeRevealedMoves();
        }

        this.autoAdvance = true;
        this.refreshShips();
        this.clearHighlight();
        this.a(this.hitProvider.createAction(0.0F));
        FieldRenderer.invalidate();

        // Each active ship that is also a GameListener is set up again against the board after the
        // hit.
        for (Ship other : (List<Ship>) this.field.getActiveShips()) {
            if (other instanceof GameListener) {
                ((GameListener) other).onSetup(this.field);
            }
        }

        this.score.addPoints(this.rules.getHitPoints(ship, this.field));
        if (this.effectLayer != null && GameBase.getInstance().getSettings().isEffectsEnabled()) {
            // The effect is centred in the hit cell. For example, columnToScreen(3) = 120 with
            // cellWidth 40 gives centerX = 140.
            int centerX = this.viewport.columnToScreen(startX) + this.viewport.cellWidth / 2;
            int centerY = this.viewport.rowToScreen(startY) + this.viewport.cellHeight / 2;
            this.effectLayer.stop();
            this.effectLayer.setPosition(centerX, centerY);
            this.effectLayer.start();
        }

    }

    /**
     * Queues one explosion effect per sunk ship, 1000 ms apart: the first at 1000, the next at
     * 2000, and so on. Needs effectLayer to be set, because its source feeds the particles. Does
     * nothing after clearing the lists when effects are turned off.
     */
    public final void createExplosions() {
        this.explosionEffects.clear();
        this.explosionWrappers.clear();
        if (GameBase.getInstance().getSettings().isEffectsEnabled()) {
            List ships = this.field.getShips();
            com.badlogic.gdx.graphics.g2d.ad effectAtlas = FontSettings.instance.getAtlas();
            int delay = 1000;

            for (Ship ship : (List<Ship>) ships) {
                if (ship.isSunk()) {
                    com.badlogic.gdx.graphics.g2d.k particles = DataFile.loadParticles(this.effectLayer.getSource());
                    Effect effect = this.dataFile.createEffect("explode", particles, effectAtlas);
                    effect.setPosition(this.viewport.columnToScreen(ship.startX) + this.viewport.cellWidth / 2, this.viewport.rowToScreen(ship.startY) + this.viewport.cellHeight / 2);
                    AssetPaths.Distances.addEffect(effect, delay);
                    delay += 1000;
                    this.explosionEffects.add(effect);
                    this.explosionWrappers.add(() -> AssetPaths.Distances.removeEffect(effect));
                }
            }

        }
    }

    /**
     * Each effect is taken off the shared effect list and stopped, and then both lists are
     * emptied.
     */
    public final void clearExplosions() {
        for (Effect effect : this.explosionEffects) {
            AssetPaths.Distances.removeEffect(effect);
            effect.stop();
        }

        this.explosionEffects.clear();
        this.explosionWrappers.clear();
    }

    public final void setOutlineLayer(Effect outlineLayer) {
        this.outlineLayer = outlineLayer;
    }

    /**
     * Builds a closed rectangle as five points that start and end at (x, y+h). For example, x=10,
     * y=20, w=30, h=40 gives (10,60), (40,60), (40,20), (10,20), (10,60). The outline layer is
     * restarted with this path, and clearHighlight stops it on the next hit.
     */
    public final void drawOutline(int x, int y, int w, int h) {
        if (this.outlineLayer != null && GameBase.getInstance().getSettings().isEffectsEnabled()) {
            Polyline outline = new Polyline(1.0F);
            int right = x + w;
            int bottom = y + h;
            outline.addPoint(x, bottom);
            outline.addPoint(right, bottom);
            outline.addPoint(right, y);
            outline.addPoint(x, y);
            outline.addPoint(x, bottom);
            this.outlineLayer.stop();
            this.outlineLayer.setPath(outline);
            this.outlineLayer.start();
        }

    }

    @Override
    public final void onShipDestroyed(int startX, int startY, Ship ship) {
        this.lastMoveTime = System.currentTimeMillis();
        // A sinking clears the whole queue, unlike a plain hit, which may only prune it.
        this.clearQueue();
        this.refreshShips();
        FieldRenderer.invalidate();

        for (Ship other : (List<Ship>) this.field.getActiveShips()) {
            if (other instanceof GameListener) {
                ((GameListener) other).onSetup(this.field);
            }
        }

        this.score.addPoints(this.rules.getHitPoints(ship, this.field));
    }

    @Override
    public final boolean isInteractive() {
        return true;
    }

    /**
     * Draws the board, the touch tool, the animated actors, the frame, the press-warning dot and
     * then the numbered queue dots. Whenever any of these is still running, another render is
     * requested so the animation keeps going.
     */
    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        int index = 1;
        super.draw(batch, parentAlpha);
        this.touchHandler.draw(batch, parentAlpha);
        this.actors.update(parentAlpha);
        boolean animating = this.actors.draw(batch);
        if (this.overlayActive) {
            this.frameActor.draw(batch, parentAlpha);
            animating |= this.frameActor.isRunning();
        }

        if (this.pressX >= 0) {
            this.redDotWarn.draw(batch, parentAlpha);
            animating |= this.redDotWarn.isRunning();
        }

        if (this.touchHandler.hasPendingShips()) {
            int count = this.moveQueue.size();
            CellPosition first = this.moveQueue.get(0);
            boolean currentRunning = this.redDotCurrent.isRunning();
            float offsetY = this.nameFont.f() * 1.5F;
            float offsetX = this.viewport.cellWidth * 0.8F;
            this.nameFont.a(0.6F);
            this.nameFont.a(this.nameColor);
            // With a single queued cell, redDotCurrent marks it and its "1" label is hidden while
            // that dot's action runs. With more cells, the first one gets the normal dot and
            // always shows "1".
            if (count == 1) {
                this.redDotCurrent.setPosition(first.x, first.y);
                if (!currentRunning) {
                    this.nameFont.a(batch, "1", first.x + offsetX, first.y + offsetY);
                }

                this.redDotCurrent.draw(batch, parentAlpha);
            } else {
                this.redDotNormal.setPosition(first.x, first.y);
                this.nameFont.a(batch, "1", first.x + offsetX, first.y + offsetY);
                this.redDotNormal.draw(batch, parentAlpha);
            }

            // Middle entries get the secondary dot and a label of index+1. For example, with 3
            // entries this loop draws "2" and the block below draws "3".
            for (; index < count - 1; ++index) {
                CellPosition position = this.moveQueue.get(index);
                this.redDotSecond.setPosition(position.x, position.y);
                this.redDotSecond.draw(batch, parentAlpha);
                this.nameFont.a(batch, Integer.toString(index + 1), position.x + offsetX, position.y + offsetY);
            }

            // The last entry gets redDotCurrent while that dot is animating; otherwise it gets the
            // secondary dot and its number.
            if (index < count) {
                CellPosition last = this.moveQueue.get(index);
                if (currentRunning) {
                    this.redDotCurrent.setPosition(last.x, last.y);
                    this.redDotCurrent.draw(batch, parentAlpha);
                } else {
                    this.redDotSecond.setPosition(last.x, last.y);
                    this.nameFont.a(batch, Integer.toString(index + 1), offsetX + last.x, last.y + offsetY);
                    this.redDotSecond.draw(batch, parentAlpha);
                }
            }

            animating |= currentRunning;
            this.nameFont.a(1.0F);
        }

        if (animating) {
            AssetPaths.Distances.requestRender();
        }

    }

    @Override
    public final void prepare(boolean newGame) {
        // Score and rules are reset only for a new game; every call restarts the score against the
        // session's opponent and turn mode, so the session must be set.
        if (newGame) {
            if (this.score == null) this.score = new Score();
            this.score.reset();
            this.rules.reset();
        }

        this.score.setPlayer(this.currentPlayer);
        this.score.setOpponent(this.session.getOpponent().getPlayer());
        this.score.setTurnMode(this.session.getTurnMode());
        this.score.start();
        this.score.userVotes = GameBase.getInstance().version;
    }

    @Override
    public final Score getScore() {
        return this.score;
    }

    @Override
    public final void markSunk() {
    }

    @Override
    public final void applyState(boolean isWin) {
        // Disables the screen and empties the queue. On a win, the final points are added, the
        // score goes into the session history and is submitted to board 0 or 1 by game type, and
        // board 2 receives the recorded result points plus the player's points. The rival block is
        // skipped when the opponent is the same rank as the player.
        this.asEnabled = false;
        this.clearQueue();
        Rank opponent = this.session.getOpponent().getPlayer();
        this.score.updateTime();
        GameState state = GameBase.getInstance().getState();
        if (isWin) {
            this.score.addPoints(this.rules.getFinalPoints(this.session, this.field, this.session.getFirstBoard()));
            this.score.setPlayer(this.currentPlayer);
            this.session.getHistory().add(this.score);
            GameContext.getInstance().getListener().submitScore(state.shipRoster.getGameType() == 0 ? 0 : 1, this.score.getTotal());
            state.ownFleetLog.setPlayer(opponent);
            state.ownFleetLog.setResult(this.session.isSurrendered() ? 2 : 0);
            int points = this.rules.recordResult(state.ownFleetLog);
            GameContext.getInstance().getListener().submitScore(2, points + this.currentPlayer.getPoints());
            this.currentPlayer.addResult(state.ownFleetLog, this.session.getTurnMode());
            if (opponent != this.currentPlayer) {
                state.opponentFleetLog.setPlayer(this.currentPlayer);
                FleetLog rivalLog = state.opponentFleetLog;
                int rivalResult;
                if (this.session.isSurrendered()) {
                    // Rival result codes: 3 if the session was surrendered, 7 if the second board
                    // still has active ships, and 1 otherwise.
                    rivalResult = 3;
                } else if (this.session.getSecondBoard().getActiveShips().size() != 0) {
                    rivalResult = 7;
                } else {
                    rivalResult = 1;
                }

                rivalLog.setResult(rivalResult);
                opponent.addResult(state.opponentFleetLog, this.session.getTurnMode());
            }
        } else {
            // On a loss, the player's own log is written only when the two ranks differ. The
            // opponent's log is always written with 2 if surrendered and 0 otherwise, and the
            // points that recordResult returns here are not used.
            if (this.currentPlayer != opponent) {
                state.ownFleetLog.setPlayer(opponent);
                state.ownFleetLog.setResult(!this.session.isSurrendered() ? (this.session.getFirstBoard().getActiveShips().size() == 0 ? 1 : 7) : 3);
                this.currentPlayer.addResult(state.ownFleetLog, this.session.getTurnMode());
            }

            state.opponentFleetLog.setPlayer(this.currentPlayer);
            state.opponentFleetLog.setResult(!this.session.isSurrendered() ? 0 : 2);
            this.rules.recordResult(state.opponentFleetLog);
            opponent.addResult(state.opponentFleetLog, this.session.getTurnMode());
        }

    }

    @Override
    public final int getHits() {
        return 1;
    }

    @Override
    public final void setNotice(Notice notice) {
    }

    @Override
    public final void loadSettings(Preferences storage) {
        // Before initSprites has created the rules, this does nothing.
        if (this.rules != null) {
            this.rules.load(storage);
        }
    }

    @Override
    public final void saveSettings(Preferences storage) {
        if (this.rules != null) {
            // With null storage the platform storage is used and flushed; storage passed in by the
            // caller is saved to but not flushed here.
            if (storage == null) {
                Preferences defaultStorage = PlatformHolder.instance.getStorage();
                this.rules.save(defaultStorage);
                defaultStorage.flush();
            } else {
                this.rules.save(storage);
            }
        }
    }

    @Override
    public final void endMatch() {

    }

    @Override
    public final void setViews(ViewCallbacks callbacks) {

    }

    @Override
    public final void pauseMatch() {

    }

    @Override
    public final void resumeMatch() {

    }

    @Override
    public final void clearMatch() {

    }

    @Override
    public final boolean isMatchOver() {
        return false;
    }

    @Override
    public final void setPlayerName(String name) {
        setPlayerRank(name);
    }

    @Override
    public final void reveal() {

    }

    @Override
    protected final void loadFrames() {
        // A null topLine means the frames are not loaded yet, so this body runs once. The frame
        // actor reaches two paddings past the tile on each side: for example, originX 100 and
        // paddingX 5 give x = 90 and width = tileWidth + 20.
        if (this.topLine == null) {
            super.loadFrames();
            this.blockedCell = this.game.getSprite("cursor_warn_block");
            this.frameActor.setBounds(this.viewport.originX - this.viewport.paddingX * 2, this.viewport.originY - this.viewport.paddingY * 2, this.viewport.tileWidth + this.viewport.paddingX * 4, this.viewport.tileHeight + this.viewport.paddingY * 4);
        }

    }

    @Override
    public final int getTurnCount() {
        // Returns the same GameBase version value that is stored into score.userVotes.
        return GameBase.getInstance().version;
    }

    @Override
    public final void reset() {
        // redDotNormal and redDotSecond become null, so initSprites has to run again before more
        // than one queued cell is drawn.
        this.clearQueue();
        this.redDotNormal = null;
        this.redDotSecond = null;
        this.autoAdvance = true;
        super.resetFrames();
    }
}
