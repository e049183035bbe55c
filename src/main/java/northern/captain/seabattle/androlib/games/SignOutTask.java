/*
 * Wraps the owner's signOut call in a Runnable so it can be handed to code that runs Runnables.
 */
package northern.captain.seabattle.androlib.games;

final class SignOutTask implements Runnable {
  final GameListener owner;

  SignOutTask(GameListener paramGameListener) {
    this.owner = paramGameListener;
  }

  @Override
  public final void run() {
    this.owner.signOut();
  }
}
