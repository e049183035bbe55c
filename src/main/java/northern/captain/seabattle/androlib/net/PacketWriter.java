package northern.captain.seabattle.androlib.net;

import northern.captain.core.ThreadedRunnable;
import northern.captain.seabattle.engine.actions.Action;

/**
 * Writer thread; every action is accepted by returning true.
 */
final class PacketWriter extends ThreadedRunnable
{
  final WebSessionClient owner2;

  PacketWriter(WebSessionClient paramWebSessionClient)
  {
    super(paramWebSessionClient);
    this.owner2 = paramWebSessionClient;
  }

  @Override
  protected final boolean onAction(Action paramAction) {
    super.onAction(paramAction);
    return true;
  }
}
