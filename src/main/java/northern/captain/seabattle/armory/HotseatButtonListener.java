/*
 * Listener for the fourth menu button. Both its enabled state and its click defer to
 * MainMenuScreen, whose isHotseatAllowed returns false and whose onHotseat does nothing unless a
 * subclass overrides them.
 */
package northern.captain.seabattle.armory;

import northern.captain.core.log.LoggerProvider;
import northern.captain.seabattle.actions.ButtonListener;

final class HotseatButtonListener extends ButtonListener {
   final MainMenuScreen owner;

   HotseatButtonListener(MainMenuScreen owner) {
      this.owner = owner;
   }

   @Override
   public final boolean isEnabled() {
      return this.owner.isHotseatAllowed();
   }

   @Override
   public final void onClick(com.badlogic.gdx.f.a.f event, float x, float y) {
      // The event is logged before the owner is asked to act, so a click is recorded even when
      // onHotseat does nothing.
      LoggerProvider.getInstance().getLogger().logEvent("hotseat");
      this.owner.onHotseat();
   }
}
