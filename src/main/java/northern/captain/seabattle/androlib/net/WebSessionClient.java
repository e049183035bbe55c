/*
 * Runs a web game session over repeated JSON requests. connect() sends a "connect" request whose
 * reply sets the session id; after that, "receive" requests are polled and outgoing messages are
 * queued with the session id attached. sessionId is the shared switch: 0 means no session, and
 * ensureReceive, resume and the error paths all test or clear it. Replies from the receive and
 * write paths go through dispatchMessage, which turns them into queued actions for an
 * ActionListener. Failures in a live session disconnect, report and reconnect unless the client is
 * stopped, closed or already connecting.
 */
package northern.captain.seabattle.androlib.net;

import java.io.IOException;

import northern.captain.core.CrashInfo;
import northern.captain.core.ScreenNavigator;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.androlib.ui.DeviceInfo;
import northern.captain.seabattle.engine.actions.ActionListener;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.game.ConnectException;
import northern.captain.seabattle.game.GameException;
import northern.captain.seabattle.game.JsonTransformException;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.game.RemotePlayer;
import northern.captain.seabattle.game.scores.JsonProcessor;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.RoomInfo;
import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.scores.UserRegistry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebSessionClient extends ClientBase
{
  /**
   * Handle of the latest connect request. connect() replaces it, and so does
   * ConnectRetryHandler.onFinish.
   */
  protected com.a.a.a.i connection;
  /**
   * Handle of the current receive request. ensureReceive checks it, and close() calls a() on it.
   */
  protected com.a.a.a.i pollConnection;
  /**
   * 0 means no session. A "connected" reply sets it, and error code 5 clears it.
   */
  private long sessionId = 0L;

  protected ActionListener connectListener = new ResponseListener(this);
  protected ConnectRetryHandler connectRetry = new ConnectRetryHandler(this);
  /**
   * Time of the last retried connect, in milliseconds; ConnectRetryHandler.onFinish reads and
   * updates it.
   */
  long lastConnectTime = 0L;

  /**
   * Last "cpnum" seen in any reply, sent back as "lcpnum" on receive requests.
   */
  private int clientPlayerNum = 0;

  protected ActionListener responseListener = new RetryResponseListener(this);
  protected ReadChannel receiveRetry = new ReadChannel(this, this.responseListener);

  /**
   * Last "cfm" value from a non-error reply, echoed as "cfm" in the next receive request.
   */
  protected int confirmCount = 0;
  /**
   * Built in the constructor; used for connect and receive requests.
   */
  ConnectionHolder requestQueue;
  /**
   * Rank used for the connect request when set; when null, the registry's current Rank is used
   * instead.
   */
  private Rank playerInfo = null;

  private static WebSessionClient instance = null;

  WebSessionClient()
  {
    // The shared request holder gets a config built with 30000, while newConfig builds configs
    // with 10000. Both pass through ClientBase.configure first.
    com.a.a.a.a_2 config = new com.a.a.a.a_2();
    config.a(30000);
    config.a();
    super.configure(config);

    this.requestQueue = new ConnectionHolder(config);
    // writeChannel is created only after requestQueue exists, and it uses the inherited
    // sendListener.
    this.writeChannel = new WriteChannel(this, this.sendListener);
  }

  @Override
  protected final com.a.a.a.a_2 newConfig() {
    com.a.a.a.a_2 config = new com.a.a.a.a_2();
    config.a(10000);
    config.a();
    super.configure(config);
    return config;
  }

  /**
   * The client is created on the first call and the same object is returned after that. The
   * constructor is package-private, so other packages can reach the client only through this
   * method.
   */
  public static WebSessionClient getInstance() {
    if (instance == null) {
      instance = new WebSessionClient();
    }
    return instance;
  }

  @Override
  public final long getSessionId() {
    return this.sessionId;
  }

  @Override
  public final void setSessionId(long paramLong) {
    this.sessionId = paramLong;
  }

  @Override
  public final void setPlayerInfo(Rank paramRank)
  {
    this.playerInfo = paramRank;
  }

  @Override
  public final synchronized void connect() {
    // Acts only in state 0. Calls in any other state, including a connect already under way,
    // return without doing anything, which is why resume() sets state 0 first.
    if (this.state == 0) {
      setState(1);
      this.counter += 1;
      clearQueues();
      // Any previous connect handle gets a() and is dropped before a new request is built, so only
      // one handle is kept.
      if (this.connection != null) {
        this.connection.a();
        this.connection = null;
      }
      this.connection = createConnection(this.requestQueue);
    }
  }

  protected final com.a.a.a.i createConnection(ConnectionHolder paramConnectionHolder)
  {
    com.a.a.a.i request = null;
    try {
      // Before a game names the player (a presence marker from the menu), it is the captain chosen
      // now; with none yet (the server's score table on a first start), an unnamed one.
      Rank player = this.playerInfo != null ? this.playerInfo : (Rank) UserRegistry.getInstance().current();
      // With no Rank at all, an empty-named Rank still lets the request be built.
      if (player == null) player = new Rank("");
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("type", "connect");
      localJSONObject.put("uuid", "00000000-0000-0000-0000-000000000000");
      localJSONObject.put("uuuid", player.id);
      localJSONObject.put("dev", player.device);
      localJSONObject.put("player", player.name);
      localJSONObject.put("u", player.toJson());

      // Only a positive id is sent as "rsid", so a reconnect names the earlier session while a
      // first connect sends none.
      if (this.sessionId > 0L) {
        localJSONObject.put("rsid", this.sessionId);
      }

      localJSONObject.put("di", DeviceInfo.getInstance().describeDevice());
      localJSONObject.put("ni", DeviceInfo.getInstance().describeNetwork());

      localJSONObject.put("var", Ship.MAX_RANGE);

      RemotePlayer.addWeapons(localJSONObject);

      RoomInfo localRoomInfo = GameBase.getInstance().getGame().selectedShip;
      // "rival" is added only when the game has a selected ship; otherwise the field is left out.
      if (localRoomInfo != null) {
        localJSONObject.put("rival", localRoomInfo.toPlayer().toJson());
      }
      // Replies and errors for this request go to connectRetry.
      request = sendRequest(paramConnectionHolder, "https://api.game.example/game/api/v4/", localJSONObject, this.connectRetry);
    }
    catch (JSONException localJSONException)
    {
    }

    // A JSONException while building skips the send, so null is returned and stored as the
    // connection.
    return request;
  }

  /**
   * Maps the reply type to a notice code: "connected" with a positive sid gives 4, "banned" gives
   * 12, "maintenance" gives 11, and anything else gives 5. A "msg" object, when present, fills the
   * Notice that is shown.
   */
  protected final void handleConnectReply(JSONObject paramJSONObject) {
    int i = 5;
    Notice localNotice = null;
    try {
      String str = paramJSONObject.getString("type");
      boolean handled = false;
      if (str.equals("connected")) {
        // sid is stored before it is checked, so a "connected" reply with sid 0 clears any earlier
        // session id and falls through to the not-connected branch.
        this.sessionId = paramJSONObject.getLong("sid");
        // a reply without a valid session id is treated as not connected
        if (this.sessionId > 0L) {
          str = "Connected to web session with id " + this.sessionId;
          i = 4;
          if (paramJSONObject.has("msg"))
          {
            localNotice = new Notice(0);
            localNotice.fromJson(paramJSONObject.getJSONObject("msg"));
          }
          else
          {
            localNotice = null;
          }
          handled = true;
        }
      }
      else if (str.equals("banned")) {
        str = "Got BANNED answer from server: " + paramJSONObject.toString();
        i = 12;
        // For "banned" and "maintenance", "msg" is read without a check. If it is missing, the
        // JSONException leaves the code at 12 or 11 and the notice as an unfilled Notice(0).
        localNotice = new Notice(0);
        localNotice.fromJson(paramJSONObject.getJSONObject("msg"));
        handled = true;
      }
      else if (str.equals("maintenance")) {
        str = "Got MAINTENANCE answer from server: " + paramJSONObject.toString();
        i = 11;
        localNotice = new Notice(0);
        localNotice.fromJson(paramJSONObject.getJSONObject("msg"));
        handled = true;
      }

      if (!handled)
      {
        str = "Got NOT connected answer from server: " + paramJSONObject.toString();

        if (paramJSONObject.has("msg")) {
          localNotice = new Notice(0);
          localNotice.fromJson(paramJSONObject.getJSONObject("msg"));
          i = 5;
        }
        else
        {
          localNotice = null;
          i = 5;
        }
      }
    }
    catch (JSONException e) {
    }

    // After "connected" with sid 42, code 4 is shown and then the queue is processed; with sid 0,
    // only the notice is shown. If "type" is missing, code 5 is shown with no notice.
    if (this.sessionId == 0L)
    {
    	showNotice(i, localNotice);
    }
    else
    {
    	showNotice(i, localNotice);
    	processQueue();
    }
  }

  @Override
  public final void restart() {
    // restart bumps counter and resets the session timer before the base restart, then moves to
    // state 0. ensureReceive still applies its own stopped, session and state checks.
    this.counter += 1;
    this.sessionTimer.reset();
    super.restart();

    changeState(0);
    ensureReceive();
  }

  @Override
  public final synchronized void start() {
    // State 4 moves to 3; any other state is left as it is.
    if (this.state == 4) {
      setState(3);
    }

    ScreenNavigator.setScreen(this);

    // The writer is created once and kept across later start() calls.
    if (this.writer == null) {
      this.writer = new PacketWriter(this);
      this.writer.setName("wwriter");
    }
  }

  @Override
  public final void disconnect()
  {
    super.disconnect();
  }

  @Override
  public final void resume() {
    // resume acts only in state 4. Without a session id it moves to state 0 first, because
    // connect() starts only from state 0; with a session id it resumes the base client and resets
    // the session timer.
    if (this.state == 4) {
      if (this.sessionId == 0L) {
        setState(0);
        connect();
      }
      else {
        super.resume();
        this.sessionTimer.reset();
      }
    }
  }

  protected final synchronized void ensureReceive() {
    // No receive request is built while stopped or without a session id.
    if ((this.stopped) || (this.sessionId == 0L))
      return;
    // A new poll is built only in state 2, and only when there is no poll handle or the handle's
    // b() or c() returns true.
    if (((this.pollConnection == null) || (this.pollConnection.b()) || (this.pollConnection.c())) && 
      (this.state == 2))
      this.pollConnection = buildReceiveRequest(this.requestQueue);
  }

  /**
   * Returns true after dispatching a non-error reply and false for an error reply. Error code 5
   * clears the session and throws ConnectException, and malformed JSON is rethrown as
   * JsonTransformException.
   */
  protected final boolean handleResponse(JSONObject paramJSONObject, ActionListener paramActionListener)
    throws ConnectException, JsonTransformException
  {
    boolean f = true;
    try {
      String str = paramJSONObject.getString("type");
      // cpnum and rtm are read before the type is checked, so error replies update them too.
      if (paramJSONObject.has("cpnum")) {
        this.clientPlayerNum = paramJSONObject.getInt("cpnum");
      }

      if (paramJSONObject.has("rtm")) {
        long l = paramJSONObject.getLong("rtm");
        // An rtm below 11000 sets latency 0 and anything else sets 1: rtm 10999 gives 0, and rtm
        // 11000 gives 1.
        setLatency(l < 11000L ? 0 : 1);
      }
      if (!str.equals("error")) {
        if (paramJSONObject.has("cfm")) {
          this.confirmCount = paramJSONObject.getInt("cfm");
        }

        setDelay(0);
        dispatchMessage(str, paramJSONObject, paramActionListener);
      }
      else {
        // An error reply that names another session id is ignored and returns false; one with no
        // sid or the current sid is handled.
        if ((!paramJSONObject.has("sid")) || (paramJSONObject.getLong("sid") == this.sessionId))
        {
          // A "retry" object resets the delay and may carry its own rtm, judged by the same 11000
          // threshold.
          if (paramJSONObject.has("retry")) {
            setDelay(0);

            JSONObject localJSONObject = paramJSONObject.getJSONObject("retry");
            if (localJSONObject.has("rtm")) {
              long l = localJSONObject.getLong("rtm");
              setLatency(l < 11000L ? 0 : 1);
            }

          }

          // errcode is required here. If it is absent, getInt throws and the caller gets a
          // JsonTransformException.
          int i = paramJSONObject.getInt("errcode");
          if (i == 5) {
            this.sessionId = 0L;
            throw new ConnectException(FontSettings.strings.get("remTerminated"));
          }
          return false;
        }
        return false;
      }
    } catch (JSONException localJSONException) {
      throw new JsonTransformException(localJSONException);
    }

    return f;
  }

  /**
   * Builds a "receive" request with the session id, the last cpnum as "lcpnum" and the last "cfm",
   * sent through receiveRetry. Any exception returns null, which ensureReceive stores, so the next
   * ensureReceive call builds a request again.
   */
  private com.a.a.a.i buildReceiveRequest(ConnectionHolder paramConnectionHolder) {
    long l = this.sessionId;
    try {
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("type", "receive");
      localJSONObject.put("sid", l);

      localJSONObject.put("lcpnum", this.clientPlayerNum);
      localJSONObject.put("cfm", this.confirmCount);
      return sendRequest(paramConnectionHolder, "https://api.game.example/game/api/v4/", localJSONObject, this.receiveRetry);
    } catch (Exception localException) {
    }
    return null;
  }

  /**
   * Stamps an outgoing message and queues it. "urlp" is added only when paramString is non-null
   * and differs from the type, "wcfm" takes messageCount and then increments it, and "sid" is
   * added only if the message has none.
   */
  @Override
  public final void sendMessage(String paramString, JSONObject paramJSONObject)
  {
    long l = this.sessionId;
    try {
      String str = paramJSONObject.getString("type");
      if ((paramString != null) && (!paramString.equals(str))) {
        paramJSONObject.put("urlp", paramString);
      }

      paramJSONObject.put("v", GameBase.getInstance().version);
      paramJSONObject.put("wcfm", this.messageCount++);
      if (!paramJSONObject.has("sid")) {
        paramJSONObject.put("sid", l);
      }

    }
    catch (JSONException localJSONException)
    {
      // A message without a "type" fails getString and is dropped without being queued.
      return;
    }

    queueMessage(paramJSONObject);
  }

  /**
   * Turns a reply into queued actions. "ok" queues one type 14 action with no data, and "pack"
   * queues each element of "ar" as type 6 in array order, so an empty array queues nothing. "cnt"
   * goes through JsonProcessor with a JsonForwarder, and any other type is queued whole as type 6.
   */
  private void dispatchMessage(String paramString, JSONObject paramJSONObject, ActionListener paramActionListener)
    throws JSONException
  {
    if (paramString.equals("ok")) {
      enqueue(14, null, paramActionListener);
      return;
    }if (paramString.equals("pack")) {
      JSONArray localJSONArray = paramJSONObject.getJSONArray("ar");
      for (int i = 0; i < localJSONArray.length(); i++) {
        JSONObject localJSONObject = localJSONArray.getJSONObject(i);
        enqueue(6, localJSONObject, paramActionListener);
      }
    }
    else if (paramString.equals("cnt"))
    {
      JsonProcessor.process(new JsonForwarder(this, paramActionListener), paramJSONObject);
    }
    else
    {
      enqueue(6, paramJSONObject, paramActionListener);
    }
  }

  protected final void handleWriteResponse(JSONObject paramJSONObject, ActionListener paramActionListener)
    throws IOException, ConnectException
  {
    try {
      String str = paramJSONObject.getString("type");
      // A non-error reply returns right after dispatching, without calling processQueue.
      if (!str.equals("error")) {
        dispatchMessage(str, paramJSONObject, paramActionListener);
        return;
      }

      // Code 5 ends the session and throws ConnectException, and code 0 throws IOException. Any
      // other code, or a reply whose type or errcode cannot be read, falls through to
      // processQueue.
      int i = paramJSONObject.getInt("errcode");
      str = "wrTh: got error status: " + paramJSONObject.toString();
      if (i == 5) {
        this.sessionId = 0L;
        throw new ConnectException(FontSettings.strings.get("remTerminated"));
      }

      if (i == 0) {
        throw new IOException("zero errCode on write of:" + paramJSONObject.toString());
      }

      if (this.state != 4) {
        int currentState = this.state;
      }
    }
    catch (JSONException localJSONException) {
    }

    processQueue();
  }

  @Override
  protected final void onSendFailure(CrashInfo paramCrashInfo)
  {
    // Ignored while stopped, closed (state 4) or connecting (state 1). Failures during a connect
    // attempt are left to ConnectRetryHandler, so they do not start a second reconnect here.
    if ((this.stopped) || (this.state == 4) || (this.state == 1)) {
      return;
    }

    super.disconnect();
    reportError(paramCrashInfo.exception, "Exchange problem, reconnecting.");
    // stopped is checked again after disconnect and reportError, before reconnecting.
    if (!this.stopped)
      reconnect();
  }

  @Override
  protected final void onSendError(CrashInfo paramCrashInfo)
  {
    // Same handling as onSendFailure.
    if ((this.stopped) || (this.state == 4) || (this.state == 1)) {
      return;
    }

    super.disconnect();
    reportError(paramCrashInfo.exception, "Exchange problem, reconnecting.");
    if (!this.stopped)
      reconnect();
  }

  @Override
  public final void close()
  {
    // State 4 is set before a() is called on the poll, so failure callbacks that come later return
    // early. The field is read once, so the null check and the call use the same handle.
    setState(4);
    com.a.a.a.i handle = this.pollConnection;
    if (handle != null)
      handle.a();
  }
}
