/*
 * Wraps the owner's signIn call in a Runnable so it can be handed to code that runs Runnables.
 */
package northern.captain.seabattle.androlib.games;

final class SignInTask implements Runnable {
  final GameListener owner;

  SignInTask(GameListener androidListener) {
    this.owner = androidListener;
  }

  @Override
  public final void run() {
    this.owner.signIn();
  }
}
