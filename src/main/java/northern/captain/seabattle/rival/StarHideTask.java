/*
 * Second step of the star path: it leaves with command 2, then runs StarResetTask only after the
 * screen's fade-out.
 */
package northern.captain.seabattle.rival;

final class StarHideTask implements Runnable {
    final StarClickListener parent;

    StarHideTask(StarClickListener starClickListener) {
        this.parent = starClickListener;
    }

    @Override
    public final void run() {
        this.parent.screen.navigator.leaveScreen(2);
        this.parent.screen.runWithFadeOut(new StarResetTask(this));
    }
}
