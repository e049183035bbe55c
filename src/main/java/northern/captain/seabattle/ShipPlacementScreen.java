/*
 * Lets the player lay a fleet onto a field board and tracks how many ships of each size are left.
 * setBoard recounts the remaining ships from the fleet, and draw shows the drawable of the largest
 * size still left in the editor strip. The touch handlers fed by BoardInputListener drag a fresh
 * ship from that strip, pick up a placed ship on a quick move, turn one on a short tap, and drop
 * the dragged copy on release. touchDown, touchDragged and touchUp share mode, dragger,
 * touchDownTime and the press point, so each press must reach them in that order. initBoard must
 * run before placeShips and setBoard, because they use the arrays and fields it creates.
 */
package northern.captain.seabattle;

import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.graphics.g2d.j;

import java.util.List;

import northern.captain.core.ActionProvider;
import northern.captain.core.ActionSequence;
import northern.captain.core.MessageDispatcher;
import northern.captain.core.SpriteActor;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.effects.Polyline;
import northern.captain.seabattle.ui.effects.Effect;
import northern.captain.seabattle.field.EditorField;
import northern.captain.seabattle.field.TopEditField;
import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.game.GameBoard;
import northern.captain.seabattle.screen.Lifecycle;
import northern.captain.core.Refreshable;
import northern.captain.seabattle.game.FleetPlacer;
import northern.captain.seabattle.scores.Cell;
import northern.captain.seabattle.scores.GameListener;
import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.scores.ShipFactory;
import northern.captain.seabattle.render.DefaultDrawableFactory;
import northern.captain.seabattle.render.Drawable;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.armory.BaseScreen;
import northern.captain.seabattle.ui.Dialog;
import northern.captain.seabattle.actions.ShipActionProvider;
import northern.captain.seabattle.assets.DataFile;

public final class ShipPlacementScreen extends BoardActor {

    /**
     * loadFrames sets both to the same background sprite; drawFrames draws it with a fourth value
     * picked by the warning state.
     */
    protected com.badlogic.gdx.graphics.g2d.ab board, boardBackground;
    protected com.badlogic.gdx.graphics.g2d.ad atlas;
    protected DataFile uiPanel;

    private ActionSequence resources;
    /**
     * Bound to the fleet and asked isReady during commitPlacement.
     */
    private FleetPlacer placementLog;
    /**
     * Ships still to place, indexed by ship size. It is filled from Ship.copyDamageTable minus the
     * fleet's placed counts in setBoard.
     */
    private int[] shipHealth;

    /**
     * Drawables indexed by ship size, Ship.MAX_HEALTH long. Slots 6 and 7 are filled in initBoard,
     * and slots MIN_RANGE to DEFAULT_HEALTH-1 in placeShips. draw shows the slot of the largest
     * size with ships left, and touchDown drags it.
     */
    private Drawable[] shipActors;
    /**
     * Stack views indexed by ship size; which indices are filled depends on DEFAULT_HEALTH (see
     * placeShips). Unfilled ones stay null.
     */
    private SpriteActor[] shipViews;
    /**
     * The view of the largest size with ships left; null once the stack is empty, and then draw
     * skips the name label.
     */
    private SpriteActor selectedView;

    /**
     * The editor strip. touchDown treats its originY..bottomEdge band as the stack, and its
     * topDeltaY converts a touch y into field coordinates.
     */
    TopEditField layout;
    private String[] shipLabels;

    /**
     * Centre of the stack: column 2 and the middle of row 2 of the strip, set in placeShips.
     */
    private int anchorX, anchorY;
    private Effect listener;
    /**
     * The highlight patch drawDrag uses; updateDrag switches it between cursorNormal and
     * cursorWarn.
     */
    j cursor;
    private j cursorNormal, cursorWarn;
    private Lifecycle callback;
    private GameBoard fleet;

    private int shipX, labelX, labelY, baseX;
    private String emptyCellsText;
    private com.badlogic.gdx.f.a.b.g shipNameLabel, cellsLabel;
    /**
     * Zero after a press on the stack; touchDragged only considers a pick-up while it is above
     * zero.
     */
    private long touchDownTime;
    /**
     * Screen position of the last press on the field, compared against later moves to detect a
     * pick-up.
     */
    private int touchX, touchY;
    /**
     * A drag handed in from outside, used by the next enabled touchDown and then cleared.
     */
    private ShipDrag pendingDrag;

    public Dialog dialog = null;
    public java.lang.Runnable onComplete = null;

    private static int IDLE_MODE = 1;
    private static int DRAG_MODE = 2;
    private int mode = IDLE_MODE;
    /**
     * Replaced with a new instance after each drop, or by pendingDrag.
     */
    ShipDrag dragger = new ShipDrag(this);

    /**
     * Turned off when tryConfirm accepts the fleet; all three touch handlers then do nothing.
     */
    boolean enabled = true;
    private int cellsCount = 0;
    private String cellsText = "";
    private GameBase gameBase;
    protected h inputListener = new BoardInputListener(this);

    /**
     * Set by commitPlacement, undoPlacement, refreshState and updateWarning. Only updateWarning
     * clears it.
     */
    private boolean warning = false;
    protected com.badlogic.gdx.graphics.g2d.ab[] armIcons = new com.badlogic.gdx.graphics.g2d.ab[3];
    /**
     * Read by drawFrames to draw the three arm icons in place of the board image.
     */
    private boolean hasAircarrier = false;
    // field cell under the pointer (-1 when none), the vertical offset of the top editor, and the
    // name of the ship being dragged
    private int hoverCol = -1, hoverRow = -1;
    private int topOffset;
    private String hintText;

    /** Sizes the screen around the field lays itself out by. */
    public static final class Metrics {
        /**
         * getMetrics fills cell sizes and margin from the field viewport, and top from the strip's
         * topDeltaY as of the last initBoard or updateLayout.
         */
        public int cellWidth, cellHeight, top, margin;
    }

    public ShipPlacementScreen(AssetPaths game) {
        super(game);
    }

    @Override
    protected final void initBoard() {
        // Arrays are sized from Ship constants, and viewport and layout are created here;
        // placeShips, setBoard and drawing all depend on them.
        this.gameBase = GameBase.getInstance();
        this.emptyCellsText = FontSettings.instance.getString("emptyCells");
        this.shipActors = new Drawable[Ship.MAX_HEALTH];
        this.shipHealth = new int[Ship.DEFAULT_HEALTH];
        this.shipViews = new SpriteActor[Ship.DEFAULT_HEALTH];
        this.shipLabels = new String[Ship.DEFAULT_HEALTH];
        this.viewport = new EditorField(this.game);
        this.layout = new TopEditField(this.game);
        // The second createShip argument is what touchDown later reads back through getCooldown,
        // so slot 6 gets cooldown 2 and slot 7 gets cooldown 1.
        this.shipActors[6] = createDrawable(ShipFactory.getInstance()
                .createShip(6, 2));
        this.shipActors[7] = createDrawable(ShipFactory.getInstance()
                .createShip(7, 1));
        // Cached for getMetrics; updateLayout refreshes it after reloading.
        this.topOffset = this.layout.topDeltaY;
        this.cursorNormal = FontSettings.instance.getPatch("cursor_normal");
        this.cursorWarn = FontSettings.instance.getPatch("cursor_warn");
        this.cursor = this.cursorNormal;
    }

    /**
     * Wraps the named sprite from game.createSprite in a SpriteActor; every view in placeShips
     * shares one action provider.
     */
    private SpriteActor createShipView(String name, ActionProvider actionProvider) {
        com.badlogic.gdx.graphics.g2d.ab sprite = this.game.createSprite(name);
        sprite.a(true);
        sprite.a(sprite.f(), sprite.e());
        sprite.d(sprite.e() / 2.0f, sprite.f() / 2.0f);
        return new SpriteActor(sprite, actionProvider);
    }

    public final void placeShips() {
        ShipActionProvider shipActionProvider = new ShipActionProvider();
        // With DEFAULT_HEALTH at most 5, sizes 1 to 4 get the names and sprites. Otherwise the
        // same four shift up to sizes 2 to 5. The loop below positions shipViews[i] for every i
        // from MIN_RANGE to DEFAULT_HEALTH-1, so those indices must be among the ones filled here.
        if (Ship.DEFAULT_HEALTH <= 5) {
            this.shipLabels[1] = FontSettings.instance.getString("shpFrigate");
            this.shipLabels[2] = FontSettings.instance.getString("shpDestroyer");
            this.shipLabels[3] = FontSettings.instance.getString("shpCruiser");
            this.shipLabels[4] = FontSettings.instance.getString("shpAircarrier");
            this.shipViews[4] = createShipView("v3_ship_four", shipActionProvider);
            this.shipViews[3] = createShipView("v3_ship_three",
                    shipActionProvider);
            this.shipViews[2] = createShipView("v3_ship_two", shipActionProvider);
            this.shipViews[1] = createShipView("v3_ship_one", shipActionProvider);
        } else {
            this.shipLabels[2] = FontSettings.instance.getString("shpFrigate");
            this.shipLabels[3] = FontSettings.instance.getString("shpDestroyer");
            this.shipLabels[4] = FontSettings.instance.getString("shpCruiser");
            this.shipLabels[5] = FontSettings.instance.getString("shpAircarrier");
            this.shipViews[5] = createShipView("v3_ship_four", shipActionProvider);
            this.shipViews[4] = createShipView("v3_ship_three",
                    shipActionProvider);
            this.shipViews[3] = createShipView("v3_ship_two", shipActionProvider);
            this.shipViews[2] = createShipView("v3_ship_one", shipActionProvider);
        }
        // shipX and baseX sit at the strip's column 0, and labelY at the middle of row 1; labelX
        // is row 0's position minus the height of the size-2 view.
        this.shipX = this.layout.columnToScreen(0);
        this.labelX = this.layout.rowToScreen(0)
                - ((int) this.shipViews[2].getHeight());
        this.labelY = this.layout.rowToScreen(1) + (this.layout.cellHeight / 2);
        this.baseX = this.shipX;
        this.anchorX = this.layout.columnToScreen(2);
        this.anchorY = this.layout.rowToScreen(2)
                + (this.layout.cellHeight / 2);
        // Each size gets a fresh drawable built with cooldown 1, replacing any earlier one, and
        // its stack view is centred on the anchor. For example, a view 120 wide and 40 high with
        // anchor (300, 200) goes to (240, 180).
        for (int i = Ship.MIN_RANGE; i < Ship.DEFAULT_HEALTH; i++) {
            this.shipActors[i] = createDrawable(
                    ShipFactory.getInstance().createShip(i, 1));
            this.shipViews[i].setPosition(this.anchorX
                            - (((int) this.shipViews[i].getWidth()) / 2),
                    this.anchorY - (((int) this.shipViews[i].getHeight()) / 2));
        }
        this.enabled = true;
        this.shipNameLabel = this.uiPanel.getLabel("ship_name");
        this.shipNameLabel.d(this.layout.cellWidth * 4);
        this.shipNameLabel.a(1);
        this.shipNameLabel.f(this.layout.cellWidth * 2);
        this.cellsLabel = this.uiPanel.getLabel("cells_num");
        this.cellsLabel.d(this.layout.cellWidth * 4);
        this.cellsLabel.a(16);
        this.cellsLabel.f(this.layout.cellWidth * 2);
        // The empty-cell counter is placed at field column 6, half a cell off row 9's screen y.
        this.cellsLabel.a(
                this.viewport.columnToScreen(6),
                this.viewport.rowToScreen(9)
                        - (this.viewport.cellHeight / 2));
        if (this.gameBase == null) {
            initBoard();
        }
        // Picks the top view and refreshes the labels; updateLabels skips its work until a board
        // is set.
        refreshSelection();
    }

    public final Metrics getMetrics() {
        // A new snapshot on each call, so later layout changes don't alter one already returned.
        Metrics metrics = new Metrics();
        metrics.cellWidth = this.viewport.cellWidth;
        metrics.cellHeight = this.viewport.cellHeight;
        metrics.top = this.topOffset;
        metrics.margin = this.viewport.paddingY;
        return metrics;
    }

    // touches are shifted by this much before they are tested against the field
    public final void setFieldOffset(int offset) {
        this.scrollOffset = offset;
    }

    // the board image behind the field
    public final com.badlogic.gdx.f.a.c.d getBackground() {
        // Frames are loaded here so the background can be asked for before the first draw;
        // loadFrames only loads while topLine is null.
        loadFrames();
        return new com.badlogic.gdx.f.a.c.r(this.boardBackground);
    }

    // the layouts are read again and the frames placed anew on the next draw
    public final void updateLayout() {
        this.viewport.reloadLayout();
        this.layout.reloadLayout();
        // Refreshed after the reload so getMetrics reports the new top.
        this.topOffset = this.layout.topDeltaY;
        resetFrames();
        refreshSelection();
    }

    // the menu's buttons follow the state of the fleet
    private void refreshButtons() {
        if (this.warningListener != null) {
            this.warningListener.refresh();
        }
        AssetPaths.Distances.requestRender();
    }

    private void updateHover(int x, int y) {
        // Shifts y into field coordinates before testing. For example, with topDeltaY 100 a touch
        // at y 350 is tested as 250. Anything outside the field clears the hover to -1.
        y -= this.layout.topDeltaY;
        if (this.viewport.containsPoint(x, y)) {
            this.hoverCol = this.viewport.screenToColumn(x);
            this.hoverRow = this.viewport.screenToRow(y);
        } else {
            this.hoverCol = -1;
            this.hoverRow = -1;
        }
    }

    // a favourite fleet may replace the board: a drag in progress is dropped, its ship back in the stack
    public final void prepareFavorites() {
        if (this.mode == DRAG_MODE) {
            this.mode = IDLE_MODE;
            this.dragger.reset();
            if (this.fleet != null) {
                // Recounts the remaining ships from the fleet, where a picked-up ship is no longer
                // placed, and refreshes the stack view.
                setBoard(this.fleet);
            }
        }
        this.hoverCol = -1;
        this.hoverRow = -1;
    }

    public final void setCallback(Lifecycle pausable) {
        this.callback = pausable;
    }

    private Refreshable warningListener;

    public final void setWarningListener(Refreshable refreshable) {
        this.warningListener = refreshable;
    }

    @Override
    public final void setBoard(Board model) {
        super.setBoard(model);
        // The model must be a GameBoard, since the cast fails on any other Board.
        this.fleet = (GameBoard) model;
        this.gameBase.getState().updateChat(model.getShips());
        checkAircarrier();
        int[] placed = this.fleet.getPlacedCounts();
        // copyDamageTable fills the full count per size, and the fleet's placed counts are then
        // subtracted. For example, 2 of size 3 in the table with 1 placed leaves shipHealth[3] at
        // 1. Sizes outside MIN_RANGE..DEFAULT_HEALTH-1 keep their table values.
        Ship.copyDamageTable(this.shipHealth);
        for (int i = Ship.MIN_RANGE; i < Ship.DEFAULT_HEALTH; i++) {
            this.shipHealth[i] = this.shipHealth[i] - placed[i];
        }
        refreshSelection();
        refreshSelection();
    }

    /**
     * Looks for a ship that is a GameListener with getDelay() of 5 and passes the result to
     * setAircarrierState, which also calls AssetPaths.Distances.apply. With no field it returns
     * false and leaves hasAircarrier unchanged.
     */
    public final boolean checkAircarrier() {
        boolean found = false;
        if (!(this.field == null)) {
            for (Ship ship : (List<Ship>) this.field.getShips()) {
                if ((ship instanceof GameListener) && ((GameListener) ship).getDelay() == 5) {
                    this.hasAircarrier = true;
                    found = true;
                    break;
                }
            }
            setAircarrierState(found);
        }
        return found;
    }

    public final GameBoard getFleet() {
        return this.fleet;
    }

    @Override
    protected final Drawable createDrawable(Ship ship) {
        return DefaultDrawableFactory.getInstance().create(ship, this.viewport, 8);
    }

    public final void setPlacementLog(FleetPlacer turnHandler) {
        this.placementLog = turnHandler;
    }

    /**
     * Accepts the fleet when it is complete without conflicts, or when no warning listener is set;
     * acceptance disables touches. Otherwise message 1 names the cause: errShipConflict when the
     * fleet is complete, so conflicts must be the problem, and errNotAllShips when it is not.
     */
    public final boolean tryConfirm() {
        if ((this.fleet.isComplete() && (!this.fleet.hasConflicts()))
                || this.warningListener == null) {
            this.enabled = false;
            return true;
        }
        this.warningListener.refresh();
        MessageDispatcher.show(1,
                this.fleet.isComplete() ? "errShipConflict" : "errNotAllShips", true);
        return false;
    }

    public final void commitPlacement() {
        // Only a complete fleet is committed and has its marks cleared; the board state then moves
        // to 2, where undo and each placement use 1.
        if (this.fleet.isComplete()) {
            this.fleet.commit();
            this.fleet.clearMarks();
        }
        // The rules are bound before isReady runs and before setBoard reloads the counts.
        this.placementLog.bindRules(this.fleet);
        this.placementLog.isReady();
        // setBoard rebuilds shipHealth before updateLabels runs, so onComplete may fire here once
        // from updateLabels and then once more right below.
        setBoard(this.fleet);
        this.fleet.setState(2);
        if (!this.warning) {
            this.warning = true;
        }
        refreshButtons();
        // The view is cleared before updateLabels so the stack shows no name.
        this.selectedView = null;
        updateLabels();
        if (this.onComplete != null) {
            this.onComplete.run();
        }
    }

    public final void undoPlacement() {
        // Recounts from the fleet and returns the board to state 1.
        setBoard(this.fleet);
        this.fleet.setState(1);
        if (!this.warning) {
            this.warning = true;
        }
        refreshButtons();
        // Finds the largest size with ships left. With MIN_RANGE 1 and all counts at 0, size ends
        // at 0, which is MIN_RANGE-1, and the view is cleared.
        int size = Ship.DEFAULT_HEALTH - 1;
        while (size >= Ship.MIN_RANGE && this.shipHealth[size] <= 0) {
            size--;
        }
        if (size == Ship.MIN_RANGE - 1) {
            this.selectedView = null;
        }
        updateLabels();
    }

    public final void refreshState() {
        // Conflicts are only checked once every ship is placed. This method can switch the warning
        // on but never off.
        if (this.fleet.isComplete()) {
            this.fleet.checkConflicts();
        }
        if (this.fleet.getConflicts().size() > 0 && (!this.warning)) {
            this.warning = true;
        }
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.a_2 batch, float delta) {
        super.draw(batch, delta);
        // largest ship size that still has ships left to place
        int size = Ship.DEFAULT_HEALTH - 1;
        while (size >= Ship.MIN_RANGE && this.shipHealth[size] <= 0) {
            size--;
        }
        this.cellsLabel.a(batch, delta);
        // With the stack empty, only a drag in progress is drawn.
        if (size == Ship.MIN_RANGE - 1) {
            if (this.mode == DRAG_MODE) {
                this.dragger.drawDrag(batch, delta);
            }
        } else {
            Drawable drawable = this.shipActors[size];
            // The stack ship is shown only while idle. It is reset to turn 1 and centred on the
            // anchor: with anchorX 300, cellWidth 40, size 4 and paddingX 5, x is 300 - 80 - 5 =
            // 215.
            if (this.mode == IDLE_MODE) {
                drawable.getModel().resetTurns(1);
                drawable.setPosition(this.anchorX - ((this.layout.cellWidth * size) / 2)
                        - this.layout.paddingX,
                        (this.anchorY - (this.layout.cellHeight / 2)) - this.layout.paddingY);
                drawable.draw(batch, 1, delta);
            }
            if (this.selectedView != null) {
                if (!AssetPaths.Distances.hideHighlight) {
                    this.selectedView.draw(batch, delta);
                }
                if (this.shipNameLabel.k() != this.baseX) {
                    this.shipNameLabel.a(this.baseX, this.labelY);
                }
                // The name comes from shipLabels[size], so size must be one of the indices
                // placeShips filled.
                this.shipNameLabel.a(this.shipLabels[size]);
                this.shipNameLabel.a(batch, delta);
            }
            // Drawn after the stack so the dragged ship lies over it.
            if (this.mode != IDLE_MODE) {
                this.dragger.drawDrag(batch, delta);
            }
        }
    }

    public final h getInputListener() {
        return this.inputListener;
    }

    public final boolean touchDown(float x, float y) {
        // After tryConfirm accepts the fleet, presses are declined by returning false.
        if (!this.enabled) {
            return false;
        }
        this.hoverCol = -1;
        this.hoverRow = -1;
        int px = (int) x;
        int py = (int) y;
        // A weapon picked on the weapon panel (setPendingDrag) is dragged from where it was touched.
        if (this.pendingDrag != null || py >= this.layout.originY && py < this.layout.bottomEdge) {
            // Zero marks the press as one on the stack, so touchDragged won't treat later moves as
            // a pick-up from the field.
            this.touchDownTime = 0;
            int size = Ship.DEFAULT_HEALTH - 1;
            while (size >= Ship.MIN_RANGE && this.shipHealth[size] <= 0) {
                size--;
            }
            // A ShipDrag handed in through setPendingDrag is used once; with none, a touch on an
            // empty stack starts nothing.
            if (size < Ship.MIN_RANGE || this.pendingDrag != null) {
                this.selectedView = null;
                if (this.pendingDrag == null) {
                    return false;
                }
                this.dragger = this.pendingDrag;
                this.pendingDrag = null;
                Ship model = this.dragger.shipView.getModel();
                this.mode = DRAG_MODE;
                beginDrag(px, py, model);
                if (this.callback != null) {
                    this.callback.stop();
                }
                return true;
            }
            // May switch the warning on when the remaining total equals REPAIR_COST.
            updateWarning(true);
            this.dragger.shipView = this.shipActors[size];
            Ship template = this.dragger.shipView.getModel();
            // The stack drawable's model is replaced by a fresh ship with the same phase and
            // cooldown, and touchUp places a copy of it.
            Ship createShip = ShipFactory.getInstance().createShip(template.getPhase(), template.getCooldown());
            this.dragger.shipView.setModel(createShip);
            beginDrag(px, py, createShip);
            this.mode = DRAG_MODE;
            // phase indexes shipLabels, so it must be one of the filled sizes.
            this.hintText = this.shipLabels[createShip.phase];
            if (this.callback == null) {
                return true;
            }
            // The callback is stopped for the drag and started again only after a successful drop
            // in touchUp.
            this.callback.stop();
            return true;
        }
        // The press time lets touchUp recognise a short tap and touchDragged a quick move.
        this.touchDownTime = AssetPaths.now();
        // The field test uses y shifted by topDeltaY, while touchX and touchY keep screen
        // coordinates.
        if (!this.viewport.containsPoint(px, py - this.layout.topDeltaY)) {
            return false;
        }
        this.touchX = px;
        this.touchY = py;
        this.cursor = this.cursorNormal;
        return true;
    }

    public final void touchUp(float x, float y) {
        // vertical is the cooldown given when turning back; row is the start row for a drop and
        // stays 0 unless set below.
        int vertical = 2;
        int row = 0;
        if (this.enabled) {
            int px = (int) x;
            long elapsed = AssetPaths.now() - this.touchDownTime;
            int py = ((int) y) - this.layout.topDeltaY;
            // A tap means not dragging, released under 300 after the press, and inside the field.
            if (this.mode != DRAG_MODE && elapsed < 300 && this.viewport.containsPoint(px, py)) {
                int column = this.viewport.screenToColumn(px);
                int cellRow = this.viewport.screenToRow(py);
                Cell cell = this.fleet.getCell(column, cellRow);
                if (cell.hasShip()) {
                    Ship ship = cell.getShip();
                    int startX = ship.getStartX();
                    int startY = ship.getStartY();
                    // The ship leaves the fleet before being placed again, and its old start is
                    // kept for the way back.
                    this.fleet.removeShip(ship);
                    // a short tap on a placed ship turns it; it goes back if it no longer fits
                    ship.resetTurns(ship.getCooldown() == 1 ? 2 : 1);
                    // The turned ship is tried with its start at the tapped cell, not its old
                    // start. For example, a ship starting at (2, 3) that is tapped at (4, 3) is
                    // tried turned from (4, 3).
                    if (ship.placeAt(this.fleet, column,
                            cellRow)) {
                        if (this.callback != null) {
                            Lifecycle pausable = this.callback;
                        }
                    } else {
                        // Reverses the swap above: cooldown 1 gets vertical (2), any other gets 1,
                        // and the ship returns to its old start.
                        ship.resetTurns(ship.getCooldown() != 1 ? 1 : vertical);
                        ship.placeAt(this.fleet, startX, startY);
                        if (this.warningListener != null) {
                            this.warningListener.refresh();
                        }
                    }
                    // Whether it turned or went back, counts are rebuilt, the state becomes 1 and
                    // the placement effect plays.
                    setBoard(this.fleet);
                    refreshButtons();
                    this.fleet.setState(1);
                    this.hoverCol = -1;
                    this.hoverRow = -1;
                    int placedX = ship.startX;
                    int placedY = ship.startY;
                    notifyShipPlaced(ship);
                }
                // Runs after any tap, including one on an empty cell.
                updateLabels();
            } else if (this.mode == DRAG_MODE) {
                // A drop needs a release over the field and a cell from updateDrag; otherwise the
                // drag is cancelled.
                if (this.viewport.containsPoint(px, py)
                        && this.dragger.cellX >= 0
                        && this.dragger.cellY >= 0) {
                    int dropX = this.dragger.cellX;
                    int dropY = this.dragger.cellY;
                    try {
                        // A copy is placed, so the drag view keeps its own model.
                        Ship copy = this.dragger.shipView.getModel().copy();
                        // For cooldown 2 the start row is dropY - (length - 1). For example,
                        // length 3 at row 5 starts at row 3. A negative result leaves row at 0.
                        if (copy.getCooldown() == 2) {
                            int top = dropY - (copy.getLength() - 1);
                            if (top >= 0) {
                                row = top;
                            }
                        } else {
                            row = dropY;
                        }
                        // A failed fit reports event 6 to the game listener and leaves the fleet
                        // unchanged.
                        if (copy.placeAt(this.fleet, dropX, row)) {
                            if (this.callback != null) {
                                this.callback.start();
                            }
                            setBoard(this.fleet);
                            refreshButtons();
                            this.hoverCol = -1;
                            this.hoverRow = -1;
                            int placedX = copy.startX;
                            int placedY = copy.startY;
                            this.fleet.setState(1);
                            notifyShipPlaced(copy);
                        } else {
                            GameBase.getInstance().getListener().onEvent(6, false);
                        }
                    } catch (CloneNotSupportedException e) {
                    }
                    refreshSelection();
                    // A new ShipDrag replaces the one just used, which may have been a
                    // pendingDrag.
                    this.dragger = new ShipDrag(this);
                    this.dragger.reset();
                    updateLabels();
                } else {
                    // A ship picked up from the field was already removed from the fleet, so the
                    // recount puts it back on the stack. Ending the drag may switch the warning
                    // off.
                    refreshSelection();
                    updateWarning(false);
                }
            }
            // Every enabled release returns to idle.
            this.mode = IDLE_MODE;
        }
    }

    public final void touchDragged(float x, float y) {
        if (this.enabled) {
            int px = (int) x;
            int py = (int) y;
            long elapsed = AssetPaths.now() - this.touchDownTime;
            // The pick-up check applies only to a field press, since a stack press zeroes
            // touchDownTime. At 300 or later after the press, moves are ignored entirely, hover
            // included.
            if (this.mode != DRAG_MODE && this.touchDownTime > 0) {
                if (elapsed >= 300) {
                    return;
                }
                // Moves within the tolerance, taken from AssetPaths.Distances.tolerance(5), only
                // update the hover.
                int tolerance = AssetPaths.Distances.tolerance(5);
                if (Math.abs(this.touchX - px) <= tolerance
                        && Math.abs(this.touchY - py) <= tolerance) {
                    updateHover(px, py);
                    return;
                }
                // The cell is read at the press point, not the current one, so the ship under the
                // finger at touch-down is the one picked up.
                int startX = this.touchX;
                int startY = this.touchY;
                int column = this.viewport.screenToColumn(startX);
                int row = this.viewport.screenToRow(startY
                        - this.layout.topDeltaY);
                Cell cell = this.fleet.getCell(column, row);
                int cellColumn = cell.x;
                int cellRow = cell.y;
                if (cell.hasShip()) {
                    // The size's drawable takes the placed ship itself as its model. The drag is
                    // laid out from the press point, and the ship leaves the fleet, so the recount
                    // returns it to the stack.
                    this.dragger.shipView = this.shipActors[cell.getShip().getSize()];
                    this.dragger.shipView.setModel(cell.getShip());
                    beginDrag(startX, startY, this.dragger.shipView.getModel());
                    this.fleet.removeShip(this.dragger.shipView.getModel());
                    setBoard(this.fleet);
                    refreshButtons();
                    this.mode = DRAG_MODE;
                    if (this.callback != null) {
                        Lifecycle pausable = this.callback;
                        this.dragger.shipView.getModel();
                        pausable.stop();
                    }
                    // Places the drag cell at the press point before the current position is
                    // applied below. A move off an empty cell starts nothing and stays idle.
                    updateDrag(startX, startY);
                    this.selectedView = null;
                }
            }
            if (this.mode != DRAG_MODE) {
                updateHover(px, py);
            } else {
                updateDrag(px, py);
            }
        }
    }

    private void updateLabels() {
        if (this.fleet != null) {
            this.gameBase.getDataStore();
            // The counter reads the number and emptyCellsText, for example 12 and the text.
            this.cellsCount = this.fleet.getEmptyCellCount();
            this.cellsText = this.cellsCount + " " + this.emptyCellsText;
            this.cellsLabel.a(this.cellsText);
            int size = Ship.DEFAULT_HEALTH - 1;
            while (size >= Ship.MIN_RANGE && this.shipHealth[size] <= 0) {
                size--;
            }
            // onComplete runs on every call that finds the stack empty, so it repeats across
            // refreshSelection, tap and drop.
            if (size == Ship.MIN_RANGE - 1
                    && this.onComplete != null) {
                this.onComplete.run();
            }
        }
    }

    public final void resetHighlight() {
        BaseScreen baseScreen = (BaseScreen) this.gameBase.getResources().getCurrentScreen();
        baseScreen.onLeave();
    }

    /**
     * Used by the next enabled touchDown even if that press lands outside the stack band.
     */
    public final void setPendingDrag(ShipDrag shipDrag) {
        this.pendingDrag = shipDrag;
    }

    private void beginDrag(int x, int y, Ship ship) {
        this.dragger.pointerX = x;
        this.dragger.pointerY = y;
        // Clearing the cell means no highlight shows until updateDrag finds one.
        this.dragger.reset();
        // Cooldown 1 gives a box length cells wide and one high, with the pointer (length+1)/2
        // cells from the left: length 4 and cellWidth 40 give width 160 and offsetX 80. Otherwise
        // the box is one cell wide, with offsetY ((length+1)/2 - 1) cells: length 3 and cellHeight
        // 40 give offsetY 40.
        if (ship.getCooldown() == 1) {
            this.dragger.width = ship.getLength() * this.viewport.cellWidth;
            this.dragger.height = this.viewport.cellHeight;
            this.dragger.offsetX = ((ship.getLength() + 1) / 2)
                    * this.viewport.cellWidth;
            this.dragger.offsetY = this.viewport.cellHeight / 2;
        } else {
            this.dragger.width = this.viewport.cellWidth;
            this.dragger.height = ship.getLength()
                    * this.viewport.cellHeight;
            this.dragger.offsetX = this.dragger.width / 2;
            this.dragger.offsetY = (((ship.getLength() + 1) / 2) - 1)
                    * this.viewport.cellHeight;
        }
        this.dragger.finish();
    }

    private void updateDrag(int x, int y) {
        int column;
        int row;
        this.dragger.pointerX = x;
        this.dragger.pointerY = y;
        if (this.viewport.containsPoint(x, y - this.layout.topDeltaY)) {
            // A wide box takes the column at x - offsetX and the row at the pointer; a square or
            // tall box takes the pointer's column and the row at y - offsetY. For example, x 300
            // with offsetX 80 reads the column at 220. Both shift y by topDeltaY.
            if (this.dragger.width > this.dragger.height) {
                column = this.viewport
                        .screenToColumn(x - this.dragger.offsetX);
                row = this.viewport.screenToRow(y - this.layout.topDeltaY);
            } else {
                column = this.viewport.screenToColumn(x);
                row = this.viewport.screenToRow((y - this.dragger.offsetY)
                        - this.layout.topDeltaY);
            }
            // The placement test and cursor patch change only when the cell changes; the warn
            // patch shows where isPlaceable fails.
            if (column != this.dragger.cellX || row != this.dragger.cellY) {
                this.dragger.cellX = column;
                this.dragger.cellY = row;
                this.cursor = this.dragger.shipView
                        .getModel().isPlaceable(this.fleet, column,
                                row) ? this.cursorNormal : this.cursorWarn;
                int cellX = this.dragger.cellX;
                int cellY = this.dragger.cellY;
            }
        } else {
            // Off the field the cell goes back to -1, so drawDrag stops highlighting and touchUp
            // cancels the drop.
            this.dragger.reset();
        }
    }

    public final void setListener(Effect trail) {
        this.listener = trail;
    }

    private void notifyShipPlaced(Ship ship) {
        // Needs an effect target, effects enabled, and a getDelay other than 5.
        if (this.listener != null && GameBase.getInstance().getSettings().isEffectsEnabled()
                && ship.getDelay() != 5) {
            // The value falls with smaller phase: 1.2 - (5 - phase) * 0.14, so phase 3 gives 0.92.
            Polyline polyline = new Polyline(
                    1.2f - ((5 - ship.phase) * 0.14f));
            int x1 = this.viewport.columnToScreen(ship.startX);
            int y1 = this.viewport.rowToScreen(ship.startY);
            int y2;
            int x2;
            // For cooldown 1 the outline spans phase columns across from the row before startY;
            // otherwise it spans one column, with rows from startY - 1 to startY + phase - 1.
            if (ship.getCooldown() == 1) {
                x2 = this.viewport.columnToScreen(ship.startX + ship.phase);
                y2 = this.viewport.rowToScreen(ship.startY - 1);
            } else {
                x2 = this.viewport.columnToScreen(ship.startX + 1);
                y2 = this.viewport.rowToScreen(ship.startY + ship.phase
                        - 1);
                y1 = this.viewport.rowToScreen(ship.startY - 1);
            }
            // Five points trace the four corners and repeat the first to close the outline.
            polyline.addPoint(x1, y2);
            polyline.addPoint(x2, y2);
            polyline.addPoint(x2, y1);
            polyline.addPoint(x1, y1);
            polyline.addPoint(x1, y2);
            this.listener.add(polyline);
            this.listener.start();
        }
    }

    private void updateWarning(boolean dragging) {
        int remaining = 0;
        for (int i = Ship.MIN_RANGE; i < Ship.DEFAULT_HEALTH; i++) {
            remaining += this.shipHealth[i];
        }
        // Only a remaining total equal to REPAIR_COST has any effect. Starting a drag switches the
        // warning on, ending one switches it off, and each change refreshes the buttons.
        if (remaining == Ship.REPAIR_COST) {
            if (dragging && !this.warning) {
                this.warning = true;
                refreshButtons();
            } else if ((!dragging) && this.warning) {
                this.warning = false;
                refreshButtons();
            }
        }
    }

    public final void refreshSelection() {
        this.selectedView = null;
        // Later sizes overwrite earlier ones, so the view of the largest size with ships left
        // wins, the same size draw shows.
        for (int i = Ship.MIN_RANGE; i < Ship.DEFAULT_HEALTH; i++) {
            if (this.shipHealth[i] > 0) {
                this.selectedView = this.shipViews[i];
            }
        }
        // A non-empty stack calls onLeave on the current screen, and an empty one calls onEnter if
        // a current screen exists. The labels update afterwards and may run onComplete.
        if (this.selectedView != null) {
            resetHighlight();
        } else {
            BaseScreen baseScreen = (BaseScreen) this.gameBase.getResources()
                    .getCurrentScreen();
            if (baseScreen != null) {
                baseScreen.onEnter();
            }
        }
        updateLabels();
    }

    @Override
    public final void dispose() {
        // The resources are reset before the reference is dropped, and only the views for
        // MIN_RANGE..DEFAULT_HEALTH-1 are cleared before the base dispose.
        if (this.resources != null) {
            this.resources.reset();
        }
        this.resources = null;
        for (int i = Ship.MIN_RANGE; i < Ship.DEFAULT_HEALTH; i++) {
            this.shipViews[i] = null;
        }
        this.board = null;
        this.boardBackground = null;
        this.armIcons = null;
        this.shipNameLabel = null;
        super.dispose();
    }

    public final void setAtlas(com.badlogic.gdx.graphics.g2d.ad textureAtlas) {
        this.atlas = textureAtlas;
    }

    public final void setUiPanel(DataFile dataFile) {
        this.uiPanel = dataFile;
    }

    public final boolean isAircarrierPlaced() {
        return this.hasAircarrier;
    }

    @Override
    protected final void loadFrames() {
        if (this.topLine == null) {
            super.loadFrames();
            this.boardBackground = this.game.getSprite(this.atlas, "v3_ship_bg");
            // The board image is placed around the middle of field cell column 0, row 9.
            this.board = this.boardBackground;
            this.board.b(
                    ((this.viewport.columnToScreen(0) + (this.viewport.tileWidth / 2)) - (this.board
                            .e() / 2.0f)),
                    ((this.viewport.rowToScreen(9) + (this.viewport.tileHeight / 2)) - (this.board
                            .f() / 2.0f)));
            // All three icons use the same sprite name and are placed around field cells (3, 2),
            // (7, 2) and (5, 6), each offset by the first icon's sizes.
            this.armIcons[0] = this.game.getSprite(this.atlas, "v3_arm_icon_classic");
            this.armIcons[0].k().x = 0.4f;
            this.armIcons[1] = this.game.getSprite(this.atlas, "v3_arm_icon_classic");
            this.armIcons[1].k().x = 0.4f;
            this.armIcons[2] = this.game.getSprite(this.atlas, "v3_arm_icon_classic");
            this.armIcons[2].k().x = 0.4f;
            this.armIcons[0].b((this.viewport.columnToScreen(3) - (this.armIcons[0]
                            .e() / 2.0f)),
                    (this.viewport.rowToScreen(2) - (this.armIcons[0].f() / 2.0f)));
            this.armIcons[1].b((this.viewport.columnToScreen(7) - (this.armIcons[0]
                            .e() / 2.0f)),
                    (this.viewport.rowToScreen(2) - (this.armIcons[0].f() / 2.0f)));
            this.armIcons[2].b((this.viewport.columnToScreen(5) - (this.armIcons[0]
                            .e() / 2.0f)),
                    (this.viewport.rowToScreen(6) - (this.armIcons[0].f() / 2.0f)));
            // Runs after loading so drawFrames knows which frames to show.
            checkAircarrier();
        }
    }

    public final void setAircarrierState(boolean placed) {
        this.hasAircarrier = placed;
        AssetPaths.Distances.apply();
    }

    @Override
    protected final void drawFrames(com.badlogic.gdx.graphics.g2d.a_2 batch, float delta) {
        super.drawFrames(batch, delta);
        int i;
        // With an aircarrier only the three icons are drawn, with 0.4 as the fourth value.
        // Otherwise the board is drawn with 0.3 in the warning state and 0.9 outside it.
        if (this.hasAircarrier) {
            for (i = 0; i < this.armIcons.length; i++) {
                this.armIcons[i].b(1.0f, 1.0f, 1.0f, 0.4f);
                this.armIcons[i].a(batch, delta);
            }
        } else if (this.warning) {
            this.board.b(1.0f, 1.0f, 1.0f, 0.3f);
            this.board.a(batch, delta);
        } else {
            this.board.b(1.0f, 1.0f, 1.0f, 0.9f);
            this.board.a(batch, delta);
        }
    }

    /**
     * updateLabels runs this whenever the stack is found empty, and commitPlacement runs it once
     * more at the end.
     */
    public final void setOnComplete(java.lang.Runnable runnable) {
        this.onComplete = runnable;
    }
}
