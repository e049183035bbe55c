/*
 * Anchor action that scans a sizeX by sizeY area whose corner is (col, row). It applies itself to
 * the match's second board and records its JSON in the MoveLog. It then marks every scanned cell
 * that holds a qualifying ship, fades a red frame over the area and draws an outline. Finally it
 * commits the log and hands off to Anchor's own placement handling.
 */
package northern.captain.seabattle.game;

import com.badlogic.gdx.graphics.g2d.ab;
import com.badlogic.gdx.graphics.g2d.j;

import northern.captain.core.RenderedSpriteActor;
import northern.captain.core.SpriteActor;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameScreen;
import northern.captain.seabattle.actions.FadeOutAction;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.field.FieldRenderer;
import northern.captain.seabattle.game.model.ActionBoard;
import northern.captain.seabattle.scores.Anchor;
import northern.captain.seabattle.scores.Cell;
import northern.captain.seabattle.game.model.CellGrid;
import northern.captain.seabattle.scores.Ship;

public final class RadarAction
  extends Anchor
{
  @Override
  public final boolean handlePlacement(CellGrid field, int col, int row) {
    this.col = col;
    this.row = row;

    ((ActionBoard)GameBase.getInstance().getMatch().shipRoster.getSecondBoard()).applyAction(this, col, row);

    // The entry is recorded before the sprites are added and committed only after the frame is on
    // stage.
    MoveLog log = (MoveLog)GameBase.getInstance().getMatch().log;
    log.record(toJson());

    GameScreen game = (GameScreen)GameBase.getInstance().getMatch().shipRoster.getView();
    FieldRenderer renderer = game.getViewport();

    // Mark matching ship cells inside the scanned area
    ab energetic = renderer.shotSprite(9);
    for (int dx = 0; dx < this.sizeX; dx++) {
      for (int dy = 0; dy < this.sizeY; dy++) {
        // Cells outside the field come back null and are skipped, so the area may extend past an
        // edge.
        Cell cell = field.getCell(this.col + dx, this.row + dy);
        if (cell != null) {
          Ship ship = cell.getShip();

          // The ship is read only when the cell has flag 2. A marker needs all three checks: that
          // flag, the DEFAULT_PRIORITY bit in the ship's flags, and a state other than 4.
          if ((cell.hasFlag(2)) && ((ship.getFlags() & Ship.DEFAULT_PRIORITY) != 0) && (ship.getState() != 4)) {
            ab entry = new ab(energetic);
            game.showSprite(this.col + dx, this.row + dy, entry);
          }
        }
      }
    }

    j frame = FontSettings.instance.getImage("frame_red");
    FadeOutAction action = new FadeOutAction();
    SpriteActor actor = new RenderedSpriteActor(frame, action);
    int x = renderer.columnToScreen(this.col);
    int y = renderer.rowToScreen(this.row + 1);
    actor.a(x, y);

    // The frame covers the whole area; for example 3 by 2 tiles of 40 by 40 gives 120 by 80.
    int width = renderer.tileWidth * this.sizeX;
    int height = renderer.tileHeight * this.sizeY;
    actor.c(width, height);

    game.getStage().add(actor);
    game.drawOutline(x, y, width, height);
    log.commit();

    return super.handlePlacement(field, col, row);
  }
}
