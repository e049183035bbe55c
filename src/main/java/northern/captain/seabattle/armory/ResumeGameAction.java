/*
 * OK action of the resume dialog: every enabled check calls leaveScreen(2), and a tap fades out
 * before ResumeGameRunnable opens screen 2.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.actions.ButtonListener;

final class ResumeGameAction extends ButtonListener {
    final MainMenuScreen2 screen;

    ResumeGameAction(MainMenuScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final boolean isEnabled() {
        screen.navigator.leaveScreen(2);
        return true;
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        screen.runWithFadeOut(new ResumeGameRunnable(this));
    }
}
