/*
 * Listener for connect replies. The client handles each action, the action goes to the writer if
 * one exists, and then processQueue is called.
 */
package northern.captain.seabattle.androlib.net;

import northern.captain.seabattle.engine.actions.Action;
import northern.captain.seabattle.engine.actions.ActionListener;

final class ResponseListener
  implements ActionListener
{
  final WebSessionClient owner;

  ResponseListener(WebSessionClient paramWebSessionClient)
  {
    this.owner = paramWebSessionClient;
  }

  @Override
  public final void onAction(Action paramAction) {
    this.owner.handleAction(paramAction);
    // writer stays null until start() runs, so actions handled before that are not submitted to
    // it.
    if (this.owner.writer != null) {
      this.owner.writer.submit(paramAction);
    }
    this.owner.processQueue();
  }
}
