/*
 * Abstract scene actor that draws a battle board in layers: frame sprites, a cached renderer for
 * each ship and weapon, per-cell shot sprites and the warning cursor, and last the animated actors
 * in its TaskQueue. A subclass supplies the FieldRenderer viewport in initBoard, which the
 * constructor calls first. setBoard then attaches a Board that must also be a BattleField, because
 * drawing reads its cells array. The show methods turn a cell or ship into a SpriteActor placed at
 * that cell's screen position and added to the queue, which the a(float) override advances before
 * the superclass step.
 */
package northern.captain.seabattle;

import com.badlogic.gdx.f.a.l;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.ab;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import northern.captain.core.ActionProvider;
import northern.captain.core.SpriteActor;
import northern.captain.core.TaskQueue;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.field.FieldRenderer;
import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.game.BattleField;
import northern.captain.seabattle.scores.Cell;
import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.render.DefaultDrawableFactory;
import northern.captain.seabattle.render.Drawable;

/**
 * Displays current state of the map
 */
public abstract class BoardActor extends com.badlogic.gdx.f.a.b.an {
    // basic field actions
    protected ActionProvider actionProvider;

    // field frames
    protected ab topLine = null;
    protected ab bottomLine;
    protected ab leftLine;
    protected ab rightLine;

    protected ab vAbcLabel;
    protected ab h123Label;

    // warning cursor
    protected ab cursorWarn;

    // task queue for the field
    protected TaskQueue taskQueue = new TaskQueue();

    // time interval scale
    protected float timeScale = 1.0f;

    // sprites for the field
    protected Map drawables = new HashMap();

    // alert text
    protected String warnText = null;

    protected int lastRow = -1;
    protected int lastColumn = -1;

    // stage scroll compensation
    protected int scrollOffset = 0;

    /**
     * Base game assets
     */
    protected AssetPaths game;

    /**
     * Matrix size
     */
    protected int columns, rows;

    /**
     * Matrix struct
     */
    protected Board field;

    /**
     * UI data struct
     */
    protected FieldRenderer viewport;
    BattleField battleField;

    /**
     * initBoard runs before any subclass constructor body or subclass field initializer, so it
     * must set viewport, which the next statement reads. A value it stores in a subclass field
     * that has an initializer would be overwritten once the superclass constructor returns.
     */
    public BoardActor(AssetPaths game) {
        this.game = game;

        initBoard();
        // the actor is as large as the grid in pixels
        c(viewport.tileWidth, viewport.tileHeight);

        a(l.enabled);

        // Grid size is copied once from the viewport; the highlight loop in drawing relies on
        // these two values.
        columns = viewport.columns;
        rows = viewport.rows;
    }

    /**
     * @return task queue of this board
     */
    public final TaskQueue getStage() {
        return taskQueue;
    }

    @Override
    public final void a(float paramFloat) {
        // taskQueue is set by its initializer and resetFrames only clears it, so this guard
        // matters only if a subclass sets it to null.
        if (taskQueue != null) {
            taskQueue.update(paramFloat);
        }

        super.a(paramFloat);
    }

    /**
     * Render current state of the field
     */
    @Override
    public void a(a_2 batch, float paramFloat) {
        super.a(batch, paramFloat);

        // draw field frames
        drawFrames(batch, paramFloat);

        // time scale
        float timeDelta = timeScale == 1.0f ? paramFloat : paramFloat * timeScale;

        // draw field ships, beginning from the lower layers
        for (Ship ship : (List<Ship>) field.getShips()) {
            // Renderers are made lazily, so a ship missing from the map, including a layer-0 ship
            // that setBoard skipped, gets one on its first draw and keeps it.
            Drawable drawable = (Drawable) drawables.get(ship);
            if (drawable == null) {
                drawable = createDrawable(ship);
                drawables.put(ship, drawable);
            }

            // Ships pass 1 and weapons pass 2 as the second argument, and weapons are drawn after
            // all ships, so they come out over them.
            drawable.draw(batch,
                    1,
                    timeDelta);
        }

        // draw field weapons, over the ships
        for (Ship ship : (List<Ship>) field.getWeapons()) {
            // Unlike ships, weapons on layer 0 are never drawn here.
            if (ship.getLayer() == 0)
                continue;

            Drawable drawable = (Drawable) drawables.get(ship);
            if (drawable == null) {
                drawable = createDrawable(ship);
                drawables.put(ship, drawable);
            }

            drawable.draw(batch,
                    2,
                    timeDelta);
        }

        // draw item highlights scaled
        for (int ry = 0; ry < rows; ++ry) {
            for (int rx = 0; rx < columns; ++rx) {
                // cells is indexed column first and row second, the reverse of the loop nesting.
                Cell cell = battleField.cells[rx][ry];
                if (cell.isEmpty()) {
                    continue;
                }

                // the low five flag bits pick the sprite; a weapon's own drawable shows the weapon
                ab sprite = viewport.shotSprite(cell.getState() & 31);
                // Hidden cells keep their state but show no shot sprite; the warning cursor below
                // is still drawn for them.
                if (sprite != null && !cell.isHidden()) {
                    sprite.b(viewport.columnToScreen(rx) - viewport.paddingX, viewport.rowToScreen(ry) - viewport.paddingY);
                    sprite.a(batch, timeDelta);
                }

                // flag 16 marks a cell for the warning cursor
                if (cell.hasFlag(16)) {
                    // The cursor sprite is stretched to exactly one cell at the cell's screen
                    // origin, without the padding offset that shot sprites get.
                    int dx = viewport.columnToScreen(rx);
                    int dy = viewport.rowToScreen(ry);

                    cursorWarn.a((float) dx, (float) dy, (float) viewport.cellWidth, (float) viewport.cellHeight);
                    cursorWarn.a(batch, timeDelta);
                }
            }
        }

        // draw animated graphics
        if (timeScale != 1.0f) {
            // Scales the delta again for the queue, giving the same value as timeDelta.
            paramFloat *= timeScale;
        }

        // As long as drawTimed reports true, another render is requested.
        if (taskQueue.drawTimed(batch, paramFloat)) {
            AssetPaths.Distances.requestRender();
        }
    }

    public final void showCell(Cell cell, int i, int j) {
        // Picks the sprite the same way as the highlight pass in drawing, by the low five bits of
        // the cell state.
        showSprite(i, j, viewport.shotSprite(cell.getState() & 31));
    }

    public final void showShip(Ship ship, int i, int j) {
        // Here the sprite index comes unmasked from the ship's getRange(0).
        showSprite(i, j, viewport.shotSprite(ship.getRange(0)));
    }

    public final void showSprite(int i, int j, ab sprite) {
        // A state or ship with no sprite yields null, and then nothing is queued or rendered.
        if (sprite == null) {
            return;
        }

        AssetPaths.Distances.wakeUp();
        SpriteActor actor = new SpriteActor(sprite, actionProvider);

        // Both show methods place the actor at the cell's screen position minus the viewport
        // padding, the same offset the highlight pass uses.
        int x = viewport.columnToScreen(i);
        int y = viewport.rowToScreen(j);

        actor.a(x - viewport.paddingX, y - viewport.paddingY);
        actor.d(sprite.e() / 2, sprite.f() / 2);

        // The queue owns the actor from here; resetFrames drops it with the rest of the queue.
        taskQueue.add(actor);
        AssetPaths.Distances.requestRender();
    }

    public final void showShipSprite(Ship ship, int i, int j, ab sprite) {
        if (sprite == null) {
            return;
        }

        AssetPaths.Distances.wakeUp();
        SpriteActor actor = new SpriteActor(sprite, actionProvider);
        actor.d(0.0f, 0.0f);
        actor.h(1.0f);

        // For example, with a cooldown other than 1, length 4 and j = 2, the row used is 2 + 3 =
        // 5, the ship's last cell. With a cooldown of 1 it is row 2, and x and y are also offset
        // by the sprite's e() value and -90 is passed to i().
        int direction = ship.getCooldown();
        int dx = viewport.columnToScreen(i);
        int dy = viewport.rowToScreen((direction == 1 ? 0 : ship.getLength() - 1) + j);

        if (direction == 1) {
            actor.a(dx - viewport.paddingX, dy + (int)sprite.e() - viewport.paddingY);
            actor.i(-90.0f);
        } else {
            actor.a(dx - viewport.paddingX, dy - viewport.paddingY);
        }

        taskQueue.add(actor);
        AssetPaths.Distances.requestRender();
    }

    public void setBoard(Board board) {
        this.field = board;
        // The cast fails with ClassCastException for any Board that is not a BattleField.
        this.battleField = (BattleField) field;

        // Renderers from a previous board are dropped before the new ones are built.
        this.drawables.clear();
        for (Ship ship : (List<Ship>) field.getShips()) {
            // Renderers for layer-0 ships are left to be created lazily on their first draw.
            if (ship.getLayer() != 0) {
                this.drawables.put(ship, createDrawable(ship));
            }
        }

        for (Ship ship : (List<Ship>) field.getWeapons()) {
            if (ship.getLayer() != 0) {
                this.drawables.put(ship, createDrawable(ship));
            }
        }
    }

    public final void syncField() {
        if (field != null) {
            Board board = field;
        }
    }

    protected void loadFrames() {
        // topLine serves as the loaded flag for the whole frame set, so all six sprites and the
        // cursor are loaded together.
        if (topLine == null) {
            topLine = game.getSprite("v3_field_h_line_top");
            bottomLine = game.getSprite("v3_field_h_line_bot");
            leftLine = game.getSprite("v3_field_v_line_left");
            rightLine = game.getSprite("v3_field_v_line_right");

            vAbcLabel = game.getSprite("v3_field_v_abc");
            h123Label = game.getSprite("v3_field_h123");

            // arrange screen
            int x = viewport.columnToScreen(0), dy = viewport.rowToScreen(9);
            leftLine.b(x - leftLine.e(), dy - bottomLine.f());

            vAbcLabel.b(x - leftLine.e() - vAbcLabel.e(),
                               dy - bottomLine.f() + leftLine.f() + topLine.f() - vAbcLabel.f());

            bottomLine.b(x, dy - bottomLine.f());
            rightLine.b(x + bottomLine.e() - rightLine.e(), dy);
            topLine.b(x - leftLine.e(), dy - bottomLine.f() + leftLine.f());
            h123Label.b(x - leftLine.e(), dy - bottomLine.f() + leftLine.f() + topLine.f());

            cursorWarn = game.getSprite("cursor_warn");
        }
    }

    protected void drawFrames(a_2 batch, float paramFloat) {
        // Frames are loaded on the first draw, so the viewport must be ready by then.
        if (topLine == null) {
            loadFrames();
        }

        vAbcLabel.a(batch, paramFloat);
        h123Label.a(batch, paramFloat);

        topLine.a(batch, paramFloat);
        leftLine.a(batch, paramFloat);
        rightLine.a(batch, paramFloat);
        bottomLine.a(batch, paramFloat);
    }

    protected abstract void initBoard();

    /**
     * Creates new renderer for this object
     * @param ship ship to render
     * @return renderer for the ship
     */
    protected Drawable createDrawable(Ship ship) {
        // The third argument is 1 here; PlayerBoard passes 2.
        return DefaultDrawableFactory.getInstance().create(ship, viewport, 1);
    }

    public static void initialize() {
    }

    public void resetFrames() {
        // With topLine null, the next draw reloads and repositions every frame sprite, not just
        // the four nulled here.
        this.topLine = null;
        this.bottomLine = null;

        this.leftLine = null;
        this.rightLine = null;
        // Cached renderers and every queued actor are dropped too, so running animations stop and
        // renderers are rebuilt on the next draw.
        this.drawables.clear();

        this.taskQueue.clear();
    }

    public static void prepare() {
    }

    protected final void selectAt(int x, int y) {
        // The scroll offset is removed from y before the hit test, so y is compared in the
        // viewport's unscrolled coordinates.
        y -= scrollOffset;
        // A point outside the viewport leaves the cursor where it was.
        if (viewport.containsPoint(x, y)) {
            viewport.setCursorX(x);
            viewport.setCursorY(y);
        }
    }

    public final FieldRenderer getViewport() {
        return viewport;
    }

    @Override
    public final float J() {
        return m();
    }

    @Override
    public final float K() {
        return n();
    }

    @Override
    public final float g_() {
        return m();
    }

    @Override
    public final float h_() {
        return n();
    }
}
