/*
 * Shared base for screens that exchange rival-challenge messages with the server. It opens an
 * accept/reject dialog for an incoming request, and builds presence-marker and answer messages as
 * JSON that it passes to fromJson2. The static rivalName and rivalSessionId remember the last
 * rival prompted across every instance. Markers, answers and polling are sent only in roster mode
 * 2. pollTask runs schedulePoll through RivalPollRunnable, and each successful run re-arms the
 * task.
 */
package northern.captain.seabattle.rival;

import northern.captain.core.ConfirmDialog;
import northern.captain.core.MessageDispatcher;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameState;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.scores.UserRegistry;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.listener.GameContext;
import northern.captain.seabattle.screen.GameNavigator;
import northern.captain.seabattle.screen.ServerScreen;
import northern.captain.seabattle.engine.actions.DelayedTask;
import northern.captain.seabattle.engine.actions.Scheduler;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RivalChallengeBase extends ServerScreen {
    /**
     * Null means no rival is pending. sendStatus declines and clears it when the player leaves.
     */
    public static String rivalName = null;
    public static long rivalSessionId = 0L;
    protected boolean pollingEnabled = true;
    protected int pollAttempts = 0;
    /**
     * Each time the scheduler fires this task, it calls schedulePoll, which may schedule the task
     * again.
     */
    protected DelayedTask pollTask = new DelayedTask(new RivalPollRunnable(this));

    public RivalChallengeBase(GameNavigator navigator, GameState state) {
        super(navigator, state);
    }

    protected final void onRivalRequest(JSONObject request) throws JSONException {
        long sessionId = request.getLong("usid");
        Rank rival = new Rank(" ");
        rival.fromJson(request.getJSONObject("u"));
        Notice notice = new Notice(0);
        notice.fromJson(request.getJSONObject("msg"));
        // Requests are deduplicated by name only. A repeat from the same rival, even with a new
        // session id, opens no dialog until rivalName changes or is cleared.
        if (!rival.name.equals(rivalName)) {
            rivalName = rival.name;
            rivalSessionId = sessionId;
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setTitle("webRivalAskToPlayTitle");
            dialog.setInfo(MessageDispatcher.getMessage(rival, notice));
            dialog.setOkAction("editor_go", new AcceptListener(this, sessionId));
            dialog.setCancelAction("dlgRejectLbl", new RejectListener(this, sessionId, dialog));
            dialog.build();
        }
    }
    /**
     * Connects first, then fills a "umarker" message with the player's rank, cooldown, the
     * edit/left state, Ship.MAX_RANGE and the listener's session id. A JSONException drops the
     * message silently.
     */
    protected final void sendMarker(boolean editing) {
        this.connect();
        JSONObject message = new JSONObject();

        try {
            Rank player = (Rank) UserRegistry.getInstance3().getOrCreate(this.game.playerName);
            message.put("type", "umarker");
            message.put("u", player.toJson());
            message.put("pur", player.checkCooldown());
            message.put("tp", editing ? "edit" : "left");
            message.put("var", Ship.MAX_RANGE);
            message.put("gsi", GameContext.getInstance().getListener().getSessionId());
            this.fromJson2(message);
        } catch (JSONException ignored) {
        }

    }
    /**
     * On leaving, any pending rival request is declined and rivalName cleared, so the same rival
     * can prompt a dialog again.
     */
    protected void sendStatus(boolean editing) {
        if (this.game.shipRoster.getMode() == 2) {
            this.sendMarker(editing);
            if (!editing && rivalName != null) {
                this.sendAnswer(rivalSessionId, false);
                rivalName = null;
            }
        }

    }
    /** Tells the server whether the player is on this screen (true) or has left it. */
    public final void updateOnlineState(boolean online) {
        this.sendStatus(online);
    }
    protected final void stopPolling() {
        this.pollTask.cancel();
        this.pollAttempts = 0;
    }
    /**
     * Does nothing outside roster mode 2. Otherwise it connects and passes a "uanswer" message
     * with the player, the decision, the session id and Ship.MAX_RANGE to fromJson2.
     */
    protected final void sendAnswer(long sessionId, boolean accepted) {
        if (this.game.shipRoster.getMode() == 2) {
            this.connect();
            JSONObject message = new JSONObject();

            try {
                message.put("type", "uanswer");
                message.put("u", UserRegistry.getInstance3().getOrCreate(this.game.playerName).toJson());
                message.put("ans", accepted);
                message.put("usid", sessionId);
                message.put("var", Ship.MAX_RANGE);
                this.fromJson2(message);
            } catch (JSONException ignored) {
            }
        }

    }
    protected final void schedulePoll() {
        if (this.pollingEnabled && this.game.shipRoster.getMode() == 2) {
            GameBase.getInstance();
            // Attempts 0 through 30 pass, giving 31 polls at 10 s spacing, about 310 s in total.
            // Polling also stops while screen 74 is current.
            if (this.pollAttempts <= 30 && this.navigator.getCurrentId() != 74) {
                ++this.pollAttempts;
                this.sendStatus(true);
                // Re-arms the same task in 10000 ms. Its next run returns here through
                // RivalPollRunnable.
                Scheduler.instance.schedule(this.pollTask, 10000L);
                return;
            }
        }
        // Any failed condition cancels the task and resets the attempt counter, so a later
        // schedulePoll starts counting from zero.
        this.stopPolling();

    }
}
