/*
 * Connects the engine to this build's concrete classes. It hands out a UnitCodeMap navigator,
 * binds screens to the numeric ids that the navigator targets, and builds players, settings,
 * boards, renderers and battle sessions on request. Besides the host reference it keeps two pieces
 * of state: a layout counter stepped by advanceCounter, and a needProcess flag that sendResult
 * sets and writes to platform storage together with the market link.
 */
package app.zentalio;

import app.menu.actions.FavoritesAction;
import app.results.FriendsScreen;
import app.results.GameOverScreen;
import app.results.NpassScreen;
import app.results.PostGameDialog;
import app.results.StatsScreen;
import northern.captain.core.MarketLink;
import northern.captain.core.Preferences;
import northern.captain.core.PlatformHolder;
import northern.captain.core.Screen;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameHost;
import northern.captain.seabattle.GameState;
import northern.captain.seabattle.armory.ArmoryScreen;
import northern.captain.seabattle.armory.ArmoryScreen2;
import northern.captain.seabattle.armory.BattleScreen;
import northern.captain.seabattle.armory.HiscoreScreen;
import northern.captain.seabattle.armory.MainMenuScreen2;
import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.game.GameSession;
import northern.captain.seabattle.game.GameView;
import northern.captain.seabattle.game.Round;
import northern.captain.seabattle.game.ScoreMethod2;
import northern.captain.seabattle.screen.GameNavigator;

/**
 * Implements GameHost and supplies the screens, players, boards, renderers and settings for this
 * zentalio build.
 */
public final class GameModule implements GameHost {

    /**
     * Engine instance from the constructor; registerHandlers passes its getGame() to most screens.
     */
    GameBase app;

    /**
     * Stepped only by advanceCounter, which parks it at 221 or 683.
     */
    private int layout = 0;
    /**
     * Set to true by sendResult and persisted under the "needprocess" key.
     */
    private boolean needProcess = false;
    int launchCount;
    private northern.captain.seabattle.chat.RivalScreen rivalSettings;

    public GameModule(GameBase host) {
        this.launchCount = 0;
        this.rivalSettings = new northern.captain.seabattle.chat.RivalScreen("rival");
        this.app = host;
    }

    public final GameNavigator newSession() {
        return new UnitCodeMap(app);
    }

    /**
     * Binds screen ids, the same numbers used as targets in UnitCodeMap, to screen instances; all
     * except MainMenuScreen2 (71) and NpassScreen (72) also receive the current game.
     */
    public final void registerHandlers(GameNavigator manager) {
        manager.setScreen(71, new MainMenuScreen2(manager));
        manager.setScreen(73, new FriendsScreen(manager, app.getGame()));
        manager.setScreen(74, new BattleScreen(manager, app.getGame()));
        manager.setScreen(77, new PostGameDialog(manager, app.getGame()));
        manager.setScreen(75, new GameOverScreen(manager, app.getGame()));
        manager.setScreen(72, new NpassScreen(manager));
        manager.setScreen(87, new ArmoryScreen2(manager, app.getGame()));
        manager.setScreen(84, new StatsScreen(manager, app.getGame()));
        manager.setScreen(88, new ArmoryScreen(manager, app.getGame()));
        manager.setScreen(78, new HiscoreScreen(manager, app.getGame()));
    }

    public final Round createPlayer(String name) {
        return new ScoreMethod2(name);
    }

    public final GameState createSettings() {
        // Every new GameState in this build starts with shotsHit at 1.
        GameState p = new GameState();
        p.shotsHit = 1;
        return p;
    }

    public final GameView createBoard() {
        return new northern.captain.seabattle.game.ShooterAi();
    }

    public final northern.captain.seabattle.fieldview.FieldView createRenderer(String name) {
        return new FavoritesAction(name);
    }

    public final void advanceCounter() {
        this.layout++;
        // At 221 and at every multiple of 683 past 683, park the counter at 221 or 683
        if (!(this.layout != 221 && this.layout % 683 != 0 || this.layout > 221 && this.layout <= 683)) {
            // Trace: after parking at 221 the counter climbs through 683 without a reset, because
            // 222 to 683 falls in the excluded band, and triggers again at 1366. Each trigger
            // parks it at 221 when the current screen has no exit task, and at 683 otherwise.
            if (Screen.getCurrent().getExitTask() == null) {
                this.layout = 221;
            } else {
                this.layout = 683;
            }
        }
    }

    /**
     * Writes needProcess into p; the caller is responsible for flushing.
     */
    public final void load(Preferences p) {
        p.putBoolean("needprocess", this.needProcess);
    }

    /**
     * Reads needProcess back from p, keeping the current value when the key is absent.
     */
    public final void save(Preferences p) {
        this.needProcess = p.getBoolean("needprocess", this.needProcess);
    }

    /**
     * The flag is set before load(p), so storage receives true. The flush then persists both the
     * flag and the market link data in one step.
     */
    public final void sendResult(String url) {
        MarketLink.getInstance().setMarketUrl(url);
        this.needProcess = true;
        Preferences p = PlatformHolder.instance.getStorage();
        load(p);
        MarketLink.getInstance().load(p);
        p.flush();
    }

    public final String getPrefix() {
        return "fldm-";
    }

    public final GameSession createBattle(Board me, Board rival) {
        return new GameSession(me, rival);
    }

    public final String getGameId() {
        return "YOUR-GAME-ID";
    }
}
