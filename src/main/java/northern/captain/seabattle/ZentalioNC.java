/*
 * Android activity that wires up the whole game. onCreate installs the platform bridge, factories,
 * registries and global holders, initializes the session store and GameBase, obtains the game
 * view, and sets that view as the content. The order matters because later steps read values set
 * by earlier ones: the session store must exist before the device id is written, Globals.game must
 * exist before the offer flag is read, and Globals.handler must exist before any Dispatcher flush
 * or system UI callback posts to it. The other lifecycle and menu callbacks forward to GameBase,
 * the GameContext listener and the billing helper.
 */
package northern.captain.seabattle;

import app.zentalio.DifficultyNames;
import app.zentalio.NetObjectFactory;
import app.zentalio.RateAppAction;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.d;

import java.util.Locale;

import northern.captain.core.FileStore;
import northern.captain.core.Matcher;
import northern.captain.core.PlatformBridge;
import northern.captain.core.Screen;
import northern.captain.core.SharedState;
import northern.captain.seabattle.androlib.SoundManager;
import northern.captain.seabattle.androlib.analytics.AnalyticsHolder;
import northern.captain.seabattle.androlib.bluetooth.BluetoothFactory;
import northern.captain.seabattle.androlib.games.GameServices;
import northern.captain.seabattle.androlib.net.NetworkFactory;
import northern.captain.seabattle.androlib.share.ShareController;
import northern.captain.seabattle.androlib.billing.BillingProvider;
import northern.captain.seabattle.androlib.billing.RecordFactory;
import northern.captain.seabattle.androlib.ui.DeviceInfo;
import northern.captain.seabattle.androlib.ui.Globals;
import northern.captain.seabattle.androlib.ui.LogEntry;
import northern.captain.seabattle.androlib.ui.PreferencesFactory;
import northern.captain.seabattle.androlib.ui.RemoteMessages;
import northern.captain.seabattle.androlib.ui.ScreenFactory;
import northern.captain.seabattle.androlib.ui.ScreenInfo;
import northern.captain.seabattle.androlib.ui.ServiceFactory;
import northern.captain.seabattle.androlib.ui.ViewUpdater;
import northern.captain.seabattle.billing.BillingProviderBase;
import northern.captain.seabattle.data.GameData;
import northern.captain.seabattle.dialogs.DialogHolder;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.engine.ScreenManager;
import northern.captain.seabattle.engine.Startup;
import northern.captain.seabattle.engine.actions.ActionRegistry;
import northern.captain.seabattle.assets.GameAssets;
import northern.captain.seabattle.armory.ChooseFleetDialog;
import northern.captain.seabattle.engine.frontend.InstanceHolder;
import northern.captain.seabattle.screen.Dispatcher;
import northern.captain.seabattle.game.DefaultShipFactory;
import northern.captain.seabattle.game.PlayerRegistry;
import northern.captain.seabattle.game.ShipCopyHook;
import northern.captain.seabattle.scores.ShipFactory;
import northern.captain.seabattle.listener.GameContext;

/*
   Android entry class

 */
public class ZentalioNC extends AndroidApplication {

    // override: finish
    @Override
    protected void onDestroy() {
        // The framework teardown runs before the game's global state is released.
        super.onDestroy();
        GameBase.getInstance();
        GameBase.release();
    }

    // override: create game and components
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Window features must be requested before setContentView, which happens much later in
        // this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // keep globals
        Globals.application = getApplication();
        // Both globals are set ahead of every other install.
        Globals.activity    = this;

        // configure application
        d settings = new d();
        settings.h  = false;
        settings.i = false;
        settings.k  = true;

        // install
        PlatformBridge.setInstance(new FutureFactory(this));
        DeviceInfo.create();

        Screen.setCurrent(new NetworkFactory());
        ResourceTable.setInstance(new DifficultyNames());

        ChooseFleetDialog.setPropertyCallback();
        ActionRegistry.instance = new ActionRegistry();

        RateAppAction.initialize();
        PlayerRegistry.instance = new ScreenFactory();

        GameData.current = new LogEntry();
        GameAssets.getInstance().initialize();

        // BoardActor's draw and show methods and onPrepareOptionsMenu all call through this
        // object, so it must be set before any of them runs.
        AssetPaths.Distances = new ScreenInfo();
        // Both calls receive the same default-locale string.
        AssetPaths.Distances.setLocaleName(Locale.getDefault().toString());
        AssetPaths.Distances.applyLocale(Locale.getDefault().toString());

        // front end instance
        InstanceHolder.instance = new InstanceHolder();
        InstanceHolder.bridge = new NativeBridge();

        PreferencesFactory.create();
        RemoteMessages.create();

        ShipCopyHook.install();
        ServiceFactory.instance = new ServiceFactory();

        RecordFactory.init();
        BillingProvider.init();
        // bound while the app lives (GameBase.release unbinds it)
        BillingProviderBase.getInstance().getBilling().connect();

        ViewUpdater.create();
        Startup.initialize();

        BluetoothFactory.install();

        // save globals
        DataStore store = GameHolder.session;

        // prepare instance
        NativeBridge.loadNativeLibrary();
        // store was read from GameHolder.session, which this method never assigns, so an earlier
        // install must have set it; otherwise this line throws NullPointerException. The device id
        // is written before GameBase and the store are initialized.
        store.setDeviceId((new DeviceInfo()).getInfo().toString());

        // initialize instance
        GameBase.getInstance().initialize();

        // native ui
        settings.l = true;
        // The flag is set just before this call. The returned view becomes the content view and
        // later gets the system UI listener.
        View view = a(new ScreenManager(), settings);

        // data store management
        store.initialize(getFilesDir().getAbsolutePath(), FileStore.getDataDir());

        // internal init of options
        Globals.game = new OptionsMenu();
        // Globals.game is assigned here and read later on for the offer flag. The stored options
        // are read in here, and the toggles keep the preferences to write to.
        Globals.game.load(GameBase.getInstance().getSettings());

        // net game
        northern.captain.seabattle.chat.ScreenFactory.setInstance(new NetObjectFactory());
        DialogHolder.setInstance(new ImageFactory(this));

        ShipFactory.setInstance(new DefaultShipFactory());
        SoundManager sound = new SoundManager();
        // The sound component is registered with GameBase before it is started.
        GameBase.getInstance().registerComponent(sound);
        sound.start();

        // Globals.handler is only created below, so no flush or clear may happen in between.
        Dispatcher.INSTANCE = new HandlerCallbacks(this);

        // main thread message handler
        Globals.handler = new Handler(new LogMessageHandler(this));

        SharedState.setInstance(new EmptyListener(this));

        // display view
        final boolean isOfferEnabled = Globals.game.isOfferEnabled();
        // The flag is read once here and reused for the system UI setup; RestoreUiTask reads it
        // again later.
        if (!isOfferEnabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

        // The game view fills the window and is centred.
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layout.gravity = Gravity.CENTER;
        setContentView(view, layout);

        AnalyticsHolder.ensureInitialized();

        ShareController.startShare();

        GameServices.createInstance();
        // Leaderboard slots 0 to 2 are tied to their string resources.
        GameContext.getInstance().getListener().registerLeaderboard(0, R.string.leaderboard_droid_battles);
        GameContext.getInstance().getListener().registerLeaderboard(1, R.string.leaderboard_human_battles);
        GameContext.getInstance().getListener().registerLeaderboard(2, R.string.leaderboard_star_rating);

        // system ui config (by demand)
        try {
            // The catch below swallows any Throwable from this block, so a failure only leaves the
            // view without the listener, and startup still completes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (!isOfferEnabled) {
                    view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                }

                // The listener is attached whether or not offers are enabled; RestoreUiTask checks
                // the flag itself.
                view.setOnSystemUiVisibilityChangeListener(new SystemUiListener(this, view));
            }
        } catch (Throwable ft) {
            // no-op
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added, and true is returned.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The game opens its own menu through RefreshTask, and returning false tells Android not
        // to show the system options menu.
        AssetPaths.Distances.postRunnable(new RefreshTask(this));
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        // Every selection is reported as handled.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper sees the result first; if it handles it, GameBase, the listener and
        // the superclass never see that result.
        if (! BillingProviderBase.getInstance().getHelper().handleActivityResult(requestCode, resultCode, data)) {
            GameBase.getInstance().dispatchEvent(requestCode, resultCode, data);
            GameContext.getInstance().getListener().onActivityResult(requestCode, resultCode);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The listener is notified before GameBase.
        GameContext.getInstance().getListener().onStop();
        GameBase.getInstance().onActivityStopped();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GameBase.getInstance().onActivityRestarted();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after the framework's onStart, mirroring onStop, which notifies the listener and
        // then GameBase.
        GameContext.getInstance().getListener().onStart();
    }
}
