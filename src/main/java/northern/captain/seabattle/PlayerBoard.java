/*
 * Small-field board. initBoard, run from the BoardActor constructor, creates a SmallField that
 * serves both as the viewport and as the source of frame geometry, plus an ActionSequence for
 * sprite actors and a DefaultActionProvider for hit effects. setBoard registers this object as the
 * board's Connection listener, so onMiss, onShipHit and onShipSunk each show a shot sprite on the
 * cell they name. The frame is a single atlas sprite, so setAtlas must be called before the first
 * draw or relayout.
 */
package northern.captain.seabattle;

import com.badlogic.gdx.graphics.g2d.a_2;

import northern.captain.core.ActionProvider;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.actions.ActionSequence;
import northern.captain.seabattle.actions.DefaultActionProvider;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.field.SmallField;
import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.scores.Connection;
import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.render.DefaultDrawableFactory;
import northern.captain.seabattle.render.Drawable;

public final class PlayerBoard extends BoardActor implements Connection {

    // source of the small field frame
    protected com.badlogic.gdx.graphics.g2d.ad atlas;

    // loaded file data
    protected DataFile dataFile;

    // active field
    private SmallField smallField;

    // effect provider
    private ActionProvider effectProvider;

    public PlayerBoard(AssetPaths game) {
        super(game);
    }

    @Override
    protected final void initBoard() {
        // This runs inside super(game), before the rest of PlayerBoard is built, and these fields
        // have no initializers that could overwrite it.
        smallField = new SmallField(game);

        viewport = smallField;
        actionProvider = new ActionSequence();

        // weapon effect
        effectProvider = new DefaultActionProvider();
    }

    public final void relayout() {
        loadFrames();
        // loadFrames must come first because the size is read from topLine.
        c(topLine.e(), topLine.f());
    }

    @Override
    protected final Drawable createDrawable(Ship ship) {
        // Passes 2 where the base class passes 1.
        return DefaultDrawableFactory.getInstance().create(ship, viewport, 2);
    }

    @Override
    public final void onMiss(int i, int j) {
        showCell(field.cellAt(i, j), i, j);
    }

    @Override
    public final void onShipHit(int i, int j, Ship s) {
        syncField();
        showCell(field.cellAt(i, j), i, j);

        // After the cell's sprite is queued, the effect action, created with 0.0f, is passed to
        // a().
        c();

        a(effectProvider.createAction(0.0f));
    }

    @Override
    public final void onShipSunk(int i, int j, Ship ship) {
        showCell(field.cellAt(i, j), i, j);
    }

    @Override
    public final void setBoard(Board board) {
        if (board != null) {
            board.removeListener(this);
        }

        super.setBoard(board);
        // Registration goes to the newly stored field.
        field.addListener(this);

        // Mode 0 is the default; it becomes 2 only when the profile kind is 0 and the current
        // game's shotsHit is exactly 2.
        field.setMode(0);

        if (GameBase.getInstance().getProfile().kind == 0 &&
                GameBase.getInstance().getCurrentGame().shotsHit == 2) {
            field.setMode(2);
        }
    }

    public final void reloadBoard() {
        // Reattaching the same board rebuilds its renderers, registers the listener again and
        // reapplies the mode rule.
        setBoard(field);
        syncField();
    }

    @Override
    protected final void drawFrames(a_2 batch, float paramFloat) {
        // Only topLine is loaded and drawn here, so the base class's label and side sprites stay
        // null for this board.
        if (topLine == null)
            loadFrames();

        topLine.a(batch, paramFloat);
    }

    @Override
    protected final void loadFrames() {
        if (topLine == null) {
            topLine = game.getAtlasSprite(atlas, "v3_field_small");
            // Placed at the small field's origin minus its delta in each axis.
            topLine.b(smallField.originX - smallField.deltaX, smallField.originY - smallField.deltaY);
        }
    }

    // the layout of the small field, with its geometry as read
    public final SmallField getDescriptor() {
        return smallField;
    }

    /**
     * A ship moved to (x, y): its sprite is shown there. The viewport's own padding, the scaled
     * value the caller passes, offsets it from the cell.
     */
    public final void markShot(Ship ship, int x, int y, int padding) {
        showShipSprite(ship, x, y, viewport.shipSprite(ship));
    }

    public final void setAtlas(com.badlogic.gdx.graphics.g2d.ad atlas) {
        // Read by loadFrames on the first draw or relayout; a later change has no effect until
        // resetFrames clears topLine.
        this.atlas = atlas;
    }

    public final void setDataFile(DataFile dataFile){
        this.dataFile = dataFile;
    }

}
