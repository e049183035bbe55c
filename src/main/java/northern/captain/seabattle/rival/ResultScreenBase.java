/*
 * Holds logic shared by the result screens. advanceFlow prepares the next game for the roster's
 * current mode. acceptsJson routes a "usaved" or "uok" reply into finishResponse, which prepares
 * the next game and moves on through command 13. showError either returns to the menu on a
 * GameException or keeps a running error count in the dialog. WinScreen and its click tasks also
 * call advanceFlow directly.
 */
package northern.captain.seabattle.rival;

import northern.captain.core.MessageDispatcher;
import northern.captain.core.Screen;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameState;
import northern.captain.seabattle.game.AndroidPlayer;
import northern.captain.seabattle.game.GameException;
import northern.captain.seabattle.game.HumanPlayer;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.game.RemotePlayer;
import northern.captain.seabattle.game.RemoteServerGame;
import northern.captain.seabattle.game.ViewCallbacks;
import northern.captain.seabattle.scores.UserRegistry;
import northern.captain.seabattle.screen.GameNavigator;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultScreenBase extends ActiveChallengeScreen {
    private String[] optionKeys = { "webActionAddtoWhiteListLbl", "webActionAddtoBlackListLbl", "webActionChangeFriend", "cancel" };
    /**
     * This value is copied into game.turnFlags by finishResponse. It stays 0 unless a subclass
     * changes it.
     */
    protected int pendingMode = 0;

    public ResultScreenBase(GameNavigator navigator, GameState state) {
        super(navigator, state);
    }

    @Override
    public void init() {
        super.init();
        Screen.getCurrent().getHandler().refresh();
    }

    // Sets up the opponent for the next game according to the current mode.
    protected final void advanceFlow() {
        // Mode 1 only sets the mode again and keeps the current primaryView. Modes 0, 2 and 3
        // replace primaryView, and any other mode changes nothing before the common reset below.
        switch (this.game.shipRoster.getMode()) {
        case 0:
            this.game.primaryView = AndroidPlayer.getInstance().withProfile(AndroidPlayer.getProfile());
            this.game.shipRoster.setMode(0);
            break;
        case 1:
            this.game.shipRoster.setMode(1);
            break;
        case 2:
            this.game.shipRoster.setMode(2);
            // The remote game is built from the registry rank for playerName and is attached to
            // the roster. Screen 72 must implement ViewCallbacks, and the new view must be a
            // RemotePlayer for the start cast to succeed. The current selection is made only after
            // start.
            this.game.primaryView = new RemoteServerGame(GameBase.getInstance(),
                    (Rank) UserRegistry.getInstance().find(this.game.playerName));
            this.game.primaryView.attachRoster(this.game.shipRoster);
            this.game.primaryView.setCallbacks((ViewCallbacks) this.navigator.getScreen(72));
            ((RemotePlayer) this.game.primaryView).start();
            this.game.selectCurrent();
            break;
        case 3:
            this.game.shipRoster.setMode(3);
            this.game.primaryView = new HumanPlayer(GameBase.getInstance(), this.game);
            break;
        default:
            break;
        }
        // Every mode, unknown ones included, ends by clearing rivalName and resetting the game.
        this.rivalName = null;
        this.game.reset();
    }

    @Override
    public final boolean acceptsJson(JSONObject response) {
        boolean consumed = false;
        try {
            // org.json's getString throws JSONException when "type" is missing, so such a reply is
            // caught and reported as not consumed.
            String command = response.getString("type");
            if (command != null) {
                // "usaved" and "uok" are handled the same way; any other type leaves consumed
                // false.
                if (command.equals("usaved")) {
                    finishResponse();
                    consumed = true;
                } else if (command.equals("uok")) {
                    finishResponse();
                    consumed = true;
                }
            }
        } catch (JSONException ignored) { }
        return consumed;
    }

    /** Back to the main menu: command 6 of the result screens. */
    protected final void leaveToMenu() {
        this.navigator.navigateTo(6);
    }

    protected void finishResponse() {
        advanceFlow();
        this.game.selectedShip = null;
        // The click paths set 128 before calling advanceFlow, whereas this sets turnFlags from
        // pendingMode after advanceFlow.
        this.game.turnFlags = pendingMode;
        this.navigator.leaveScreen(13);
        this.navigator.navigateTo(13);
    }

    @Override
    public final void showError(Exception error, String message) {
        // A GameException dismisses any open dialog, shows its own message and returns to the
        // menu. Any other error keeps the dialog and appends the inherited running count, for
        // example "Timeout [3]" on the third failure.
        if (error instanceof GameException) {
            if (this.dialog != null) this.dialog.dismiss();
            MessageDispatcher.show(1, error.getMessage(), true);
            leaveToMenu();
        } else {
            errorCount++;
            this.dialog.setMessage(message + " [" + errorCount + "]");
        }
    }
}
