/*
 * Completes the opponent field request. It resumes the screen's pendingTask, gives the generated
 * board to the ship roster and begins the roster. It then hides the screen and, through
 * ResumeRunnable, navigates to 5.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.game.Board;

final class BattleCallbackRunnable implements Runnable {
    final /* synthetic */ BattleCallback callback;
    final /* synthetic */ Board board;

    BattleCallbackRunnable(final BattleCallback battleCallback, final Board board1) {
        this.callback = battleCallback;
        this.board = board1;
    }

    @Override
    public void run() {
        this.callback.screen.pendingTask.resume();
        this.callback.screen.game.shipRoster.setBoard(board);
        this.callback.screen.game.shipRoster.begin();
        this.callback.screen.hideAndRun(new ResumeRunnable(this));
    }
}
