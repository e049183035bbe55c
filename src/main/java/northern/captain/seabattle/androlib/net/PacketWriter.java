/*
 * ThreadedRunnable that WebSessionClient.start creates once and names "wwriter". The response
 * listeners submit each handled action to it, and onAction runs the base handling and then always
 * returns true.
 */
package northern.captain.seabattle.androlib.net;

import northern.captain.core.ThreadedRunnable;
import northern.captain.seabattle.engine.actions.Action;

final class PacketWriter extends ThreadedRunnable
{
  final WebSessionClient client;

  PacketWriter(WebSessionClient paramWebSessionClient)
  {
    super(paramWebSessionClient);
    this.client = paramWebSessionClient;
  }

  @Override
  protected final boolean onAction(Action paramAction) {
    super.onAction(paramAction);
    return true;
  }
}
