/*
 * Result holder that carries a score and a rank, and is tied to the BattleScreen2 passed in.
 */
package northern.captain.seabattle.armory;

public final class PlayerRank extends BaseResult {
   public int score;
   public int rank;
   final BattleScreen2 owner;

   protected PlayerRank(BattleScreen2 owner) {
      this.owner = owner;
   }
}
