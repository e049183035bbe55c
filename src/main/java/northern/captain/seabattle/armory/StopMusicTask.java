/*
 * Run later from resize; it resets the Screen from RendererFactory, the same reset that showError
 * does on a lost connection.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.remote.RendererFactory;

final class StopMusicTask implements Runnable {
   final MainMenuScreen owner;

   StopMusicTask(MainMenuScreen owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      RendererFactory.getInstance().createScreen().reset();
   }
}
