/*
 * Channel that sends game commands as JSON over HTTP through a shared data-store bridge and turns
 * the replies into channel events. One instance is made lazily and connected on first request.
 * Connecting reuses a live worker or starts a ConnectThread, and in both cases installs the
 * PollTask, which calls back into readAnswer and onTick. A gate condition variable is closed on
 * pause and opened on resume and on a state-4 reset, and pause and reset also send bridge requests
 * 4 and 5. A failure from the current worker pauses, logs and resumes the session; one from any
 * other thread only signals the wakeup.
 */
package northern.captain.seabattle.androlib.net;

import android.os.ConditionVariable;

import java.io.File;

import northern.captain.core.Channel;
import northern.captain.core.CrashInfo;
import northern.captain.core.FileStore;
import northern.captain.seabattle.DataStore;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameHolder;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.billing.BillingProviderBase;
import northern.captain.seabattle.game.SetupException;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSession extends Channel
{
	private static WebSession	instance = null;
	/**
	 * Static, so the value chosen by the marker files in the constructor holds for every instance
	 * made after it.
	 */
	public static boolean ip2Enabled = false; 

	public static WebSession getInstance()
	{
		if (instance == null)
		{
			instance = new WebSession();
			instance.connect();
		}

		return instance;
	}
	
	protected DataStore bridge;
	/**
	 * Stamped into each outgoing message as "wcfm" and post-incremented, so the first request
	 * carries 0 and the next carries 1.
	 */
	int requestCounter = 0;

	protected ConditionVariable gate = new ConditionVariable(true);

	protected Runnable pollTask = new PollTask(this);

	public WebSession()
	{
		super();
		retryLimit = 3;
		bridge = GameHolder.instance.getSession();
		String dataDir = FileStore.getDataDir();
		File ip2File = new File(dataDir, "ip2.txt");
		File ip1File = new File(dataDir, "ip1.txt");
		// marker files in the data directory override the flag
		if (ip2File.exists()) {
			ip2Enabled = true;
		}else if (ip1File.exists()) {
			ip2Enabled = false;
		}
		
	}

	@Override
	public final boolean acceptsJson(JSONObject json)
	{
		// Whether a JSON reply is accepted is left wholly to the billing provider's response
		// handler.
		return BillingProviderBase.getInstance().getBilling().handleResponse(json);
	}

	@Override
	public final synchronized void connect()
	{
		// A session in state 4 is moved to state 3 before it reconnects.
		if (state == 4)
			setState(3);

		// A live worker is reused rather than replaced: the bridge gets signal 6, the poll task is
		// installed again and the worker is woken, so no second thread is started.
		if ((thread != null) && (thread.isAlive()))
		{
			bridge.signal(6);
			thread.setRunnable(this.pollTask);
			wakeup.signal();
		}
		else
		{
			thread = new ConnectThread(this);
			thread.setRunnable(this.pollTask);
			thread.start();
		}
	}

	protected void onTick()
	{
	}

	protected void readAnswer()
	{
		// Status and body are both read with argument 1, the same first argument send and sendJson
		// pass to sendRequest.
		int error = bridge.getStatus(1);

		if (error != 0)
		{
			dispatchEvent(3, new CrashInfo(this, new SetupException(FontSettings.texts.get("remCouldNotSend"))));
		}
		else
		{
			String ret = bridge.getResponse(1);

			JSONObject json;
			try
			{
				// A body that is not valid JSON is reported through event 3 like a send error, and
				// no event 6 is sent.
				json = new JSONObject(ret);
			}
			catch (Exception e)
			{
				dispatchEvent(3, new CrashInfo(this, new SetupException(FontSettings.texts.get("remCouldNotSend"))));
				return;
			}

			dispatchEvent(6, json);
		}
	}

	@Override
	public final void restartPolling()
	{
		this.thread.setRunnable(this.pollTask);
	}

	@Override
	public final void pause()
	{
		super.pause();
		// The gate is closed before request 4 goes out; resume, or reset from state 4, opens it
		// again.
		this.gate.close();
		this.bridge.sendRequest(4, 0, "{}", "{}", "{}");
	}
	
	@Override
	public void reset()
	{
		// Only a session in state 4 is reset; in any other state the call does nothing.
		if (state == 4)
		{
			super.reset();
			this.gate.open();
			this.bridge.sendRequest(5, 0, "{}", "{}", "{}");
		}
	}

	@Override
	public final void resume()
	{
		this.gate.open();
		super.resume();
	}

	@Override
	public void sendJson(JSONObject toSend) {
		String command = null;	
		try
		{
			// A message without a string "type" makes getString throw and the request is dropped
			// before the counter moves; for type "shoot" the URL is the API base plus "shoot", and
			// "shoot" is also passed as the second argument.
			command = toSend.getString("type");
			toSend.put("v", GameBase.getInstance().version);
			toSend.put("wcfm", requestCounter++);
		}
		catch (JSONException ex)
		{
			return;
		}
		

		this.bridge.sendRequest(1, 0, "http://api.seagame.example/game/api/v4/" + command, command, toSend.toString());
	}

	@Override
	public final void send(String command, JSONObject toSend)
	{
		try
		{
			// A null command falls back to the message's "type" field, so send(null, json) posts
			// the same request sendJson(json) would.
			if (command == null)
				command = toSend.getString("type");
			toSend.put("v", GameBase.getInstance().version);
			toSend.put("wcfm", requestCounter++);
		}
		catch (JSONException ex)
		{
			return;
		}

		this.bridge.sendRequest(1, 0, "http://api.seagame.example/game/api/v4/" + command, command, toSend.toString());
	}

	@Override
	protected final void onFailure(CrashInfo e)
	{
		if ((this.closed) || (this.state == 4) || (this.state == 1))
			return;

		// Only a failure from the current worker runs the pause, log and resume cycle; a failure
		// reported by another thread just wakes the worker.
		if (this.thread != e.thread)
		{
			this.wakeup.signal();
		}
		else
		{
			pause();

			logError(e.exception, "Exchange problem, reconnecting.");

			// closed is checked again after pause and logging, so a session closed in the meantime
			// is not resumed.
			if (!this.closed)
			{
				resume();
			}
		}
	}
}
