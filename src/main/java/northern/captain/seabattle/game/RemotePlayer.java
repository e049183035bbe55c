/*
 * Drives the remote opponent's side of a networked sea-battle match. Local actions such as shots,
 * ship moves, smoke, chat, notices, weapon lists and the end of a game become JSON messages
 * stamped with the session id and go out through fromJson2 to the channel given by mergeFrom.
 * Incoming messages are dispatched by their "type" in acceptsJson. The lastShot counter grows by 5
 * with most outgoing moves and is compared with the peer's value in "fldinfo" to decide which
 * side's board copy wins a resync. expectedCommand lets acceptsJson hold back later message types
 * until an awaited reply arrives.
 */
package northern.captain.seabattle.game;

import northern.captain.seabattle.scores.UserRegistry;
import java.util.List;

import northern.captain.core.ChangeListener;
import northern.captain.core.MessageDispatcher;
import northern.captain.core.MessageHandler2;
import northern.captain.core.ScreenNavigator;
import northern.captain.core.SharedState;
import northern.captain.core.StringCipher;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.listener.GameContext;
import northern.captain.seabattle.scores.Connection;
import northern.captain.seabattle.scores.FlexibleShip;
import northern.captain.seabattle.game.model.GameField;
import northern.captain.seabattle.scores.NetworkInfo2;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;
import northern.captain.seabattle.scores.Score;
import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.scores.SmokeScreen;
import northern.captain.seabattle.session.SessionManager;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.ui.style.FontSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RemotePlayer implements GameController, JsonSyncable {
    /**
     * Values for state; requestFleetInfo and getHits set or return them, and any JSON failure
     * while building a message sets STATE_FAILED.
     */
    public static int STATE_FAILED = 1;
    public static int STATE_WAITING = 2;
    public static int STATE_INIT = 3;

    /**
     * Message type acceptsJson is waiting for; while it is set, types checked after the wait block
     * are swallowed until one matches.
     */
    protected String expectedCommand;
    protected ViewCallbacks eventHandler;
    protected GameSession game;
    protected northern.captain.core.Channel connection;
    protected Score scoreboard;
    protected Board view;
    protected Board lastView;
    protected Rank opponent;
    protected int state;
    /**
     * Outgoing sink: every message built here reaches the peer only through fromJson2, which
     * forwards to this object.
     */
    protected JsonSyncable channel;
    protected boolean fleetReceived;
    /**
     * Move counter shared with the peer: sendShoot, sendDutchMove, sendShipMove and
     * buildWeaponsMessage add 5, and "shoot" and "fldinfo" replies overwrite it with the peer's
     * value.
     */
    protected long lastShot;
    /**
     * Taken from the "v" key of the peer's greeting; also returned by getTurnCount and copied into
     * scoreboard.opponentVotes.
     */
    protected int protocolVersion;
    /**
     * Registered on the current board by setBoard; built with a reference back to this player.
     */
    protected Connection shotListener;
    protected GameBase app;
    /**
     * Set when sendFieldInfo cannot send yet because the event handler is missing or not
     * dismissed; resetShots flushes and clears it.
     */
    protected boolean pendingFleetSync;
    protected Round scoreFactory;
    protected Rank localUser;
    protected boolean initiator;
    /**
     * Raised by each outgoing move and cleared by markSunk, a score reset in setHorizontal, or a
     * field resend in the "fldinfo" branch.
     */
    protected boolean shotPending;

    /**
     * Starts in STATE_INIT with a zero counter and no awaited reply; the score rules come from the
     * data store's "remote" round.
     */
    public RemotePlayer(GameBase app) {
        this.expectedCommand = null;
        this.state = STATE_INIT;
        this.fleetReceived = false;
        this.pendingFleetSync = false;
        this.lastShot = 0L;
        this.protocolVersion = 0;
        this.expectedCommand = null;
        this.shotPending = false;
        this.shotListener = new RemoteShotListener(this);
        this.app = app;
        if (this.state != STATE_INIT) {
            this.state = STATE_INIT;
        }

        this.scoreFactory = app.getDataStore().getRound("remote");
    }

    /**
     * Same setup, plus the local user and whether this side opened the match, which decides who
     * adopts the peer's turn flag in "fldinfo".
     */
    public RemotePlayer(GameBase app, boolean initiator, Rank localUser) {
        this(app);
        this.localUser = localUser;
        this.initiator = initiator;
    }

    @Override
    public final int getTurnCount() {
        return this.protocolVersion;
    }

    /**
     * Shows the opponent's name once a greeting or field info has supplied one, and a waiting text
     * before that.
     */
    @Override
    public final String getVersion() {
        return this.opponent == null ? FontSettings.instance.getString("remWaitUser") : this.opponent.name;
    }

    /**
     * The listener is taken off the old board first, and removed before being added on the new
     * one, so passing the same board twice still leaves a single registration.
     */
    @Override
    public final void setBoard(Board b) {
        if (this.view != null) {
            this.view.removeListener(this.shotListener);
        }

        this.view = b;
        if (this.view != null) {
            this.view.removeListener(this.shotListener);
            this.view.addListener(this.shotListener);
        }

    }

    @Override
    public final Board getBoard() {
        return this.view;
    }

    @Override
    public final Score getScore() {
        return this.scoreboard;
    }

    @Override
    public final boolean isFinished() {
        return false;
    }

    /**
     * For a win, elapsed time is updated and the computed round score is added and recorded in the
     * stats before the "fin" message is built.
     */
    @Override
    public final void setLocked(boolean win) {
        if (win) {
            this.scoreboard.updateElapsed();
            this.scoreboard.addScore(this.scoreFactory.computeScore(this.game, this.view, this.game.getSecondBoard()));
            this.game.getStats().record(this.scoreboard);
        }

        try {
            JSONObject msg = new JSONObject();
            msg.put("type", "fin");
            msg.put("sid", this.connection.getSessionId());
            // The peer receives the negation of win, together with this side's user, score, weapon
            // list, network and session info.
            msg.put("won", !win);
            msg.put("u", this.game.getMyPlayer().getFactory().toJson());
            msg.put("sc", this.game.getMyPlayer().getScore().toJson());
            msg.put("wpl", this.buildWeaponsMessage());
            msg.put("ni", NetworkInfo2.getInstance().toJson());
            msg.put("gsi", GameContext.getInstance().getListener().getSessionInfo());
            // The "sur" flag is added only when the game reports it is over.
            if (this.game.isGameOver()) {
                msg.put("sur", true);
            }

            this.fromJson2(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // After "fin" is sent, the connection's last time is zeroed, the connection is closed and
        // the screen is cleared.
        this.connection.setLastTime(0L);
        if (this.connection != null) {
            this.connection.close();
        }

        ScreenNavigator.setScreen(null);
    }

    @Override
    public final void markSunk() {
        // Clears shot tracking, so the next "fldinfo" comparison starts from a zero counter.
        this.shotPending = false;
        this.lastShot = 0L;
    }

    @Override
    public void setHorizontal(boolean clearScore) {
        // A new Score, a reset round and a cleared counter happen only on request or when no score
        // exists; otherwise the running score is kept and only its players, resume mark, game type
        // and opponent votes are refreshed.
        if (clearScore || this.scoreboard == null) {
            this.scoreboard = new Score();
            this.scoreFactory.reset();
            this.shotPending = false;
            this.lastShot = 0L;
        }

        this.scoreboard.setPlayer(this.opponent);
        this.scoreboard.setOpponent(this.localUser);
        this.scoreboard.markResumed();
        this.scoreboard.setGameType(this.game.getGameType());
        // The players are swapped on purpose here: the remote opponent is stored as the score's
        // player and the local user as its opponent.
        this.scoreboard.opponentVotes = this.protocolVersion;
    }

    @Override
    public final void addShip(GameSession game) {
        this.game = game;
    }

    // a smoke laid on the own field goes to the rival like a moved ship
    public final void addShip(SmokeScreen smoke) {
        this.sendShipMove(smoke);
    }

    @Override
    public final int getHits() {
        // Opens the connection and shows a waiting message; the returned STATE_WAITING does not
        // change the state field.
        this.connection.connect();
        if (this.eventHandler != null) {
            this.eventHandler.showMessage(FontSettings.instance.getString("remWaitForDataInit"));
        }

        return STATE_WAITING;
    }

    @Override
    public final void clearMatch() {
        // Shows the connection screen; a live connection is switched to mode 4 and resumed, while
        // a dropped one is reopened through getHits.
        ScreenNavigator.setScreen(this.connection);
        if (this.connection.isConnected()) {
            this.connection.setMode(4);
            this.connection.resume();
        } else {
            this.getHits();
        }

    }

    @Override
    public boolean isMatchOver() {
        // Reports the connection's status and is false when no connection exists.
        return this.connection != null ? this.connection.isConnected() : false;
    }

    /**
     * Sends "fldreq" with our counter and sets expectedCommand to "fldinfo", so acceptsJson
     * ignores other late-checked types until the peer's field arrives. Returns 2 once sent and 3
     * after a JSON failure, which also marks the state failed.
     */
    private int requestFleetInfo() {
        JSONObject m = new JSONObject();
        int result;
        try {
            m.put("type", "fldreq");
            m.put("sid", this.connection.getSessionId());
            m.put("lastshot", this.lastShot);
            this.state = STATE_WAITING;
            this.expectedCommand = "fldinfo";
            this.fromJson2(m);
            result = 2;
        } catch (JSONException e) {
            e.printStackTrace();
            this.state = STATE_FAILED;
            if (this.eventHandler != null) {
                this.eventHandler.showError(e, FontSettings.instance.getString("errInitRemoteGame"));
            }

            result = 3;
        }

        return result;
    }

    /**
     * Wraps a notice with the local user and session id as an "info" message; the peer shows it
     * through showPlayerTurn. Returns 2 or 3 like requestFleetInfo.
     */
    private int sendNotice(Notice n) {
        JSONObject m = new JSONObject();
        int result;
        try {
            m.put("type", "info");
            m.put("msg", n.toJson());
            m.put("u", this.localUser.toJson());
            m.put("sid", this.connection.getSessionId());
            this.fromJson2(m);
            result = 2;
        } catch (JSONException e) {
            e.printStackTrace();
            this.state = STATE_FAILED;
            if (this.eventHandler != null) {
                this.eventHandler.showError(e, FontSettings.instance.getString("errInitRemoteGame"));
            }

            result = 3;
        }

        return result;
    }

    @Override
    public final void resumeMatch() {
        JSONObject m = new JSONObject();

        try {
            m.put("type", "greeting");
            m.put("sid", this.connection.getSessionId());
            m.put("u", this.localUser.toJson());
            m.put("v", GameBase.getInstance().version);
            m.put("ni", NetworkInfo2.getInstance().toJson());
            this.fromJson2(m);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends nothing while the handler is missing or not dismissed; the request is remembered in
     * pendingFleetSync for resetShots instead.
     */
    private void sendFieldInfo(long turns) {
        if (this.eventHandler != null && this.eventHandler.isDismissed()) {
            JSONObject m = new JSONObject();

            try {
                // The local user is re-read from the game's own player before its name, device, id
                // and JSON are written.
                this.localUser = this.game.getMyPlayer().getFactory();
                m.put("type", "fldinfo");
                m.put("sid", this.connection.getSessionId());
                m.put("json", this.view.toJson());
                m.put("player", this.localUser.name);
                m.put("device", this.localUser.device);
                m.put("uuuid", this.localUser.id);
                m.put("lastshot", this.lastShot);
                m.put("u", this.localUser.toJson());

                // The turn flag is sent negated, because the receiver applies it to its own side:
                // with myTurn true here, the peer sets its myTurn to false.
                m.put("whosturn", !this.game.myTurn);

                // Our copy of the enemy board and our score go along only when turns is positive
                // and all those objects exist. sendShipMove passes 0, and a "fldreq" carrying a
                // zero counter also gets no copy.
                if (turns > 0L && this.game.secondBoard != null && this.game.getMyPlayer() != null && this.game.getMyPlayer().getScore() != null) {
                    m.put("myfld", this.game.secondBoard.toJson());
                    m.put("mysc", this.game.getMyPlayer().getScore().toJson());
                }

                this.fromJson2(m);
            } catch (JSONException e) {
                e.printStackTrace();
                // A failure here marks the state failed without showing an error.
                this.state = STATE_FAILED;
            }
        } else {
            this.pendingFleetSync = true;
        }

    }

    @Override
    public final void startMatch() {
    }

    @Override
    public final void finishTurn() {
    }

    @Override
    public final void reveal() {
        JSONObject m = new JSONObject();

        try {
            m.put("type", "yourturn");
            m.put("sid", this.connection.getSessionId());
            m.put("time", this.lastShot);
            this.fromJson2(m);
        } catch (JSONException e) {
            e.printStackTrace();
            this.state = STATE_FAILED;
            if (this.eventHandler != null) {
                this.eventHandler.showError(e, FontSettings.instance.getString("errInitRemoteGame"));
            }
        }

    }

    private void sendShoot(int cx, int cy) {
        // The counter is raised before "time" is written, so the peer adopts the new value. With
        // lastShot 10, the message carries 15 and the peer's lastShot becomes 15.
        this.shotPending = true;
        JSONObject m = new JSONObject();

        try {
            this.lastShot += 5L;
            m.put("type", "shoot");
            m.put("sid", this.connection.getSessionId());
            m.put("cx", cx);
            m.put("cy", cy);
            m.put("time", this.lastShot);
            this.fromJson2(m);
        } catch (JSONException e) {
            e.printStackTrace();
            this.state = STATE_FAILED;
            if (this.eventHandler != null) {
                this.eventHandler.showError(e, FontSettings.instance.getString("errInitRemoteGame"));
            }
        }

    }

    public final void sendDutchMove(int ocx, int ocy, int ncx, int ncy, int o) {
        // The counter is raised, but the message carries no time, so the peer's counter is not
        // updated by it.
        this.shotPending = true;
        JSONObject m = new JSONObject();

        try {
            this.lastShot += 5L;
            m.put("type", "dutch");
            m.put("sid", this.connection.getSessionId());
            m.put("ocx", ocx);
            m.put("ocy", ocy);
            m.put("ncx", ncx);
            m.put("ncy", ncy);
            m.put("or", o);
            // On arrival the peer moves whatever ship occupies (ocx, ocy) on its first board to
            // (ncx, ncy) with orientation "or".
            this.fromJson2(m);
        } catch (JSONException e) {
            e.printStackTrace();
            this.state = STATE_FAILED;
            if (this.eventHandler != null) {
                this.eventHandler.showError(e, FontSettings.instance.getString("errInitRemoteGame"));
            }
        }

    }

    public final void sendMove(int ocx, int ocy, int ncx, int ncy, int o) {
        this.sendDutchMove(ocx, ocy, ncx, ncy, o);
    }

    public final void sendShipMove(Ship s) {
        // The "smove" message is followed at once by a field sync with turns 0, so the peer
        // receives our board but no score copy.
        this.shotPending = true;
        JSONObject m = new JSONObject();

        try {
            this.lastShot += 5L;
            m.put("type", "smove");
            m.put("sid", this.connection.getSessionId());
            m.put("ship", s.toJson());
            this.fromJson2(m);
            this.sendFieldInfo(0L);
        } catch (JSONException e) {
            e.printStackTrace();
            this.state = STATE_FAILED;
            if (this.eventHandler != null) {
                this.eventHandler.showError(e, FontSettings.instance.getString("errInitRemoteGame"));
            }
        }

    }

    public final void sendWeaponList() {
        // Nothing is sent when the weapon message could not be built.
        JSONObject tosend = this.buildWeaponsMessage();
        if (tosend != null) {
            this.fromJson2(tosend);
        }

    }

    /**
     * Reads the app's global own board, not this player's view, and lists only ships whose variant
     * equals the board's variant. A missing board or ship list adds no "weap" key, and JSON errors
     * leave msg as it was.
     */
    public static JSONObject addWeapons(JSONObject msg) {
        try {
            Board board = GameBase.getInstance().getState().ownBoard;
            if (board != null) {
                List ships = board.getShips();
                if (ships != null) {
                    JSONArray weapons = new JSONArray();

                    for (Ship ship : (List<Ship>) ships) {
                        if (ship.variant == board.getVariant()) {
                            weapons.put(ship.toJson());
                        }
                    }

                    msg.put("weap", weapons);
                }
            }
        } catch (JSONException e) {
        }

        return msg;
    }

    private JSONObject buildWeaponsMessage() {
        JSONObject m = new JSONObject();

        try {
            // The counter is raised here too, so setLocked and sendWeaponList each advance it by
            // 5.
            this.lastShot += 5L;
            m.put("type", "wpl");
            m.put("sid", this.connection.getSessionId());
            addWeapons(m);
            return m;
        } catch (JSONException e) {
            this.state = STATE_FAILED;
            if (this.eventHandler != null) {
                this.eventHandler.showError(e, FontSettings.instance.getString("errInitRemoteGame"));
            }

            return null;
        }
    }

    @Override
    public final void onUpdate(int cx, int cy) {
        this.sendShoot(cx, cy);
    }

    @Override
    public final void applyResult(int cx, int cy, Ship s) {
        this.sendShoot(cx, cy);
    }

    @Override
    public final void applyHit(int cx, int cy, Ship s) {
        this.sendShoot(cx, cy);
    }

    @Override
    public final void logError(Exception e, String s) {
        // Only a GameException is shown as an error; any other exception just shows the waiting
        // message.
        if (this.eventHandler != null) {
            if (e instanceof GameException) {
                this.eventHandler.showError(e, s);
            } else {
                this.eventHandler.showMessage(FontSettings.instance.getString("remWaitForDataInit"));
            }
        }

    }

    @Override
    public final void mergeObject(Object err) {
        // With a handler, the connection is dropped and the failure is shown wrapped in a
        // DataException, using the Notice itself or the text "NULL" for null. Without a handler, a
        // global message appears only for a non-null error.
        if (this.eventHandler != null) {
            this.connection.disconnect();
            if (err instanceof Notice) {
                this.eventHandler.showError(new DataException((Notice) err), FontSettings.instance.getString("remCantConnect"));
            } else {
                this.eventHandler.showError(new DataException(err == null ? "NULL" : err.toString()), FontSettings.instance.getString("remCantConnect"));
            }
        } else if (err != null) {
            MessageDispatcher.showMessage(1, "remCantConnect", true);
        }

    }

    @Override
    public void reset() {
        MessageDispatcher.showMessage(0, "remConnectedToRemote", false);
        if (this.eventHandler != null) {
            this.eventHandler.hideProgress();
        }

    }

    @Override
    public final void resetShots() {
        this.requestFleetInfo();
        if (this.pendingFleetSync && this.eventHandler != null && this.eventHandler.isDismissed()) {
            this.sendFieldInfo(0L);
        }

        this.pendingFleetSync = false;
    }

    @Override
    public final void setStatus(String message) {
        if (this.eventHandler != null) {
            this.eventHandler.showMessage(message);
        }

    }

    @Override
    public final boolean acceptsJson(JSONObject msg) {
        try {
            String type = msg.getString("type");
            if (type.equals("fldreq")) {
                this.sendFieldInfo(msg.getLong("lastshot"));
                return true;
            }

            if (type.equals("lcban")) {
                SharedState.getInstance();
                // Two tasks are queued on the same handler, one after 3400 ms and one after 55034
                // ms.
                AssetPaths.Distances.postDelayed(new DelayedNoticeTask(this), 3400L);
                AssetPaths.Distances.postDelayed(new DelayedReconnectTask(this), 55034L);
                return true;
            }

            if (type.equals("mdf")) {
                applyUserUpdate(msg);
                return true;
            }

            if (type.equals("rlf")) {
                SessionManager.getInstance().refresh(GameBase.getInstance().version);
                SharedState.getInstance();
                return true;
            }

            if (type.equals("done")) {
                // A "done" message can bundle a weapon list, achievements and a nested "mdf"
                // update; each part is applied only if its key is present.
                if (msg.has("weap") && this.eventHandler != null) {
                    Notice notice = new Notice(49, msg);
                    this.eventHandler.showPlayerTurn(this.opponent, notice);
                }

                if (msg.has("achs")) {
                    MessageHandler2.applyAchievements(msg);
                }

                if (msg.has("mdf")) {
                    try {
                        // The nested object goes back through acceptsJson, so it needs its own
                        // "type"; JSON errors here are ignored.
                        this.acceptsJson(msg.getJSONObject("mdf"));
                    } catch (JSONException e) {
                    }
                }

                return true;
            }

            // Without a handler this branch is skipped and a handshake falls through to later
            // checks; with one, the message is echoed back as "unsupported" and an error is shown.
            if (type.equals("handshake") && this.eventHandler != null) {
                msg.put("type", "unsupported");
                this.fromJson2(msg);
                String text = FontSettings.instance.getString("remNoNewGame");
                this.eventHandler.showError(new MoveException(text), text);
                return true;
            }

            if ("greeting".equals(type)) {
                this.opponent = new Rank(null);
                this.opponent.fromJson(msg.getJSONObject("u"));
                // Without "v", protocolVersion keeps its earlier value, 0 before any greeting.
                if (msg.has("v")) {
                    this.protocolVersion = msg.getInt("v");
                }

                this.opponent.setVersion(this.protocolVersion);
                if (this.eventHandler != null) {
                    this.eventHandler.showPlayerTurn(this.opponent, new Notice(1));
                    this.eventHandler.setBusy(false);
                    // Peers reporting version 17 or lower also get a second notice.
                    if (this.protocolVersion <= 17) {
                        this.eventHandler.showPlayerTurn(this.opponent, new Notice(7));
                    }
                }

                return true;
            }

            if (type.equals("info")) {
                JSONObject info = msg.getJSONObject("msg");
                Notice notice = new Notice(0);
                notice.fromJson(info);
                PlayerRecord sender = new PlayerRecord(null);
                sender.fromJson(msg.getJSONObject("u"));
                if (this.eventHandler != null) {
                    this.eventHandler.showPlayerTurn(sender, notice);
                }

                return true;
            }

            if (type.equals("chat")) {
                String msgtxt = StringCipher.decrypt(msg.getString("msg"));
                PlayerRecord sender = new PlayerRecord(null);
                sender.fromJson(msg.getJSONObject("u"));
                if (this.eventHandler != null) {
                    this.eventHandler.showPlayerMessage(sender, msgtxt);
                }

                return true;
            }

            if (type.equals("northern.captain.seabattle.pro")) {
                String uri = msg.getString("uri");
                // the rival's side may name only a store page (or "off"), as the upgrade link opens it
                if (uri.equals("off") || uri.startsWith("market://")) {
                    this.app.getDataStore().openInput(uri);
                }
                return true;
            }

            // While a reply is awaited, any other type is consumed without effect, and a stale
            // "fldinfo" wait re-sends the request. A match clears the wait and falls through to
            // the handlers below.
            if (this.expectedCommand != null) {
                if (!this.expectedCommand.equals(type)) {
                    if (this.expectedCommand.equals("fldinfo")) {
                        this.requestFleetInfo();
                    }

                    return true;
                }

                this.expectedCommand = null;
            }

            if (type.equals("shoot")) {
                int cx = msg.getInt("cx");
                int cy = msg.getInt("cy");
                // Adopting the sender's time keeps both counters equal after each shot.
                this.lastShot = msg.getLong("time");
                this.game.shoot(cx, cy);
                return true;
            }

            if (type.equals("dutch")) {
                int ocx = msg.getInt("ocx");
                int ocy = msg.getInt("ocy");
                int ncx = msg.getInt("ncx");
                int ncy = msg.getInt("ncy");
                int or = msg.getInt("or");
                // The ship is looked up at the old cell of our first board; an empty cell leaves
                // the message consumed with no change.
                Ship s = this.game.firstBoard.cellAt(ocx, ocy).getShip();
                if (s != null) {
                    ((FlexibleShip) s).relocate(this.game.firstBoard, ncx, ncy, or);
                }

                return true;
            }

            if (type.equals("fldinfo")) {
                long otherLast = msg.getLong("lastshot");
                // Branch taken when we have made moves and the peer is not ahead, so our copy of
                // its field is kept. Example: ours 20, peer 10, shot pending, so the field is
                // resent with turns 20 and its copy attached.
                if (otherLast <= this.lastShot && this.lastShot != 0L) {
                    // the peer is behind: resend our field if a shot of ours is still unconfirmed
                    if (this.lastShot > otherLast && this.shotPending) {
                        this.sendFieldInfo(this.lastShot);
                        this.shotPending = false;
                    } else if (!this.initiator) {
                        this.game.setMyTurn(msg.getBoolean("whosturn"));
                    }
                } else {
                    // Otherwise the peer is ahead or we are at zero, so its field replaces our
                    // second board under the name "enemyfield".
                    JSONObject jSONObject = msg.getJSONObject("json");
                    jSONObject.put("name", "enemyfield");
                    this.game.secondBoard.fromJson(jSONObject);
                    // With a zero counter, only the side that did not open the match takes the
                    // turn flag; the opener keeps its own.
                    if (this.lastShot != 0L) {
                        this.game.setMyTurn(msg.getBoolean("whosturn"));
                    } else if (!this.initiator) {
                        this.game.setMyTurn(msg.getBoolean("whosturn"));
                    }

                    // A peer that is ahead and sent "myfld" also restores our own board and score.
                    // Example: ours 10, peer 20, so the first board and score are overwritten and
                    // lastShot becomes 20.
                    if (otherLast > this.lastShot && msg.has("myfld")) {
                        JSONObject myField = msg.getJSONObject("myfld");
                        myField.put("name", "myfield");
                        this.game.firstBoard.fromJson(myField);
                        this.game.dispose();
                        Score received = new Score();
                        received.fromJson(msg.getJSONObject("mysc"));
                        if (this.scoreboard == null) {
                            this.scoreboard = new Score();
                        }

                        this.scoreboard.setScore(received.getScore());
                        this.scoreboard.timeMillis = received.timeMillis;
                        this.scoreboard.opponentVotes = this.protocolVersion;
                    }

                    this.lastShot = otherLast;
                }

                // The enemy board becomes the last view, and this player is registered on it once
                // by removing before adding.
                this.lastView = this.game.secondBoard;
                // A "u" object always rebuilds the opponent; without it, the opponent is rebuilt
                // from player, device and uuuid only if one is already known and differs.
                if (msg.has("u")) {
                    this.opponent = new Rank("null");
                    this.opponent.fromJson(msg.getJSONObject("u"));
                } else if (this.opponent != null) {
                    Rank factory = new Rank(msg.getString("player"), msg.getString("device"), msg.getString("uuuid"));
                    if (!factory.equals(this.opponent)) {
                        this.opponent = factory;
                    }
                }

                if (msg.has("bns")) {
                    this.app.getState().bonuses.fromJson(msg.getJSONObject("bns"));
                }

                // When the game reports sunk ships, both fields are switched to state 3.
                if (this.game.hasSunkShips()) {
                    ((GameField) this.game.secondBoard).setState(3);
                    ((GameField) this.game.firstBoard).setState(3);
                }

                this.opponent.setVersion(this.protocolVersion);
                this.lastView.removeListener(this);
                this.lastView.addListener(this);
                // Field data has now arrived, and the handler is set busy.
                this.fleetReceived = true;
                if (this.eventHandler != null) {
                    this.eventHandler.setBusy(true);
                }

                return true;
            }

            if (type.equals("yourturn")) {
                this.game.giveTurnToMe();
                return true;
            }

            // "fin" and "unsupported" are consumed with no action.
            if (type.equals("fin")) {
                return true;
            }

            if (type.equals("unsupported")) {
                return true;
            }
        } catch (JSONException e) {
            this.logError(e, "Parse json: " + e.toString() + " | " + msg.toString());
            this.state = STATE_FAILED;
        } catch (Exception e) {
            AssetPaths.Distances.post(new DelayedRestartTask(this));
        }

        return false;
    }

    /**
     * Looks up the registered user by the name in "u", applies the same JSON to it and notifies
     * the registry's listeners, with null as the listener argument.
     */
    public static void applyUserUpdate(JSONObject msg) throws JSONException {
        if (msg.has("u")) {
            Rank user = new Rank("null");
            user.fromJson(msg.getJSONObject("u"));
            ((Rank) UserRegistry.getInstance3().find(user.name)).fromJson(msg.getJSONObject("u"));
            UserRegistry.getInstance3().notifyChanged((ChangeListener) null);
        }
    }

    public final void endMatch2() {
    }

    /**
     * Adds our session id only when the message lacks one; a JSON error drops the message
     * silently.
     */
    public final void sendWithSid(JSONObject msg) {
        try {
            if (!msg.has("sid")) {
                msg.put("sid", this.connection.getSessionId());
            }

            this.fromJson2(msg);
        } catch (JSONException e) {
        }

    }

    @Override
    public final void fromJson2(JSONObject object) {
        this.channel.fromJson2(object);
    }

    @Override
    public final void mergeFrom(JsonSyncable channel) {
        this.channel = channel;
    }

    @Override
    public void setViews(ViewCallbacks handler) {
        this.eventHandler = handler;
    }

    /**
     * Returns the remote opponent, which is null until a greeting or field info arrives.
     */
    @Override
    public final Rank getFactory() {
        return this.opponent;
    }

    @Override
    public void endMatch() {
        if (this.connection != null) {
            this.connection.stop();
        }

    }

    @Override
    public final void setRound(Notice n) {
        this.sendNotice(n);
    }

    /**
     * The text is sent as a "chat" message encrypted with StringCipher; the peer decrypts it in
     * its "chat" branch and shows it with the sender.
     */
    @Override
    public final void setPlayerName(String playerName) {
        JSONObject m = new JSONObject();

        try {
            m.put("type", "chat");
            m.put("msg", StringCipher.encrypt(playerName));
            m.put("u", this.localUser.toJson());
            m.put("sid", this.connection.getSessionId());
            this.fromJson2(m);
        } catch (JSONException e) {
            e.printStackTrace();
            this.state = STATE_FAILED;
            if (this.eventHandler != null) {
                this.eventHandler.showError(e, FontSettings.instance.getString("errInitRemoteGame"));
            }
        }

    }

    /**
     * Zeroes both our move counter and the connection's last time, so the next "fldinfo" is
     * treated as a fresh sync.
     */
    public final void reset2() {
        this.lastShot = 0L;
        this.connection.setLastTime(0L);
    }
}
