/*
 * Abstract base of the game's shared object. init builds the state, both boards, the ship roster
 * and the event listener from the data store. saveSettings and loadSettings move values between
 * the platform preferences and the user registry, roster history, settings listeners and services.
 * It also keeps a stack of Refreshable screens for back handling and a list of Matcher components
 * that receive dispatched events, at most one per class. Everything shares one GameState exposed
 * under many getter names. dataStore and resources must be set before init, which calls both, and
 * loadSettings needs the roster that init creates.
 */
package northern.captain.seabattle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.json.JSONObject;

import northern.captain.core.BackKey;
import northern.captain.core.FileStore;
import northern.captain.core.JsonFile;
import northern.captain.core.MarketLink;
import northern.captain.core.Matcher;
import northern.captain.core.Persistable;
import northern.captain.core.PlatformHolder;
import northern.captain.core.Preferences;
import northern.captain.core.Refreshable;
import northern.captain.seabattle.engine.ScreenManager;
import northern.captain.core.ShareManager;
import northern.captain.core.SharedState;
import northern.captain.platform.Build;
import northern.captain.seabattle.androlib.ui.Globals;
import northern.captain.seabattle.billing.BillingProviderBase;
import northern.captain.seabattle.listener.GameContext;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.game.AndroidPlayer;
import northern.captain.seabattle.game.BattleField;
import northern.captain.seabattle.game.FieldLayout;
import northern.captain.seabattle.game.GameBoard;
import northern.captain.seabattle.scores.UserRegistry;
import northern.captain.seabattle.scores.DefaultRegistry;
import northern.captain.seabattle.scores.ObjectRegistry;
import northern.captain.seabattle.scores.PlayerRecord;
import northern.captain.seabattle.scores.ShipFactory;
import northern.captain.seabattle.screen.GameNavigator;
import northern.captain.seabattle.screen.Screen;
import northern.captain.seabattle.screen.ScreenState;
import northern.captain.seabattle.settings.SettingsScreen;

public abstract class GameBase implements Screen, GameScreen2 {
    /**
     * Nothing in this class assigns it a non-null value; release sets it back to null, after which
     * getInstance returns null.
     */
    protected static GameBase instance = null;
    /**
     * saveSettings stores this number under the key "vc".
     */
    public int version = 2006;
    public String versionName = "v.3.0.6";

    protected GameUi listener;
    protected GameHost dataStore;
    protected GameNavigator resources;
    /**
     * init replaces this object with the state the data store creates, so values put here before
     * init are lost.
     */
    protected GameState state = new GameState();

    /**
     * Filled only by onShipPlaced; nothing here removes entries.
     */
    private List gameListeners = new ArrayList();
    private List settingsListeners = new ArrayList();
    /**
     * Set lazily by getSettings or loadSettings; saveSettings reads the field directly, so one of
     * those must have run first.
     */
    private Preferences settings;

    /**
     * A stack of Refreshable screens; handleBack refreshes the top one and popScreen removes
     * entries.
     */
    protected Stack screenStack = new Stack();
    protected List components = new ArrayList();

    public static GameBase getInstance() {
        return instance;
    }

    /**
     * The order matters: the state comes from the data store first, both boards exist before the
     * roster is built from them, and the event listener wraps whatever GameUi was registered
     * before this call (registerComponent wraps a later one).
     */
    public final void init() {
        state = dataStore.createState();
        ShipFactory.getInstance().onReset();
        ObjectRegistry.getInstance();

        // Each board gets its own FieldLayout built on the same AssetPaths.Distances.
        state.ownBoard = createField("enemyfield", new FieldLayout(AssetPaths.Distances));
        state.opponentBoard = createField("myfield", new FieldLayout(AssetPaths.Distances));
        // The roster receives the opponent board first, then the own board, and is registered as a
        // settings listener so saveSettings and loadSettings reach it.
        state.shipRoster = dataStore.createRoster(state.opponentBoard, state.ownBoard);
        addSettingsListener(state.shipRoster);

        DefaultRegistry.getDefaultInstance();

        ShipEventListener eventListener = new ShipEventListener(listener);
        state.listener = eventListener;

        // The view is refreshed only after the data store is attached to the navigator.
        dataStore.attach(resources);
        ScreenManager.getCurrent().refreshView();
    }

    // persistence
    public final Preferences getSettings() {
        if (settings == null) {
            settings = PlatformHolder.instance.getStorage();
        }
        return settings;
    }

    public final void addSettingsListener(Persistable listener) {
        settingsListeners.add(listener);
    }

    public final void removeSettingsListener(Persistable listener) {
        settingsListeners.remove(listener);
    }

    public static String getVersion() {
        return Build.platformName();
    }

    public final GameHost getDataStore() {
        return dataStore;
    }

    public final GameNavigator getResources() {
        return resources;
    }

    /**
     * Only appends the item to gameListeners; the same item can be added twice.
     */
    public final void onShipPlaced(ItemFilter item) {
        gameListeners.add(item);
    }

    public final List getGameListeners() {
        return gameListeners;
    }

    public final void registerComponent(GameUi listener) {
        this.listener = listener;
        // the start registers the sound manager after init: the game's event listener wraps it
        if (state != null) state.listener = new ShipEventListener(listener);
    }

    public final void registerComponent(Matcher component) {
        addComponent(component);
    }

    public final GameUi getListener() {
        return listener;
    }

    public static PlayerRecord getSoundEngine() {
        return UserRegistry.getInstance3().current();
    }

    /**
     * The static factory always returns a new BattleField, so both boards in init are separate
     * objects.
     */
    public static GameBoard createField(String name, FieldLayout layout) {
        return new BattleField(name, layout);
    }

    /**
     * Turns autosave off and enables FileStore for the whole write, then flushes and restores both
     * at the end; this restore happens only if every step before it completes.
     */
    public final void saveSettings() {
        settings.setAutoSave(false);
        FileStore.setEnabled(true);

        UserRegistry.getInstance3().save(settings);

        // The listeners are copied to an array first, so one that adds or removes a settings
        // listener during its call does not break the loop.
        Persistable[] listeners = new Persistable[settingsListeners.size()];
        settingsListeners.toArray(listeners);
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].load(settings);
        }

        MarketLink.getInstance().load(settings);

        dataStore.save(settings);
        // Player name and shotsHit are stored under "player" and "ailevel"; loadSettings reads
        // them back with the same keys.
        settings.putString("player", state.playerName);
        settings.putInt("ailevel", state.shotsHit);
        settings.putInt("vc", version);
        // the local high-score history (the hiscore screen's local tables)
        new JsonFile(settings, "topten.dat").write(state.shipRoster.getHistory().toJson());

        ShareManager.getInstance().save(settings);
        GameContext.getInstance().getListener().save(settings);
        settings.flush();
        settings.setAutoSave(true);
        FileStore.setEnabled(false);
    }

    /**
     * Creates storage lazily like getSettings, then reads the registry, name, level and history
     * before the listeners and services.
     */
    public void loadSettings() {
        if (settings == null) {
            settings = PlatformHolder.instance.getStorage();
        }
        UserRegistry.getInstance3().load(settings);
        state.playerName = settings.getString("player", "");
        state.shotsHit = settings.getInt("ailevel", 0);
        // The roster history is cleared and refilled only when the file reads back non-null;
        // otherwise the current history stays.
        JSONObject history = new JsonFile(settings, "topten.dat").read();
        if (history != null) {
            state.shipRoster.getHistory().clear();
            state.shipRoster.getHistory().fromJson(history);
        }
        // A stored name equal to "Player1" becomes empty, the same as when no name was stored.
        if ("Player1".equals(state.playerName)) {
            state.playerName = new String();
        }
        // toArray with a zero-length array allocates a new array of the right size, so the loop
        // never misses a listener.
        Persistable[] listeners = new Persistable[0];
        listeners = (Persistable[]) settingsListeners.toArray(listeners);
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].save(settings);
        }
        // When the roster has no ships, the navigator's current id is set to 71.
        if (!state.shipRoster.hasShips()) {
            resources.setCurrentId(71);
        }
        MarketLink.getInstance().save(settings);
        dataStore.load(settings);
        ShareManager.getInstance().load(settings);
        GameContext.getInstance().getListener().load(settings);
    }

    /**
     * Uses a fresh storage reference from the platform rather than the cached field, and flushes
     * once after all writes.
     */
    public final void applySettings() {
        Preferences settings = PlatformHolder.instance.getStorage();
        settings.setAutoSave(false);
        UserRegistry.getInstance3().save(settings);
        AndroidPlayer.getInstance().load(settings);
        resources.load(settings);
        GameContext.getInstance().getListener().save(settings);
        settings.flush();
    }

    // navigation
    public final void handleBack() {
        // The back key is consumed first; with an empty stack the navigator leaves screen 6 and
        // goes to 6, otherwise the top screen is refreshed but stays on the stack.
        BackKey.consume();
        if (screenStack.empty()) {
            resources.leaveScreen(6);
            resources.navigateTo(6);
        } else {
            ((Refreshable)screenStack.peek()).refresh();
        }
    }

    public final void pushScreen(Refreshable editor) {
        // Null editors are ignored, so the stack never holds null.
        if (editor != null) {
            screenStack.push(editor);
        }
    }

    /**
     * A null editor pops the top entry; otherwise that editor is removed wherever it sits, and
     * nothing happens if it is absent or the stack is empty.
     */
    public final void popScreen(Refreshable editor) {
        if (!screenStack.empty()) {
            if (editor == null) {
                screenStack.pop();
            } else {
                screenStack.remove(editor);
            }
        }
    }

    @Override
    public void onEnterState(ScreenState state) {
        onHide();
    }

    /**
     * Connects the billing provider's client; it does nothing else.
     */
    public static void stopAllSounds() {
        BillingProviderBase.getInstance().getBilling().connect();
    }

    /**
     * Disconnects the billing client, then calls SharedState.getInstance.
     */
    public static void releaseSound() {
        BillingProviderBase.getInstance().getBilling().disconnect();
        SharedState.getInstance();
    }

    // keeps at most one component per class, the newest one replacing the old
    public final void addComponent(Matcher component) {
        // Null is ignored; classes are compared exactly, so a subclass and its parent count as
        // different and both are kept.
        if (component != null) {
            Class clazz = component.getClass();
            for (Iterator it = components.iterator(); it.hasNext();) {
                if (((Matcher)it.next()).getClass().equals(clazz)) {
                    it.remove();
                    break;
                }
            }
            components.add(component);
        }
    }

    /**
     * Calls matches on each component in the order they were added; the result is ignored, so
     * every component sees every event.
     */
    public final void dispatchEvent(int type, int param, Object data){
        for(Iterator i  = components.iterator(); i.hasNext();) {
            ((Matcher)i.next()).matches(type, param, data);
        }
    }

    // Start and end of the app, as ZentalioNC calls them. The saved settings are read back on the
    // first frame (engine.ScreenManager), once every service they reach exists.
    public final void initialize() {
        init();
    }

    /**
     * Releases the billing client before clearing the shared instance.
     */
    public static void release() {
        releaseSound();
        instance = null;
    }

    /**
     * The current screen is paused before the settings are saved.
     */
    public final void onActivityStopped() {
        resources.pauseCurrent();
        saveSettings();
    }

    public final void onActivityRestarted() {
        resources.resumeCurrent();
    }

    // Leaves the app; the settings are saved when the activity stops.
    public void onHide() {
        com.badlogic.gdx.g.a.f();
    }

    public final void clearSession() {
        onHide();
    }

    public final void onBackPressed() {
        handleBack();
    }

    public final void openMenu() {
        showOptions();
    }

    public final void showOptions() {
        new SettingsScreen().build();
    }

    // Takes the keyboard from what the open widget (the chat's input) had on the overlay layer; the layer's widgets stay.
    public final void clearOverlay() {
        // The stage is checked for null first, so calling this without an overlay stage does
        // nothing.
        if (AssetPaths.Distances.overlay.getActorStage() != null) AssetPaths.Distances.overlay.getActorStage().setKeyboardFocus(null);
    }

    public final void register(Refreshable dialog) {
        pushScreen(dialog);
    }

    public final void unregister(Refreshable dialog) {
        popScreen(dialog);
    }

    // Enters the current screen again (command 12 leads every screen to itself).
    public final void refresh() {
        resources.navigateTo(12);
    }

    public final void reset() {
        state.reset();
    }

    /**
     * Posts to Globals.handler; post below uses the render thread instead.
     */
    public void postToUi(Runnable task) {
        Globals.handler.post(task);
    }

    // Runs the task on the render thread, after the current frame.
    public final void post(Runnable task) {
        com.badlogic.gdx.g.a.a(task);
    }

    /**
     * The same as post.
     */
    public final void runLater(Runnable task) {
        post(task);
    }

    // One game state stands behind every name its readers use.
    public final GameState getState() { return state; }
    public final GameState getGameState() { return state; }
    public final GameState getGame() { return state; }
    public final GameState getMatch() { return state; }
    public final GameState getCurrentGame() { return state; }
    public final GameState getSession() { return state; }
    public final GameState getSessionState() { return state; }

    /**
     * The same Globals.game object is returned both as OptionsMenu and as Options.
     */
    public final OptionsMenu getOptionsMenu() { return Globals.game; }
    public final Options getOptions() { return Globals.game; }
    public final OptionsMenu getConfig() { return Globals.game; }
    public final OptionsMenu getLocalization() { return Globals.game; }

    public final GameUi getSoundPlayer() { return listener; }
    public final GameUi getEffects() { return listener; }

    public final PlayerRecord getProfile() { return getSoundEngine(); }

    public final northern.captain.seabattle.engine.ScreenManager getScreens() {
        return northern.captain.seabattle.engine.ScreenManager.instance;
    }
}
