/*
 * Runs after the face-tap fade-out, so "profile.guse" is logged only at that point; it then leaves
 * screen 13 and enters it again, as FaceBuyRunnable does.
 */
package northern.captain.seabattle.armory;

import northern.captain.core.log.LoggerProvider;

final class FaceTapRunnable implements Runnable {
    final FaceTapListener listener;

    FaceTapRunnable(FaceTapListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        LoggerProvider.getInstance().getLogger().logEvent("profile.guse");
        listener.screen.navigator.leaveScreen(13);
        listener.screen.navigator.navigateTo(13);
    }
}
