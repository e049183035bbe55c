/*
 * Listener for the receive channel. After the client handles an action and it goes to the writer,
 * ensureReceive is called, which builds the next receive request if the client's checks allow it,
 * so polling continues from one reply to the next.
 */
package northern.captain.seabattle.androlib.net;

import northern.captain.seabattle.engine.actions.Action;
import northern.captain.seabattle.engine.actions.ActionListener;

final class RetryResponseListener
  implements ActionListener
{
  final WebSessionClient owner;

  RetryResponseListener(WebSessionClient paramWebSessionClient)
  {
    this.owner = paramWebSessionClient;
  }

  @Override
  public final void onAction(Action paramAction) {
    this.owner.handleAction(paramAction);
    if (this.owner.writer != null) {
      this.owner.writer.submit(paramAction);
    }
    this.owner.ensureReceive();
  }
}
