/*
 * Computer opponent that runs on its own message thread. Calls from the UI side, such as getHits,
 * resetShots and requestOpponentField, post numbered messages. handleMessage works through them on
 * the thread after a one-second pause and posts replies through AssetPaths.Distances to the
 * SessionListener sink. Score bookkeeping runs on the calling thread: setHorizontal starts or
 * resumes a Score, applyHit, applyResult and onUpdate add points from the "android" Round, and
 * setLocked records the result in the session stats. withProfile must run before setBoard, and
 * addShip must run before resetShots or setHorizontal, because those read profile and callback.
 */
package northern.captain.seabattle.game;

import org.json.JSONObject;

import northern.captain.core.JsonFile;
import northern.captain.core.Preferences;
import northern.captain.core.SharedState;
import northern.captain.seabattle.DataStore;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameHost;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.engine.actions.Message;
import northern.captain.seabattle.engine.actions.MessageHandler;
import northern.captain.seabattle.engine.actions.MessageThread;
import northern.captain.seabattle.engine.actions.Scheduler;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.Score;
import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.tasks.async.BackgroundJob;
import northern.captain.seabattle.ui.actions.ShotRequest;

public final class AndroidPlayer
  extends MessageThread
  implements GameController
{
  /**
   * Session set by addShip and read by shootAgain, setHorizontal, setLocked and dispatchResult; it
   * is null until addShip runs.
   */
  GameSession callback;
  /**
   * Board given by setBoard; the worker thread reads isGameOver on it before choosing a shot.
   */
  private Board listener;
  /**
   * Current score; withProfile replaces it, and so does setHorizontal(true).
   */
  private Score state;
  private GameView profile;
  private boolean firstRun = true;
  /**
   * Rule sets picked by the fleetIndex passed to requestOpponentField, so only indexes 0 to 3 are
   * valid.
   */
  private Rules[] fleets = { new DefaultRules(), new DefaultRules(), new DefaultRules(), new DefaultRules() };
  /**
   * Placed as the handler on every reply message, so replies go to SessionListener rather than
   * back to this thread.
   */
  private MessageHandler sink = new SessionListener(this);
  private Rank userData = new LocalPlayer();
  /**
   * Round state under the key "android", fetched once at construction; it supplies the damage,
   * score and round-number points.
   */
  private Round dataStore = GameBase.getInstance().getDataStore().getRound("android");
  private Session sync;

  // Handles a reply message that came back for the given player.
  static void dispatchResult(AndroidPlayer player, Message message) {
    // Code 1 passes the shot's arg1 and arg2 into callback.fire, and 10004 finishes a job whose
    // doInBackground already ran on the worker thread. Every message is recycled afterwards,
    // including unknown codes.
    switch (message.what) {
    case 1:
      player.callback.fire(message.arg1, message.arg2);
      break;
    case 10004:
      ((BackgroundJob) message.obj).onPostExecute();
      break;
    default:
      break;
    }
    player.recycle(message);
  }

  @Override public final boolean isFinished() { return false; }
  @Override public final Score getScore() { return this.state; }
  @Override public final void markSunk() { }
  @Override public final void reveal() { }
  @Override public final void setRound(Notice selection) { }
  @Override public final void startMatch() { }
  @Override public final void clearMatch() { }
  @Override public final void resumeMatch() { }
  @Override public final void endMatch() { }
  @Override public final void pauseMatch() { }

  /**
   * Starts a fresh Score with the computer's own LocalPlayer as both player and opponent;
   * setHorizontal later sets the real opponent. Returns this so the call can be chained after
   * getInstance.
   */
  public final AndroidPlayer withProfile(GameView profile) { this.profile = profile;
    this.state = new Score();
    this.state.setPlayer(this.userData);
    this.state.setOpponent(this.userData);
    return this; }

  @Override
  public final void applyHit(int col, int row, Ship shipSize) {
    // Points for a hit are the round's damage value for that ship, measured on the current board.
    this.state.addScore(this.dataStore.computeDamage(shipSize, this.listener));
    shootAgain();
  }

  // a hit or a sinking keeps the turn when the rules give another shot: the computer shoots again
  private void shootAgain() {
    // Under rules that are not standard, no new shot message is queued here.
    if (this.callback.isStandard()) {
      resetShots();
    }
  }

  @Override public final String getVersion() { return this.userData.name; }
  @Override public final Rank getFactory() { return this.userData; }

  @Override
  public final int getTurnCount() {
    // Returns the app-wide version value, not a count kept by this player.
    return GameBase.getInstance().version;
  }

  @Override public final void setViews(ViewCallbacks t) { }

  /**
   * The instance is created lazily; its thread does not run until start() is called.
   */
  public static AndroidPlayer getInstance() { if (instance == null) {
      instance = new AndroidPlayer();
    }
    return instance; }

  /**
   * start() comes first so the thread is running to take the message. The generated field reaches
   * the listener on the worker thread.
   */
  public final void requestOpponentField(int fleetIndex, ShotListener listener) { start();
    Message action = obtainMessage();
    action.what = 10003;
    action.arg1 = fleetIndex;
    action.obj = listener;
    sendMessage(action);
  }

  protected static AndroidPlayer instance = null; protected AndroidPlayer()
  {
    // Names the worker thread "andplayer"; sync starts null, so every branch that tests sync is
    // skipped.
    super("andplayer");
    GameBase.getInstance().getDataStore();
    this.sync = null;
  }

  @Override
  protected final void scheduleCheck() {
    if (this.sync != null) {
      Session localSession = this.sync;
    }

    // Each check schedules the next CheckTask 133000 ms (133 s) later.
    Scheduler.instance.schedule(new CheckTask(this), 133000L);
  }

  @Override
  public final synchronized void start() { if (!isAlive()) {
      super.start();
    }
  }

  @Override
  public final void finishTurn() {}

  @Override
  public final Board getBoard() { return this.listener; }

  @Override
  public final void resetShots() { this.state.updateElapsed();

    sendEmptyMessage(2); }

  public static GameView getProfile() {
    // Gets the view from GameBase's data store, not from the profile field.
    GameHost store = GameBase.getInstance().getDataStore();
    GameBase.getInstance().getMatch();
    return store.getView();
  }

  @Override
  public final boolean isMatchOver() { return isAlive(); }

  @Override
  public final void setPlayerName(String name) {}

  @Override
  public final void setBoard(Board board) { this.listener = board;
    this.profile.setBoard(board);
    this.listener.addListener(this.profile);
    this.listener.addListener(this);
    this.listener.addParticipant(this.profile);
    this.listener.addParticipant(this);
  }

  @Override
  public final void addShip(GameSession callback) {
    this.callback = callback;
  }

  @Override
  public final int getHits() { start();
    sendEmptyMessage(10001);

    return 1; }

  @Override
  protected final boolean handleMessage(Message action)
  {
    // Every message waits one second before it is handled, which paces the computer's moves; an
    // interrupt cuts the wait short and the message is still handled.
    super.handleMessage(action);
    try {
      Thread.sleep(1000L);
    } catch (InterruptedException e) {}

    switch (action.what) {
    case 2: {
      // Code 2: when the board reports game over the reply is code 6 with no coordinates;
      // otherwise the profile fills a ShotRequest, whose type becomes the code and whose x and y
      // become the arguments.
      Message out = obtainMessage();
      out.handler = this.sink;
      if (this.listener.isGameOver()) {
        out.what = 6;
      } else {
        ShotRequest shot = new ShotRequest();
        this.profile.setResult(shot);
        out.what = shot.type;
        out.arg1 = shot.x;
        out.arg2 = shot.y;
      }
      AssetPaths.Distances.post(out);
      break;
    }
    case 10001:
      if (this.sync != null) {
        Session localSession = this.sync;
      }
      break;
    case 10002:
      if (this.sync != null) {
        Session localSession = this.sync;
      }
      break;
    case 10003: {
      int type = action.arg1;
      ShotListener callback = (ShotListener)action.obj;
      Rules rules = this.fleets[type];

      GameBase.getInstance();
      GameBoard field = GameBase.createField("enemyfield", new FieldLayout(AssetPaths.Distances));
      GameBase.getInstance();
      GameBoard plan = GameBase.createField("enemyfield", new FieldLayout(AssetPaths.Distances));

      RandomFleetPlacer generator = new RandomFleetPlacer();
      long startTime = System.currentTimeMillis();
      // The starting limit is rolled by the rules from the generator's own random source.
      int limit = rules.rollLimit(generator.random);
      int i = 0;
      long endTime;
      // Keep the better of two generated fields, for at most two seconds
      do {
        endTime = System.currentTimeMillis();
        plan.reset();
        generator.bindRules(plan);
        generator.isReady();
        int count = plan.countEmptyCells();
        if (rules.isGreater(limit, count)) {
          limit = count;

          GameBoard tmp = field;
          field = plan;
          plan = tmp;
        }
        i++;
      } while (endTime - startTime < 2000L && rules.exceedsLimit(limit));

      // The listener is called on the worker thread.
      callback.onFieldGenerated(field);
      break;
    }
    case 10004: {
      // Code 10004: the background half runs here, then the same job is posted back under the same
      // code so dispatchResult calls onPostExecute on the receiving side.
      BackgroundJob callback = (BackgroundJob)action.obj;
      callback.doInBackground();
      Message request = obtainMessage();
      request.handler = this.sink;
      request.what = 10004;
      request.obj = callback;
      AssetPaths.Distances.post(request);
      break;
    }
    case 10005:
      ((BackgroundJob)action.obj).execute();
      break;
    case 10006:
      // The first code 10006 clears firstRun; both branches then only fetch SharedState.
      if (this.firstRun) {
        this.firstRun = false;
        SharedState.getInstance();
        break;
      }
      SharedState.getInstance();
      break;
    default:
      break;
    }
    // Every message, known or not, is reported as handled.
    return true;
  }

  @Override
  public final void onUpdate(int col, int row) {
    // Each board update adds the current round number as points.
    this.state.addScore(this.dataStore.getRoundNumber());
  }

  @Override
  public final void setHorizontal(boolean result) {
    // true starts a new Score and advances the round; false keeps the existing score and resumes
    // it. The opponent comes from the session's own player.
    if (result) {
      this.state = new Score();
      this.dataStore.advance();
    }
    this.state.markResumed();
    this.state.setGameType(this.callback.getGameType());
    this.state.setPlayer(this.userData);
    this.state.setOpponent(this.callback.getMyPlayer().getFactory());
  }

  @Override
  public final void setLocked(boolean win) {
    // Only a win finishes the score: the elapsed time is stamped, points from both boards are
    // added, and the score goes to the session stats.
    if (win) {
      this.state.updateElapsed();
      this.state.addScore(this.dataStore.computeScore(this.callback, this.listener, this.callback.getSecondBoard()));
      this.callback.getStats().record(this.state);
    }
  }

  @Override
  public final void applyResult(int col, int row, Ship shipSize)
  {
    this.state.addScore(this.dataStore.computeDamage(shipSize, this.listener));
    shootAgain();
    if (this.sync != null) {
      Session localSession = this.sync;
    }
  }

  @Override
  public final void load(Preferences prefs) {
    // Writes, despite the method's name: the player goes as JSON to "anduser.dat", followed by the
    // session and round state when present.
    if (this.userData != null) {
      JsonFile file = new JsonFile(prefs, "anduser.dat");
      file.write(this.userData.toJson());
      if (this.sync != null) {
        this.sync.writeTo(prefs);
      }
      if (this.dataStore != null) {
        this.dataStore.writeTo(prefs);
      }
    }
  }

  @Override
  public final void save(Preferences data) {
    // Reads, despite the method's name: when "anduser.dat" holds JSON the player is restored and
    // given this device's name, and the round state is read in any case.
    JsonFile file = new JsonFile(data, "anduser.dat");
    JSONObject obj = file.read();
    if (obj != null) {
      this.userData.fromJson(obj);
      if (AssetPaths.Distances != null) {
        this.userData.name = AssetPaths.Distances.getDeviceName();
      }
    }
    if (this.dataStore != null) {
      this.dataStore.readFrom(data);
    }
  }
}
