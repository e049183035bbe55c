/*
 * Supplies the game's concrete parts to the host: the screen manager, the screens registered under
 * fixed ids, the same StandardRound for any rules name, a new GameState, an AI board view,
 * sessions and field views. It also keeps a "makeplayable" flag that is saved to preferences;
 * setMakePlayable switches the flag and stores it together with the market link.
 */
package northern.captain.seabattle;

import northern.captain.core.MarketLink;
import northern.captain.core.PlatformHolder;
import northern.captain.core.Preferences;
import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.game.GameSession;
import northern.captain.seabattle.game.GameView;
import northern.captain.seabattle.game.Round;
import northern.captain.seabattle.game.ShooterAi;
import northern.captain.seabattle.game.StandardRound;
import northern.captain.seabattle.fieldview.BattleField;
import northern.captain.seabattle.fieldview.FieldView;
import northern.captain.seabattle.rival.WinScreen;
import northern.captain.seabattle.screen.GameNavigator;
import northern.captain.seabattle.screen.ScreenManager;
import northern.captain.seabattle.armory.BattleScreen;
import northern.captain.seabattle.armory.BattleScreen2;
import northern.captain.seabattle.armory.MainMenuScreen;
import northern.captain.seabattle.armory.MainMenuScreen2;

public class ZentaLioFactory implements GameHost {
    public static String SEPARATOR = "-";
    GameBase context;

    private int tickCount;
    private boolean makePlayable;

    @Override
    public final GameNavigator createAssetLoader() {
        return new ScreenManager(this.context);
    }

    @Override
    public final void registerScreens(GameNavigator navigator) {
        // Screen ids are fixed numbers. GameBase itself is registered as screen 79, and the battle
        // and win screens all share the single GameState from GameBase.
        navigator.setScreen(71, new MainMenuScreen2(navigator));
        navigator.setScreen(72, new MainMenuScreen(navigator));
        navigator.setScreen(73, new BattleScreen2(navigator, GameBase.getInstance().getState()));
        navigator.setScreen(74, new BattleScreen(navigator, GameBase.getInstance().getState()));
        navigator.setScreen(79, GameBase.getInstance());
        navigator.setScreen(75, new WinScreen(navigator, GameBase.getInstance().getState()));
    }

    @Override
    public final Round createRound(String rulesName) {
        // The rules name is ignored, so every caller, including the "human" request, gets a new
        // StandardRound.
        return new StandardRound();
    }

    @Override
    public final GameState createState() {
        return new GameState();
    }

    @Override
    public final GameView createBoard() {
        return new ShooterAi();
    }

    @Override
    public final void tick() {
        // Counts every call, starting from zero for each factory instance.
        ++this.tickCount;
        if (this.makePlayable && this.tickCount != 33) {
            int count = this.tickCount;
        }
    }

    @Override
    public final void save(Preferences storage) {
        storage.putBoolean("makeplayable", this.makePlayable);
    }

    @Override
    public final void load(Preferences storage) {
        // When the key is missing, the current flag value is kept as the default.
        this.makePlayable = storage.getBoolean("makeplayable", this.makePlayable);
    }

    @Override
    public final void setMakePlayable(String marketUrl) {
        Preferences storage;
        // Only the exact, case-sensitive string "off" disables the flag and leaves the market URL
        // untouched; any other value becomes the market URL and enables the flag. A null argument
        // throws NullPointerException.
        if (marketUrl.equals("off")) {
            this.makePlayable = false;
        } else {
            MarketLink.getInstance().setMarketUrl(marketUrl);
            this.makePlayable = true;
        }

        // The flag and the market link are written to the platform storage before flushing, so
        // both are saved together.
        this.save(storage = PlatformHolder.instance.getStorage());
        MarketLink.getInstance().load(storage);
        storage.flush();
    }

    @Override
    public final String getPrefix() {
        return "fldm-";
    }

    @Override
    public final GameSession createGameSession(Board first, Board second) {
        return new GameSession(first, second);
    }

    @Override
    public final String getUniqueId() {
        return "YOUR-APP-ID";
    }

    @Override
    public final FieldView createSession(String userName) {
        return new BattleField(userName);
    }
}
