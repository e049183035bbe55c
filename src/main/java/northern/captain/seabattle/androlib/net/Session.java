package northern.captain.seabattle.androlib.net;

import northern.captain.core.CrashInfo;
import northern.captain.core.SharedState;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.androlib.ui.DeviceInfo;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.game.ConnectException;
import northern.captain.seabattle.game.PlayerIdentity;
import northern.captain.seabattle.game.RemotePlayer;
import northern.captain.seabattle.game.scores.JsonProcessor;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.RoomInfo;
import northern.captain.seabattle.scores.Ship;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web session with the game server.
 * 
 * First a connect request is sent on the write channel. Once a session id
 * is received, requests go on the write channel and answers are polled
 * with 'receive' requests on the read channel.
 */
public final class Session extends WebSession {
	
	/**
	 * Takes the listener and watcher from the current WebSession instance, so that one must exist
	 * first.
	 */
	private Session() {
		super();
		WebSession owner_ = WebSession.getInstance();
		this.listener = owner_.getListener();
		this.watcher = owner_.getWatcher();
		this.pollTask = new LoopTask(this);
	}

	private static Session instance2 = null;

	/**
	 * Lazily created with no locking, so only one thread may make the first call.
	 */
	public static Session getInstance2() {
		if (instance2 == null)
			instance2 = new Session();
		return instance2;
	}

	private long sessionId = 0;
	private long lastConnectTime = 0;
	private int cpNum = 0;
	int errorCount = 0;
	int connectAttempts = 0;
	int confirmCount = 0;
	private long reserved = 0;
	protected int readCount = 0;
	long lastSid;

	private PlayerIdentity identity = null;

	@Override
	public final long getSessionId() {
		return sessionId;
	}

	@Override
	public final void setSessionId(long l_) {
		this.sessionId = l_;
	}

	@Override
	public final void setIdentity(PlayerIdentity si_) {
		this.identity = si_;
	}

	/**
	 * Prepares and sends the connect message. A new session is created,
	 * or the current session id is sent along as 'rsid'.
	 */
	@Override
	protected final synchronized void sendConnect() {
		// Only from state 0; moving to state 1 first keeps a second call from sending another
		// connect.
		if (state == 0) {
			setState(1);
			sendCount++;
			JSONObject o_ = new JSONObject();
			try {
				o_.put("type", "connect");
				o_.put("uuid", "00000000-0000-0000-0000-000000000000");
				o_.put("uuuid", identity.userUuid);
				o_.put("dev", identity.device);
				o_.put("player", identity.playerName);
				o_.put("u", identity.getAddress());
				// A known session id is sent as 'rsid' so the server can resume it rather than
				// open a new one.
				if (this.sessionId > 0) {
					o_.put("rsid", this.sessionId);
				}
				o_.put("di", DeviceInfo.getInstance().getDeviceInfo());
				o_.put("ni", DeviceInfo.getInstance().getNetworkInfo());
				o_.put("var", Ship.MAX_RANGE);
				RemotePlayer.addWeapons(o_);
				RoomInfo ri_ = GameBase.getInstance().getMatch().selectedShip;
				if (ri_!=null) {
					o_.put("rival", ri_.toPlayer().toJson());
				}
				// A new connect starts with a fresh attempt count for readAnswer's limit of 4.
				connectAttempts = 0;
				this.sendJson(o_);
			} catch (JSONException e_) {
			}
		}
	}

	@Override
	public final void onFinish() {
		sendCount++;
		watcher.reset();
		super.onFinish();
	}

	/**
	 * Waits two seconds if the previous attempt was less than two seconds ago
	 */
	private void pauseBeforeRetry() {
		try {
			// Sleeps a full two seconds, not the rest of the interval; for example, 500 ms after
			// the last attempt it waits 2000 ms more.
			if (System.currentTimeMillis()-lastConnectTime < 2000L) {
				Thread.sleep(2000L);
			}
			lastConnectTime = System.currentTimeMillis();
		} catch (InterruptedException e_) {
			// continue as nothing happened
		}
	}

	/**
	 * Reopens a closed session. Without a session id a new connect is sent.
	 */
	@Override
	public final void reconnect() {
		// Acts only on a closed session (state 4); any other state is left unchanged.
		if (state == 4) {
			gate.open();
			// Resetting to state 0 is needed, or sendConnect would ignore the call.
			if (sessionId == 0) {
				setState(0);
				sendConnect();
			} else {
				super.reconnect();
			}
		}
	}
	
	/**
	 * Sends a 'receive' request on the read channel to poll answers for the session.
	 */
	final void sendReceive() {
		// Without a session id no poll is sent.
		if (this.sessionId > 0) {
			JSONObject o_ = new JSONObject();
			try {
				// lastSid records which session this poll belongs to.
				lastSid = sessionId;
				o_.put("type", "receive");
				o_.put("sid", lastSid);
				// 'lcpnum' returns the last cpnum the server sent, and 'cfm' the last confirm
				// count.
				o_.put("lcpnum", cpNum);
				o_.put("v", GameBase.getInstance().version);
				o_.put("cfm", this.confirmCount);
				bridge.submitRead(
						2,
						0, 
						"https://api.service.example/game/api/v4/" + "receive",
						"receive",
						o_.toString());
			} catch (JSONException e_) {
				// request is not sent
			}
		}
	}

	/**
	 * Passes a reply on depending on its type
	 */
	private void dispatchReply(String type_, JSONObject o_) throws JSONException {
		// A 'pack' reply is split so that each item in 'ar' is posted on its own.
		if (type_.equals("ok")) {
			// nothing to do
		} else if (type_.equals("pack")) {
			JSONArray ar_ = o_.getJSONArray("ar");
			for (int i_=0; i_<ar_.length(); i_++) {
				JSONObject oi_ = ar_.getJSONObject(i_);
				postMessage(6, oi_);
			}
		} else if (type_.equals("cnt")) {
			JsonProcessor.process(new ReplyHandler(this), o_);
		} else {
			postMessage(6, o_);
		}	
	}

	@Override
	protected final void onTick() {
		// On a read error the poll is delayed, but sendReceive in LoopTask still runs afterwards.
		if (bridge.getError(2)!=0) {
			this.errorCount++;
			setReadState(1);
			pauseBeforeRetry();
		} else {
			setReadState(0);
			this.errorCount = 0;
			String answer_ = bridge.getResponse(2);
			try {
				this.readCount++;
				JSONObject o_ = new JSONObject(answer_);
				String type_ = o_.getString("type");
				if (o_.has("cpnum")) {
					this.cpNum = o_.getInt("cpnum");
				}
				if (o_.has("rtm")) {
					long rt_ = o_.getLong("rtm");
					// A rival time under 11000 gives rival state 0, otherwise 1.
					setRivalState(rt_<11000 ? 0 : 1);
				}
				// True only when readCount is exactly 53.
				if (this.readCount > 52 && this.readCount <= 53) {
					SharedState.getInstance();
				}
				if (!type_.equals("error")) {
					if (o_.has("cfm")) {
						this.confirmCount = o_.getInt("cfm");
					}
					this.dispatchReply(type_, o_);
				} else {
					long sid_ = this.sessionId;
					// the error may name the session it belongs to
					if (o_.has("retry")) {
						JSONObject pa_ = o_.getJSONObject("retry");
						sid_ = pa_.optLong("sid", sessionId);
						if (pa_.has("rtm")) {
							long rt_ = pa_.getLong("rtm");
							setRivalState(rt_<11000 ? 0 : 1);
						}
					}
					// only errors for the current session are handled
					if (sid_==this.sessionId) {
						if (this.sessionId!=0) {
							switch (o_.getInt("errcode")) {
								// Code 5 clears the session id and restarts bridge channel 3
								// before the failure is posted.
								case 5:
									// session terminated by the remote side
									ConnectException ae_ = new ConnectException(FontSettings.instance.getString("remTerminated"));
									this.sessionId = 0;
									bridge.restart(3);
									postMessage(2, new CrashInfo(this, ae_, 1));
									break;
								default: {
									// do nothing
								}
							}
						}
					}
				}
			} catch (Exception e_) {
			}
		}
	}
	
	@Override
	public final void sendJson(JSONObject o_) {
		String value_;
		try {
			value_ = o_.getString("type");
			o_.put("v", GameBase.getInstance().version);
			// Every outgoing request gets the next 'wcfm' number, even if it is then dropped for
			// lack of a session.
			o_.put("wcfm", this.requestCounter++);
			// A request that already carries 'sid' keeps it, and lastSid is set to it so write
			// errors can be matched to that session.
			if (!o_.has("sid")) {
				o_.put("sid", sessionId);
			} else {
				this.lastSid = o_.getLong("sid");
			}
		} catch (JSONException e_) {
			throw new RuntimeException("No type in JSON s");
		}
		// Before a session exists only 'connect' is sent; anything else is dropped without being
		// queued.
		if (sessionId == 0 && !"connect".equals(value_)) {
			String s_ = "Ignore sending data, no session id now: " + o_.toString();
		} else {
			bridge.submitWrite(
					1,
					0,
					"https://api.service.example/game/api/v4/" + value_,
					value_,
					o_.toString()
					);
		}
	}

	@Override
	protected final void readAnswer() {
		String value_ = bridge.getRequestType(1);
		String s_ = "get web answer on write channel for " + value_;
		if ("connect".equals(value_)) {
			String answer_ = bridge.getResponse(1);
			if (bridge.getError(1) != 0) {
				// try to resend after some pause,
				// with a limit of attempts for connection
				this.connectAttempts++;
				// Three failed connects are resent; the fourth posts Notice 40 instead.
				if (this.connectAttempts<4) {
					s_ = "Error connecting session (resending): " + bridge.getErrorMessage(1);
					setWriteState(1);
					pauseBeforeRetry();
					bridge.restart(1);
				} else {
					Notice fi_ = new Notice(40);
					s_ = "No connection established, connect error: " + bridge.getErrorMessage(1);
					postMessage(5, fi_);
				}
			} else {
				Notice fi_ = null;
				// Defaults to reason 5; a positive sid changes it to 4, 'banned' to 12 and
				// 'maintenance' to 11.
				int reason_ = 5;
				try {
					JSONObject o_ = new JSONObject(answer_);
					String tp = o_.getString("type");
					if (o_.has("mf")) {
						// maintenance flag, handled separately
						JSONObject mf_ = o_.getJSONObject("mf");
						AssetPaths.Distances.post(new JsonTask(this, mf_));
					}
					if (tp.equals("connected")) {
						// A 'connected' reply with sid 0 or less leaves sessionId non-positive.
						sessionId = o_.getLong("sid");
						if (sessionId > 0) {
							s_ = "Connected to web session with id " + sessionId;
							reason_ = 4;
						} else {
							s_ = "Got NOT connected answer from server: " + o_.toString();
						}
						if (o_.has("msg")) {
							fi_ = new Notice(0);
							fi_.fromJson(o_.getJSONObject("msg"));
						}
					} else if (tp.equals("banned")) {
						reason_ = 12;
						s_ = "Got BANNED answer from server: " + o_.toString();
						fi_ = new Notice(0);
						fi_.fromJson(o_.getJSONObject("msg"));
					} else if (tp.equals("maintenance")) {
						// show maintenance message from server
						reason_ = 11;
						s_ = "Got MAINTENANCE answer from server: " + o_.toString();
						fi_ = new Notice(0);
						fi_.fromJson(o_.getJSONObject("msg"));
					} else {
						s_ = "Got NOT connected answer from server: " + o_.toString();
						if (o_.has("msg")) {
							fi_ = new Notice(0);
							fi_.fromJson(o_.getJSONObject("msg"));
						}
					}
				} catch (JSONException e_) {
					s_ = "Connect error on parse json: " + e_.toString();
				}
				// The read and write loop is started only when a session id is set.
				if (this.sessionId==0) {
					postMessage(reason_, fi_);
				} else {
					postMessage(reason_, fi_);
					// enter the read and write loop of the session
					startLoop();
					// start receiving answers from server
					sendReceive();
				}
			}
		} else {
			if (bridge.getError(1) != 0) {
				s_ = "Error writing web (resending): " +
						bridge.getErrorMessage(1);
				setWriteState(1);
				// retry sending after some pause
				pauseBeforeRetry();
				bridge.restart(1);
			} else {
				setWriteState(0);
				String answer_ = bridge.getResponse(1);
				try {
					JSONObject os_ = new JSONObject(answer_);
					String tps = os_.getString("type");
					// Errors are handled only when the last request was sent for the current
					// session.
					if ("error".equals(tps) && this.lastSid == this.sessionId) {
						// only for the current session
						int code_ = os_.getInt("errcode");
						s_ = "wrTh: got error status: " + os_.toString();
						if (code_==5) {
							this.sessionId = 0;
							bridge.restart(3);
							ConnectException ae_ = new ConnectException(FontSettings.instance.getString("remTerminated"));
							postMessage(3, new CrashInfo(this, ae_, 1));
						} else {
							if (code_!=0 && state!=4) {
								// other error codes need no handling here
							}
						}
					} else {
						this.connectAttempts = 0;
						s_ = "got web answer on write: " + answer_;
						this.dispatchReply(tps, os_);
					}
				} catch (Exception e_) {
					s_ = "Got exception parsing ret json: " + answer_;
					setWriteState(1);
					// make limit of attempts for resending
					this.connectAttempts++;
					// A bad write answer is resent at most five times in a row; after that the
					// write waits until a good answer resets the count.
					if (this.connectAttempts<6) {
						bridge.restart(1);
					}
				}
			}
		}
	}
	
	@Override
	protected final void onSendFailure(CrashInfo x_) {
		// reconnect only if the session is open
		if (!closing && state != 4 && state != 1) {
			stopExchange();
			reportError(x_.exception, "Exchange problem, reconnecting.");
			// allow reconnect if session not closing
			if (!closing && state != 1) {
				scheduleReconnect();
			}
		}
	}

	/**
	 * Closes  session
	 */
	@Override
	public final void close() {
		setState(4);
		gate.close();
	}
}
