/*
 * Channel that carries WebSessionClient's connect request: replies go to handleConnectReply, and
 * each error either schedules a retry or, once past the retry limit, reports a send failure. A
 * retry only sets the client to state 1 and raises retryPending. The new connection is built later
 * in onFinish, after a pause if the last attempt was under two seconds ago. retryPending is the
 * only link between onError and onFinish, so onFinish does nothing unless a retry was asked for.
 */
package northern.captain.seabattle.androlib.net;

import northern.captain.core.CrashInfo;
import northern.captain.core.log.LoggerProvider;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.game.DataException;

import org.json.JSONObject;

public final class ConnectRetryHandler extends BaseChannel
{
  final WebSessionClient client;
  boolean retryPending = false;

  public ConnectRetryHandler(WebSessionClient paramWebSessionClient) {
    super(paramWebSessionClient, 4, 5, 	paramWebSessionClient.connectListener);
    this.client = paramWebSessionClient;

    this.maxRetries = 30;
  }

  @Override
  protected final boolean retry() {
    this.client.changeState(1);
    this.retryPending = true;
    return true;
  }

  @Override
  protected final void handleMessage(JSONObject paramJSONObject)
  {
    this.client.handleConnectReply(paramJSONObject);
  }

  @Override
  protected final void onSendFailure(CrashInfo paramCrashInfo)
  {
    super.onSendFailure(paramCrashInfo);
    this.client.changeState(1);
  }

  @Override
  public final void onError(Throwable paramThrowable)
  {
    this.retryCount += 1;

    LoggerProvider.getInstance().getLogger().error("conn", paramThrowable);

    // retry() always returns true here, so giving up depends only on the count: errors 1 to 30
    // retry, and the 31st reports failure and resets the count to 0.
    if ((this.retryCount > this.maxRetries) || (!retry())) {
      onSendFailure(new CrashInfo(this.client, new DataException(FontSettings.strings.get("remCouldNotSend"))));
      this.retryCount = 0;
    }
  }

  @Override
  public final void onFinish() {
    if (this.retryPending) {
      this.retryPending = false;
      try
      {
        // keep at least two seconds between connect attempts
        if (System.currentTimeMillis() - this.client.lastConnectTime < 2000L) {
          // This sleeps the full 2000 ms rather than only the remainder. An attempt 500 ms after
          // the last one waits another 2000 ms.
          Thread.sleep(2000L);
        }
        this.client.lastConnectTime = System.currentTimeMillis();
      }
      catch (InterruptedException localInterruptedException) {
      }
      // This line runs even after an interrupted sleep, so a new connection is still built.
      this.client.connection = this.client.createConnection(this.client.requestQueue);
    }
  }
}
