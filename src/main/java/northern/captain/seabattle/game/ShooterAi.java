/*
 * Picks the computer's shots. It follows a hit ship from the cell in hitX/hitY, trying the four
 * neighbours until a second hit gives a direction in dirX/dirY, then extending along that line
 * either way; with nothing to follow it fires at a random cell without flag 8 or 4. onShotReported
 * feeds hits in and onShotResult drops the tracking. The tracked cell is stored in preferences,
 * and setBoard must come before any shot request since every search reads the board.
 */
package northern.captain.seabattle.game;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import northern.captain.core.Persistable;
import northern.captain.core.Preferences;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.scores.Cell;
import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.ui.actions.ShotRequest;

public final class ShooterAi implements Persistable, GameView {

   protected Board game;
   protected Random random = new Random();
   /**
    * Reused by pickRandomOpenCell and cleared on each call.
    */
   protected List candidates = new ArrayList(100);
   /**
    * -1 means no ship is being followed.
    */
   protected int hitX = -1;
   protected int hitY = -1;
   /**
    * Both 0 until a second hit gives the axis; onShotReported keeps each at 0 or 1, and scanLine
    * supplies the sign.
    */
   protected int dirX = 0;
   protected int dirY = 0;
   /**
    * Scratch array filled from index 0 by chooseTarget; entries past the current count are stale.
    */
   protected Cell[] neighbours = new Cell[4];

   public ShooterAi() {
      // Registers for settings events and restores the last tracked cell at once.
      GameBase.getInstance().addSettingsListener(this);
      Preferences settings = GameBase.getInstance().getSettings();
      this.load(settings);
   }

   /**
    * When chooseTarget has nothing, a random open cell is used.
    */
   @Override
   public final synchronized void setResult(ShotRequest request) {
      Cell cell = this.chooseTarget();
      if(cell == null) {
         cell = this.pickRandomOpenCell();
      }

      if(cell == null) {
         cell = this.pickRandomOpenCell();
      }

      request.type = 1;
      request.x = cell.x;
      request.y = cell.y;
   }

   /**
    * Chooses uniformly among cells with neither flag 8 nor flag 4; with no such cell,
    * Random.nextInt(0) throws IllegalArgumentException.
    */
   private Cell pickRandomOpenCell() {
      int width = game.getWidth();
      int height = game.getHeight();
      candidates.clear();

      for(int x = 0; x < width; ++x) {
         for(int y = 0; y < height; ++y) {
            Cell cell = game.cellAt(x, y);
            if(!cell.hasFlag(8) && !cell.hasFlag(4)) {
               candidates.add(cell);
            }
         }
      }

      return (Cell)candidates.get(this.random.nextInt(this.candidates.size()));
   }

   // Follows up a hit ship: tries the neighbours of the hit cell, or extends along the known direction.
   private Cell chooseTarget() {

      Cell cell;
         try {

            // Searches again when nothing is tracked or the tracked cell no longer has flag 2, as
            // after a restore from preferences.
            if(this.hitX == -1 || !game.cellAt(this.hitX, this.hitY).hasFlag(2)) {
               this.findFirstHit();
            }

            if(this.hitX == -1) {
               cell = null;
            } else if(!game.cellAt(this.hitX, this.hitY).hasFlag(2)) {
               this.hitY = -1;
               this.hitX = -1;
               cell = null;
            } else {
               Cell candidate;
               // Without a direction, the open neighbours left, right, below and above are
               // gathered and one is picked at random; none gives null and a random shot.
               if(this.dirX == 0 && this.dirY == 0) {
                  int count = 0;
                  candidate = game.cellAt(this.hitX - 1, this.hitY);
                  if(candidate != null && !candidate.hasFlag(8) && !candidate.hasFlag(4)) {
                     this.neighbours[0] = candidate;
                     ++count;
                  }

                  candidate = game.cellAt(this.hitX + 1, this.hitY);
                  if(candidate != null && !candidate.hasFlag(8) && !candidate.hasFlag(4)) {
                     this.neighbours[count] = candidate;
                     ++count;
                  }

                  candidate = game.cellAt(this.hitX, this.hitY - 1);
                  if(candidate != null && !candidate.hasFlag(8) && !candidate.hasFlag(4)) {
                     this.neighbours[count] = candidate;
                     ++count;
                  }

                  candidate = game.cellAt(this.hitX, this.hitY + 1);
                  if(candidate != null && !candidate.hasFlag(8) && !candidate.hasFlag(4)) {
                     this.neighbours[count] = candidate;
                     ++count;
                  }

                  if(count > 0) {
                     candidate = this.neighbours[this.random.nextInt(count)];
                  } else {
                     candidate = null;
                  }

                  cell = candidate;
               } else {
                  Cell forward = this.scanLine(1);
                  Cell backward = this.scanLine(-1);
                  // Backward is used when forward is null, or when both exist and the coin flip is
                  // false; otherwise forward, even when it is null.
                  if(forward == null || backward != null && !this.random.nextBoolean()) {
                     candidate = backward;
                  } else {
                     candidate = forward;
                  }

                  cell = candidate;
               }
            }
         } catch (Throwable ex) {
            // Any error turns into null, and setResult falls back to a random cell.
            ex.printStackTrace();
            cell = null;
         }

      return cell;
   }

   /**
    * Steps from the hit cell along the direction; cells with flag 8 or 4 are passed only while
    * they also have flag 2, and the first cell with neither is returned. E.g. hit (3,3), direction
    * (1,0): (4,3) with flags 8 and 2 is passed and an open (5,3) is returned; if (4,3) lacked flag
    * 2, or the line left the board, the result is null.
    */
   private Cell scanLine(int direction) {
      boolean onHit = true;
      int step = direction;

      Cell cell;
      while(true) {
         if(game.isInBounds(this.hitX + this.dirX * step, this.hitY + this.dirY * step)) {
            cell = game.cellAt(this.hitX + this.dirX * step, this.hitY + this.dirY * step);
            if(!cell.hasFlag(8) && !cell.hasFlag(4)) {
               break;
            }

            onHit = cell.hasFlag(2);
            if(onHit) {
               step += direction;
               continue;
            }
         }

         cell = null;
         break;
      }

      return !onHit ? null : cell;
   }

   /**
    * The board scan overwrites any hit cell restored from preferences.
    */
   @Override
   public final void setBoard(Board board) {
      this.game = board;
      this.findFirstHit();
   }

   @Override
   public final void onShotFired(int x, int y) {
	   //empty method
   }

   /**
    * All tracking is dropped; the next request starts again from findFirstHit.
    */
   @Override
   public final synchronized void onShotResult(int x, int y, Ship ship) {
       hitX = -1;
       hitY = -1;
       dirX = 0;
       dirY = 0;
   }

   /**
    * The first report sets the anchor; a later one sets the axis from its offset to the anchor,
    * clamped to 0 or 1, e.g. anchor (3,3) and report (3,5) give dirX 0, dirY 1. The anchor itself
    * never moves.
    */
   @Override
   public final synchronized void onShotReported(int x, int y, Ship ship) {
      if(this.hitX == -1) {
         this.hitX = x;
         this.hitY = y;
      } else {
          dirX = Math.abs(hitX - x);
          dirX = dirX > 1 ? 1 : dirX;
          dirY = Math.abs(hitY - y);
          dirY = dirY > 1 ? 1 : dirY;
      }
   }

   @Override
   public final void load(Preferences settings) {
      if(settings != null) {
         // The current values serve as defaults when no key is stored.
         hitX = settings.getInt("ashooter_lastx", hitX);
         hitY = settings.getInt("ashooter_lasty", hitY);
      }
   }

   @Override
   public final void save(Preferences settings) {
      if(settings != null) {
         settings.putInt("ashooter_lastx", this.hitX);
         settings.putInt("ashooter_lasty", this.hitY);
      }
   }

   /**
    * Scans column by column for the first cell with flags 8 and 2 whose ship reports isDamaged
    * false, clearing the direction; -1 when none is found.
    */
   private void findFirstHit() {
      int width = game.getWidth();
      int height = game.getHeight();
      this.dirX = this.dirY = 0;

      for(int x = 0; x < width; ++x) {
         for(int y = 0; y < height; ++y) {
            Cell cell = game.cellAt(x, y);
            if(cell.hasFlag(8) && cell.hasFlag(2) && !cell.getShip().isDamaged()) {
               this.hitX = cell.x;
               this.hitY = cell.y;
               return;
            }
         }
      }

      this.hitX = this.hitY = -1;
   }
}
