package northern.captain.seabattle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import northern.captain.core.StringUtils;
import northern.captain.seabattle.game.GameBoard;
import northern.captain.seabattle.game.GameController;
import northern.captain.seabattle.game.GameSession;
import northern.captain.seabattle.game.MoveLog;
import northern.captain.seabattle.game.Rank;
import northern.captain.core.Refreshable;
import northern.captain.seabattle.game.scores.FleetLog;
import northern.captain.seabattle.scores.BattleStats;
import northern.captain.seabattle.scores.PlayerRecord;
import northern.captain.seabattle.scores.RoomInfo;
import northern.captain.seabattle.scores.UserRegistry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-match state; swapSides swaps the two sides' controllers, names and boards.
 */
final public class GameState {


    public Refreshable listener;

    public final FleetCounter chat = new FleetCounter(this);
    public String playerName = "";
    public String opponentName = "";
    public int shotsFired = 0;
    public int shotsHit = 0;
    public RoomInfo selectedShip = null;
    public GameController primaryView;
    public GameController secondaryView;
    public int turnFlags = 0;
    public GameSession shipRoster;
    public boolean isReady = false;
    public GameBoard ownBoard;
    public GameBoard opponentBoard;
    public FleetLog ownFleetLog = new FleetLog();
    public FleetLog opponentFleetLog = new FleetLog();
    // the weapons spent in this game
    public final WeaponUsage usage = new WeaponUsage(this);
    // the captain picked as the opponent of a game on this device (ChooseUserDialog fills it)
    public final List opponents = new ArrayList();
    // the rival's bonus stats ("bns") as the field info brings them
    public final BattleStats bonuses = new BattleStats();
    // the power-up moves of the match (RadarAction)
    public final MoveLog log = new MoveLog();

    private Map weaponCounts = new HashMap();

    /**
     * Both fleet logs and shipRoster stay in place, so they are not swapped with the sides.
     */
    public final void swapSides() {
        GameController tempIl = primaryView;
        primaryView = secondaryView;
        secondaryView = tempIl;

        String tempPlayerName = opponentName;
        opponentName = playerName;
        playerName = tempPlayerName;

        GameBoard tempRoster = ownBoard;
        ownBoard = opponentBoard;
        opponentBoard = tempRoster;

        // flip the side bit of the turn flags
        turnFlags ^= 8;
    }

    public final void updateChat(List shipRosters) {
        chat.countShips(shipRosters);
    }

    /**
     * Requires shipRoster to be set, otherwise a NullPointerException is thrown.
     */
    public final void reset() {
        shipRoster.stopPlaying();
        if (shipRoster.getFirstBoard() != null) {
            shipRoster.getFirstBoard().reset();
        }
        // Only primaryView is cleared; secondaryView and opponentFleetLog are left as they are.
        primaryView = null;
        chat.resetCounts();
        ownFleetLog.reset();
        usage.reset();
        isReady = false;
    }

    /**
     * A new round of a game on this device: the roster's round and the weapons spent start again,
     * and a captain picked in opponents becomes the opponent.
     */
    public final void resetRound() {
        shipRoster.clearRound();
        usage.reset();
        if (!opponents.isEmpty()) {
            opponentName = ((PlayerRecord) opponents.get(0)).name;
        }
    }

    // the chat runs only in a game against a rival elsewhere, and only while switched on
    public final boolean isChatOpen() {
        return shipRoster != null && shipRoster.isOnline() && GameBase.getInstance().getOptions().isChatOn();
    }

    // the settings, this state among them, are written out at once
    public final void save() {
        GameBase.getInstance().saveSettings();
    }

    public final void selectCurrent() {

        // An empty name is skipped so no blank entry is added to the registry.
        if (StringUtils.isEmpty(playerName)) return;


        Rank record = (Rank) UserRegistry.getInstance().getOrCreate(playerName);

        record.setCooldown(true);
    }
    public final int getWeaponCount(int id) {
        // Ids never loaded count as 0.
        Integer r = (Integer) weaponCounts.get(id);
        return r == null ? 0 : r.intValue();
    }
    public final void clearWeapons(){
        weaponCounts.clear();
    }
    /**
     * Weapon counts are replaced only when "weap" is present; "we" and "wc" are parallel arrays,
     * so "wc" needs at least as many entries as "we".
     */
    public final void setResult(JSONObject state) {
        try {
            int id;
            if (state.has("weap")) {
                JSONObject ws = state.getJSONObject("weap");
                weaponCounts.clear();
                JSONArray ids = ws.getJSONArray("we");
                JSONArray counts = ws.getJSONArray("wc");
                for (int i = 0; i < ids.length(); i++) {
                    id = ids.getInt(i);
                    weaponCounts.put(id, counts.getInt(i));
                }
            }
            Rank rr = (Rank) UserRegistry.getInstance().getCurrent();
            if (state.has("cc") && rr != null) {
                rr.setCooldownCount(state.getInt("cc"));
            }
        } catch (JSONException e) {
        }
    }
}
