/*
 * Shot listener passed to AndroidPlayer.requestOpponentField in startBattle. It does not use the
 * generated board directly; it wraps the board in a BattleCallbackRunnable and passes that to
 * com.badlogic.gdx.g.a.a.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.game.ShotListener;

final class BattleCallback implements ShotListener {
    final /* synthetic */ BattleScreen2 screen;

    BattleCallback(final BattleScreen2 battleScreen2) {
        this.screen = battleScreen2;
    }

    @Override
    public void onFieldGenerated(final Board board) {
        com.badlogic.gdx.g.a.a(new BattleCallbackRunnable(this, board));
    }
}
