/*
 * Scoring listener that RemotePlayer attaches to its board through setBoard. Hits and sinkings add
 * the round's damage value for that ship on the owner's board to the owner's score, and misses add
 * the round number. Each callback does nothing until the owner has a board, a score and a round,
 * so events before setHorizontal creates the score are not counted.
 */
package northern.captain.seabattle.game;

import northern.captain.seabattle.scores.Connection;
import northern.captain.seabattle.scores.Score;
import northern.captain.seabattle.scores.Ship;

final class RemoteShotListener implements Connection {
   final RemotePlayer owner;

   RemoteShotListener(RemotePlayer playerSession) {
      this.owner = playerSession;
   }

   @Override
   public final void onShipHit(int field, int code, Ship ship) {
      if (this.owner.view != null && this.owner.scoreboard != null && this.owner.scoreFactory != null) {
         Score score = this.owner.scoreboard;
         score.addScore(this.owner.scoreFactory.computeDamage(ship, this.owner.view));
      }

   }

   @Override
   public final void onShipSunk(int field, int code, Ship ship) {
      if (this.owner.view != null && this.owner.scoreboard != null && this.owner.scoreFactory != null) {
         Score score = this.owner.scoreboard;
         score.addScore(this.owner.scoreFactory.computeDamage(ship, this.owner.view));
      }

   }

   @Override
   public final void onMiss(int field, int code) {
      if (this.owner.view != null && this.owner.scoreboard != null && this.owner.scoreFactory != null) {
         Score score = this.owner.scoreboard;
         score.addScore(this.owner.scoreFactory.getRoundNumber());
      }
   }
}
