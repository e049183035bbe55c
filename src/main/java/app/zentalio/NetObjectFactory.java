/*
 * Supplies the engine's ScreenFactory with this build's widgets. Each method builds one widget
 * from a layout label, mostly the engine's own classes, while the hud and settings slots get the
 * app's ChatOverlay and ChatDialog subclasses.
 */
package app.zentalio;

import app.chat.ChatDialog;
import app.chat.ChatOverlay;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.chat.ChatWindow;
import northern.captain.seabattle.chat.CoinsPanel;
import northern.captain.seabattle.chat.FavoriteScreen;
import northern.captain.seabattle.chat.RivalScreen;
import northern.captain.seabattle.chat.ScreenFactory;
import northern.captain.seabattle.chat.ShuffleDialog;
import northern.captain.seabattle.chat.TimerWidget;
import northern.captain.seabattle.chat.WeaponScreen;
import northern.captain.seabattle.chat.WeaponWinWidget;
import northern.captain.seabattle.chat.WeaponWindow;
import northern.captain.seabattle.chat.WebcomScreen;

public final class NetObjectFactory extends ScreenFactory {

    public final RivalScreen createHud(String layoutLabel) {
        return new ChatOverlay(layoutLabel);
    }

    public final TimerWidget createMenu(String layoutLabel) {
        return new TimerWidget(layoutLabel);
    }

    public final ChatWindow createSettings(String layoutLabel) {
        return new ChatDialog(layoutLabel);
    }

    public final FavoriteScreen createFavorite(String layoutLabel) {
        return new FavoriteScreen(layoutLabel);
    }

    public final WeaponScreen createWeapon(String layoutLabel) {
        return new WeaponScreen(layoutLabel);
    }

    /**
     * The placement window depends on the current game's roster: game type 0 gets WeaponWinWidget,
     * and any other value gets the plain WeaponWindow. The choice is made on every call, so a
     * changed game type applies to the next window built.
     */
    public final WeaponWindow createPlacement(String layoutLabel) {
        return GameBase.getInstance().getGame().shipRoster.getGameType() == 0 ? new WeaponWinWidget(layoutLabel) : new WeaponWindow(layoutLabel);
    }

    public final WebcomScreen createWebcom(String layoutLabel) {
        return new WebcomScreen(layoutLabel);
    }

    public final ShuffleDialog createOptions(String layoutLabel) {
        return new ShuffleDialog(layoutLabel);
    }

    public final CoinsPanel createTutorial(String layoutLabel) {
        return new CoinsPanel(layoutLabel);
    }
}
