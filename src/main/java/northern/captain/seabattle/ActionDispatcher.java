/*
 * Routes incoming notices by their numeric code to game actions. It can queue a pending action,
 * set up and start the market link, take points from a stored player record, or hide the game at
 * once or after a one-second delay. Queued actions live in one list, read through getActions, and
 * an optional listener runs after each addition. Notices with other codes are ignored. The single
 * shared instance owns the list, so every caller sees the same queue.
 */
package northern.captain.seabattle;

import java.util.ArrayList;
import java.util.List;

import northern.captain.core.MarketLink;
import northern.captain.seabattle.androlib.ui.Globals;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;
import northern.captain.seabattle.scores.UserRegistry;

public final class ActionDispatcher {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static ActionDispatcher instance = new ActionDispatcher();

    public static ActionDispatcher getInstance(){
        return instance;
    }

    /**
     * Holds PendingAction entries; it grows only through addAction and nothing here removes from
     * it, so callers drain it through the live list getActions returns.
     */
    private List actions = new ArrayList();
    /**
     * Stays null until setListener is called; addAction checks for that before running it.
     */
    private Runnable listener = null;

    public final void execute(PlayerRecord sound, Notice notice) {
        switch (notice.code) {
            case 8:
                // addAction appends, so the last element is the action just created and it is
                // marked processed here; the listener has already run inside addAction while the
                // flag was still false.
                addAction(sound, (String) notice.args.get(0));
                ((PendingAction) actions.get(actions.size() - 1)).processed = true;
                break;
            case 14:
                MarketLink market = MarketLink.getInstance();
                // Uses the second argument as the URL when the notice has at least two arguments,
                // and a fixed default otherwise; the URL is set before init so init sees it.
                market.setMarketUrl(notice.args.size() > 1 ? (String) notice.args.get(1) : "market://details?id=northern.captain.seabattle.pro");
                market.init();
                // falls through
            case 20:
                GameBase.getInstance().onHide();
                break;
            case 15:
                // Looks the player up by number first and by name only if that fails; if both
                // fail, nothing changes.
                PlayerRecord info = UserRegistry.getInstance().findById(sound.number);
                if (info == null) {
                    info = UserRegistry.getInstance().findByName(sound.name);
                }
                if (info != null) {
                    // The second argument is parsed as an int through toString, and a non-numeric
                    // value throws NumberFormatException; for example, 500 points and "120" leave
                    // 380. Nothing here stops the total going below zero.
                    info.setPoints(info.getPoints() - Integer.parseInt(notice.args.get(1).toString()));
                    info.updateLevel();
                    // applySettings writes the user registry back to storage, so the new points
                    // are stored.
                    GameBase.getInstance().applySettings();
                }
                break;
            case 21:
                delayAction(true);
                break;
            case 18:
                delayAction(true);
                break;
            case 19:
                delayAction(false);
                break;
        }
    }

    /**
     * When market is true the market link is started first; either way a PopScreenTask is posted
     * to run 1000 ms later, and it hides the game.
     */
    private void delayAction(boolean market) {
        if(market) {
            MarketLink.getInstance().init();
        }
        Globals.handler.postDelayed(new PopScreenTask(this), 1000);
    }

    public final void setListener(Runnable l) {
        listener = l;
    }

    public final List getActions() {
        return actions;
    }

    /**
     * The listener runs at once on the caller's thread, after the action is already in the list.
     */
    public final void addAction(PlayerRecord sound, String key) {
        actions.add(new PendingAction(this, sound, key));
        if (listener != null) {
            listener.run();
        }
    }
}
