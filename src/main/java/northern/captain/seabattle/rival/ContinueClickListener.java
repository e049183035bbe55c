/*
 * Handles a touch on the medal table. It shows the loading overlay, sets turnFlags to 128, clears
 * the selected ship and prepares the next game, then branches on the top list. With a recorded
 * place it sets the mode of screen 78 and heads for command 5, otherwise for command 1. Either way
 * the medal runs the given action, and the final navigation happens in a task that runs after the
 * fade-out.
 */
package northern.captain.seabattle.rival;

import com.badlogic.gdx.f.a.b.f;

import northern.captain.core.ActionProvider;
import northern.captain.core.LoadingOverlay;
import northern.captain.seabattle.actions.ButtonListener;
import northern.captain.seabattle.armory.HiscoreScreen;

final class ContinueClickListener extends ButtonListener {
    final WinScreen screen;
    final f target;
    final ActionProvider action;

    ContinueClickListener(WinScreen winScreen, f image, ActionProvider actionProvider) {
        this.screen = winScreen;
        this.target = image;
        this.action = actionProvider;
    }

    @Override
    public final boolean handlesTouch() {
        return true;
    }

    @Override
    public final boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
        LoadingOverlay.getInstance().show();
        this.screen.gameState.turnFlags = 128;
        this.screen.gameState.selectedShip = null;
        this.screen.advanceFlow();
        // This is the same last-index -1 test WinScreen uses to decide whether to print a "#n"
        // place.
        boolean hasNext = this.screen.gameState.shipRoster.getTopList().getLastIndex() != -1;
        if (hasNext) {
            HiscoreScreen hiscoreScreen;
            (hiscoreScreen = (HiscoreScreen)
                this.screen.navigator.getScreen(78)).setMode(this.screen.gameState.shipRoster.getMode() == 0 ? 0 : 1);
            // leaveScreen names the same command that the queued task later navigates to: 5 on
            // this branch and 1 on the other.
            this.screen.navigator.leaveScreen(5);
            this.target.a(this.action.create(0.0F));
            this.screen.runWithFadeOut(new ContinueHideTask(this));
        } else {
            this.screen.navigator.leaveScreen(1);
            this.target.a(this.action.create(0.0F));
            this.screen.runWithFadeOut(new ContinueCancelTask(this));
        }
        return true;
    }
}
