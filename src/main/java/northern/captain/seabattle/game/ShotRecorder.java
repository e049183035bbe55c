/*
 * Movable piece that logs its own moves. Each record takes it off the board, lays it at the new
 * place and direction with placeShipUnchecked, and pushes the old position and direction, packed
 * into one int, onto cellStates. tryRecord first asks findPlacement for a spot and moves there
 * when one exists, otherwise falling back to FlexibleShip.tryRecord. A move is then sent to the
 * remote player when variant is 2 and drawn on the local cursor overlay otherwise.
 */
package northern.captain.seabattle.game;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameScreen;
import northern.captain.seabattle.PlayerBoard;
import northern.captain.seabattle.scores.Board2;
import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.scores.FlexibleShip;
import northern.captain.seabattle.scores.Placement;
import northern.captain.seabattle.ui.AssetPaths;

public final class ShotRecorder extends FlexibleShip {
    
    public ShotRecorder(int size) {
        super(size);
    }

    @Override
    public final boolean tryRecord(Board board, int x, int y) {
        // Only while the history has room; the direction is 1 when horizontalRoom is larger than
        // verticalRoom, otherwise 2, and false is returned after the move.
        if(count < cellStates.length) {
            // auto tune position if possible
            Placement placement = this.findPlacement(board);
            if(placement != null) {
                this.record(board, placement.x, placement.y, placement.horizontalRoom > placement.verticalRoom ? 1 : 2);
                return false;
            }
        }

        return super.tryRecord(board, x, y);
    }

    @Override
    public final void record(final Board board, int x, int y, int dir) {

        final Board2 currentBoard = (Board2)board;
        int oldX = startX;
        int oldY = startY;
        int oldLevel = cooldown;
        
        // Both calls run so the piece is out of ships and weapons before placeShipUnchecked adds
        // it back by its layer bits.
        currentBoard.removeShip(this);
        currentBoard.unregisterWeapon(this);
               
        cooldown = dir;
        movable = false;
        
        currentBoard.placeShipUnchecked(this, x, y);
        
        movable = true;
        // previous direction in bits 0-1, x from bit 2, y from bit 6
        cellStates[count] = ((oldLevel & 3) | (oldY << 6) | (oldX << 2));
        ++count;

        if(variant == 2) {
            RemotePlayer player = (RemotePlayer)GameBase.getInstance().getSession().primaryView;
            player.sendMove(oldX, oldY, x, y, dir);
        } else {
            PlayerBoard overlay = ((GameScreen)GameBase.getInstance().getSession().shipRoster.getView()).getCursorOverlay();
            int colWidth;
            int rowHeight;
            overlay.prepare();
            // Takes the eighth raw value of the overlay descriptor's geometry array and scales it
            // with AssetPaths.Distances to get the width given to markShot.
            rowHeight = overlay.getDescriptor().getValues()[7];
            colWidth = AssetPaths.Distances.scale(rowHeight);
            overlay.markShot(this, x, y, colWidth);
        }
    }
}
