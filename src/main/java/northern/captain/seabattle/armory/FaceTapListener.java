/*
 * Touch listener on the face picture: each touch starts a fade-out that leads to FaceTapRunnable,
 * and the method returns true every time.
 */
package northern.captain.seabattle.armory;

final class FaceTapListener extends com.badlogic.gdx.f.a.c.g {
    final MainMenuScreen screen;

    FaceTapListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
        screen.runWithFadeOut(new FaceTapRunnable(this));
        return true;
    }
}
