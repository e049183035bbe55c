/*
 * Stands in for both Android and the user in Robolectric tests of ZentalioNC: it starts the
 * activity with a stubbed billing service and no leftover network client, advances the main looper
 * in small frames, and sends touches and keys through com.badlogic.gdx.g.d. Actors are found by
 * walking the active screen's stage, reached by reflection, matching by name, by the text of g
 * actors, or by a generated class#number label for unnamed actors with listeners. Every input
 * method ends by running frames so the next check sees the app's answer. A second part plays
 * Android's side: Bluetooth state, activities the game starts over itself and their results,
 * dialogs, and text dumps of what shows.
 */
package northern.captain.seabattle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the host and the user: starts ZentalioNC under Robolectric, runs its frames, taps actors
 * by name or text, presses the back key and describes the screen.
 */
public final class Driver {
    /**
     * Public so tests can reach the activity and its shadow, for example its started activities.
     */
    public final ActivityController<ZentalioNC> controller;

    public Driver() {
        // Calls setSize(480, 800) on com.badlogic.gdx.g.b before the activity is built, so that
        // size is in place when the app starts.
        com.badlogic.gdx.g.b.setSize(480, 800);
        // The billing stub and the cleared network client must be ready before setup() starts the
        // activity. The store field's initializer has already run, since field initializers run
        // before the constructor body.
        installStore();
        freshNetwork();
        controller = Robolectric.buildActivity(ZentalioNC.class).setup();
        // Four seconds of app frames so the first screen is up before any step.
        settle();
    }

    /** Runs frames (and lets the app's threads work) for the given time of the app's clock. */
    public void run(long millis) {
        // Rounds up to whole 50 ms frames: run(100) idles the main looper twice, run(120) three
        // times. The 2 ms real sleep per frame gives the app's own threads time to run.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(2);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs frames at the pace of the real clock (the computer player thinks in real time) until done, at most millis. */
    public boolean until(java.util.function.BooleanSupplier done, long millis) {
        // done is checked before each 20 ms frame, and each frame also sleeps 20 ms of wall time,
        // so both clocks advance together; millis 1000 gives at most 50 frames. The result is
        // done's value after the loop, so a condition met in the last frame still counts.
        for (long t = 0; t < millis && !done.getAsBoolean(); t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return done.getAsBoolean();
    }

    /** Closes the app as Android does when the user leaves it for good. */
    public void close() {
        // The activity over the game is destroyed first; the main one only if it is not yet, so a
        // second close() does nothing more.
        if (over != null) over.pause().stop().destroy();
        over = null;
        if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    /** The user leaves the app (it stops in the background) and comes back to it. */
    public void leaveAndReturn() {
        // Paused and stopped but not destroyed; 500 ms of frames pass while away, then restart()
        // and resume() bring it back in Android's order.
        controller.pause().stop();
        run(500);
        controller.restart().resume();
        settle();
    }

    public void settle() {
        run(4000);
    }

    public GameBase game() {
        return GameBase.getInstance();
    }

    public int screenId() {
        return game().getResources().getCurrentId();
    }

    public boolean finished() {
        return controller.get().isFinishing();
    }

    public Stage stage() {
        Object screen = northern.captain.seabattle.engine.ScreenManager.instance.getActive();
        // The active screen keeps its Stage in a field named stage, possibly declared by a
        // superclass, so the walk climbs the class hierarchy until it finds one. No active screen,
        // or no such field, gives null.
        for (Class<?> c = screen == null ? null : screen.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("stage");
                f.setAccessible(true);
                return (Stage) f.get(screen);
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /** The first visible actor whose name, or whose label text, is the given one. */
    public b_2 find(String name) {
        Stage stage = stage();
        // Named actors and g actors with that text win, first met in a depth-first walk; only when
        // none matches are the generated labels of unnamed actors tried, such as ShipActor#2.
        b_2 found = stage == null ? null : find(stage.h(), name);
        if (found == null && stage != null) {
            // The LinkedHashMap keeps drawing order, so the first label equal to the name is
            // taken.
            for (java.util.Map.Entry<b_2, String> a : unnamed(stage.h(), new java.util.LinkedHashMap<>()).entrySet()) {
                if (a.getValue().equals(name)) return a.getKey();
            }
        }
        return found;
    }

    /** Visible unnamed actors that take taps, by their class and place in drawing order (ShipActor#2), as a step names them. */
    private static java.util.Map<b_2, String> unnamed(b_2 actor, java.util.Map<b_2, String> out) {
        // An invisible actor ends the walk for its whole subtree.
        if (!actor.isVisible()) return out;
        // An actor gets a label only when it has no name, getListeners().b is above zero and it is
        // not of class e; actors of class e are only walked into.
        if (actor.getName() == null && actor.getListeners().b > 0 && !(actor instanceof e)) {
            String kind = actor.getClass().getSimpleName() + "#";
            // The number counts the labels of the same class given so far, plus one, so the second
            // such ShipActor met in drawing order becomes ShipActor#2.
            out.put(actor, kind + (1 + out.values().stream().filter(n -> n.startsWith(kind)).count()));
        }
        if (actor instanceof e) {
            for (b_2 child : ((e) actor).C()) unnamed(child, out);
        }
        return out;
    }

    /** All visible actors with the name or label text, in drawing order (the topmost last). */
    private static void findAll(b_2 actor, String name, java.util.List<b_2> out) {
        if (!actor.isVisible()) return;
        // Unlike find, this keeps every match, so press can pick the last one drawn, which lies on
        // top.
        if (name.equals(actor.getName()) || (actor instanceof g && name.contentEquals(((g) actor).getText()))) out.add(actor);
        if (actor instanceof e) {
            for (b_2 child : ((e) actor).C()) findAll(child, name, out);
        }
    }

    private static b_2 find(b_2 actor, String name) {
        if (!actor.isVisible()) return null;
        if (name.equals(actor.getName()) || (actor instanceof g && name.contentEquals(((g) actor).getText()))) return actor;
        if (actor instanceof e) {
            for (b_2 child : ((e) actor).C()) {
                b_2 found = find(child, name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Touches the actor's centre through the app's input processor, then lets the app settle. */
    public void tap(String name) {
        press(name, 100);
    }

    /** A long press (held 800 ms, of the app's clock and of the wall clock) on the actor. */
    public void hold(String name) {
        press(name, 800);
    }

    private void press(String name, long millis) {
        java.util.List<b_2> found = new java.util.ArrayList<>();
        if (stage() != null) findAll(stage().h(), name, found);
        // When nothing has the name or text, an actor found by its generated label is used.
        if (found.isEmpty() && find(name) != null) found.add(find(name));
        if (found.isEmpty()) throw new AssertionError("no visible actor '" + name + "' on\n" + describe());
        // Of actors with the same name, the user touches the one on top.
        float[] p = null;
        // Walks from the last match back and stops at the first with a point not covered by
        // another actor.
        for (int i = found.size() - 1; i >= 0 && p == null; i--) p = visiblePoint(found.get(i));
        if (p == null) throw new AssertionError("actor '" + name + "' is covered by others");
        // Stage coordinates become screen ones for the input processor; the int casts drop
        // fractions.
        float[] s = stage().stageToScreen(p[0], p[1]);
        com.badlogic.gdx.g.d.touchDown((int) s[0], (int) s[1], 0);
        // A tap holds for 100 ms of app frames; a longer press also waits as long on the real
        // clock, so hold runs 800 ms of frames and then sleeps 800 ms, and a long press timed by
        // either clock is seen.
        run(millis);
        if (millis > 100) sleep(millis);
        com.badlogic.gdx.g.d.touchUp((int) s[0], (int) s[1], 0);
        // After the release, settle() gives the app 4 s of frames to react or change screen.
        settle();
    }

    /** A stage point where the actor shows (its centre unless another actor covers it there), or null. */
    private float[] visiblePoint(b_2 actor) {
        for (int i = 0; i < 81; i++) {
            // Samples a 9 by 9 grid over the actor, scaling m() and n() by 0.5 + k/9 with k
            // running 0, 1, 2, 3, 4, -4, -3, -2, -1, so i = 0 tries the centre first; i = 10 gives
            // k = 1 on both axes, about 0.61 of m() and of n().
            float[] p = {actor.m() * (0.5f + ((i % 9 + 4) % 9 - 4) / 9f), actor.n() * (0.5f + ((i / 9 + 4) % 9 - 4) / 9f)};
            actor.localToStage(p);
            b_2 hit = stage().h().a(p[0], p[1], true);
            // The point counts when stage.h()'s a(x, y, true) returns an actor whose a(actor)
            // holds for the actor being pressed.
            if (hit != null && hit.a(actor)) return p;
        }
        return null;
    }

    /** Touches the named field, then types the text on the keyboard ('\b' is backspace). */
    public void type(String name, String text) {
        // The tap comes first so the field takes the keys; afterwards only 100 ms of frames run,
        // not a full settle().
        tap(name);
        for (char c : text.toCharArray()) com.badlogic.gdx.g.d.keyTyped(c);
        run(100);
    }

    /** The text of the last toast the app showed, or null. */
    public String toast() {
        // Robolectric keeps the latest toast, so a toast from an earlier step is still returned
        // when no new one came.
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : text(t.getView());
    }

    private static String text(android.view.View v) {
        // Depth-first: the first TextView inside the toast's view gives the text; null when there
        // is none.
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText().toString();
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            String t = text(((android.view.ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    /** Touches a point given in an actor's own coordinates, then lets the app settle. */
    public void tapAt(b_2 actor, float x, float y) {
        float[] p = {x, y};
        // The point is in the actor's own coordinates, taken to stage and then to screen ones;
        // only 300 ms of frames run in all, far less than settle().
        actor.localToStage(p);
        float[] s = stage().stageToScreen(p[0], p[1]);
        com.badlogic.gdx.g.d.touchDown((int) s[0], (int) s[1], 0);
        run(100);
        com.badlogic.gdx.g.d.touchUp((int) s[0], (int) s[1], 0);
        run(200);
    }

    /** Drags from one point to another, both in an actor's own coordinates, then lets the app settle. */
    public void drag(b_2 actor, float x1, float y1, float x2, float y2) {
        float[] a = {x1, y1}, b = {x2, y2};
        actor.localToStage(a);
        actor.localToStage(b);
        float[] s = stage().stageToScreen(a[0], a[1]), t = stage().stageToScreen(b[0], b[1]);
        com.badlogic.gdx.g.d.touchDown((int) s[0], (int) s[1], 0);
        // Five moves at fifths of the way, each after 50 ms of frames; from screen (0, 0) to (100,
        // 50) they land at (20, 10), (40, 20) and so on up to (100, 50).
        for (int i = 1; i <= 5; i++) {
            run(50);
            com.badlogic.gdx.g.d.touchDragged((int) (s[0] + (t[0] - s[0]) * i / 5), (int) (s[1] + (t[1] - s[1]) * i / 5), 0);
        }
        run(50);
        com.badlogic.gdx.g.d.touchUp((int) t[0], (int) t[1], 0);
        run(200);
    }

    /** Taps the centre of a board's cell, by the board's field geometry (its touch listener sits on its parent). */
    public void tapCell(BoardActor board, int col, int row) {
        northern.captain.seabattle.game.FieldLayout grid = board.getViewport();
        // The cell's centre is columnToScreen or rowToScreen plus half a cell, read in the
        // parent's coordinates because the touch listener sits there.
        tapAt(board.getParent(), grid.columnToScreen(col) + grid.cellWidth / 2f, grid.rowToScreen(row) + grid.cellHeight / 2f);
    }

    public void back() {
        // Key code 4 is pressed and released straight through the input processor, then settle()
        // lets the app react.
        com.badlogic.gdx.g.d.keyDown(4);
        com.badlogic.gdx.g.d.keyUp(4);
        settle();
    }

    /**
     * The help page view and toast that outside() last saw, so each is reported only once.
     */
    private Object shownPage, shownToast;

    /** What showed outside the game's screen: a new Android dialog page or toast, intents that left. */
    public String outside() {
        StringBuilder out = new StringBuilder();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Only a showing dialog with a helpWebView view counts; its last loaded URL is reported
        // when the view differs from the last one seen.
        android.view.View page = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.helpWebView);
        if (page != null && page != shownPage) out.append("dialog page ").append(shadowOf((android.webkit.WebView) page).getLastLoadedUrl()).append('\n');
        shownPage = page;
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Only a toast whose view is a ViewGroup is read, its first child taken as a TextView.
        if (toast != null && toast != shownToast && toast.getView() instanceof android.view.ViewGroup) {
            out.append("toast \"").append(((android.widget.TextView) ((android.view.ViewGroup) toast.getView()).getChildAt(0)).getText()).append("\"\n");
        }
        shownToast = toast;
        // Takes the started activities off the application's queue, so host() will not see the
        // ones reported here; an Intent.EXTRA_INTENT inside one is shown with its action, type and
        // extras.
        for (android.content.Intent i; (i = shadowOf(controller.get().getApplication()).getNextStartedActivity()) != null; ) {
            android.content.Intent inner = i.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
            out.append("left the app: ").append(i.getAction()).append(' ').append(i.getDataString() != null ? i.getDataString() : "")
                    .append(inner == null ? "" : inner.getAction() + " " + inner.getType() + " " + inner.getExtras()).append('\n');
        }
        return out.toString();
    }

    /** The screen's id and name, then its visible named actors and texts, indented by depth. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        // Once the activity is finishing there is no screen left to describe.
        if (finished()) return out.append("app finished\n").toString();
        out.append("screen ").append(screenId()).append(' ').append(game().getResources().getCurrentName()).append('\n');
        Stage stage = stage();
        // A HashMap is enough here: a label's number is fixed when unnamed() meets the actor in
        // drawing order, so labels match those find uses.
        if (stage != null) describe(stage.h(), 1, out, unnamed(stage.h(), new java.util.HashMap<>()));
        return out.toString();
    }

    private static void describe(b_2 actor, int depth, StringBuilder out, java.util.Map<b_2, String> unnamed) {
        if (!actor.isVisible()) return;
        String text = actor instanceof g ? String.valueOf(((g) actor).getText()) : null, name = actor.getName() != null ? actor.getName() : unnamed.get(actor);
        // An actor is listed when it has a name, a generated label or non-empty text; its children
        // are walked either way, one level deeper.
        if (name != null || (text != null && !text.isEmpty())) {
            out.append("  ".repeat(depth)).append(actor.getClass().getSimpleName());
            if (name != null) out.append(" '").append(name).append('\'');
            if (text != null) out.append(" \"").append(text).append('"');
            out.append('\n');
        }
        if (actor instanceof e) {
            for (b_2 child : ((e) actor).C()) describe(child, depth + 1, out, unnamed);
        }
    }

    /** The phone's Play store, whose billing service the app binds: the stand-in, answering unpaid. */
    public final northern.captain.seabattle.androlib.billing.InAppBillingServiceStub store =
            new northern.captain.seabattle.androlib.billing.InAppBillingServiceStub();

    private void installStore() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The bind intent carries the billing action and package from BillingKeys.
        android.content.Intent bind = new android.content.Intent(northern.captain.iab.BillingKeys.serviceAction())
                .setPackage(northern.captain.iab.BillingKeys.servicePackage());
        android.content.ComponentName service = new android.content.ComponentName(northern.captain.iab.BillingKeys.servicePackage(), "BillingService");
        // Registers a service component under that package, gives it an intent filter on the bind
        // action, and routes bindService for that intent to store, so the app's bind reaches the
        // stub.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new android.content.IntentFilter(bind.getAction()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, store);
    }

    /** Each start is a fresh process: the network client of an app closed before (a static) goes with it. */
    private static void freshNetwork() {
        try {
            // WebSessionClient keeps its client in a static instance field, which outlives a
            // closed Driver in the same JVM; a leftover one is paused, disconnected and cleared so
            // the next start makes its own.
            Field f = northern.captain.seabattle.androlib.net.WebSessionClient.class.getDeclaredField("instance");
            f.setAccessible(true);
            northern.captain.seabattle.androlib.net.WebSessionClient old = (northern.captain.seabattle.androlib.net.WebSessionClient) f.get(null);
            if (old != null) {
                old.pause();
                old.disconnect();
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // The phone's Bluetooth and the Android activities over the game: Android's part, as the host.

    private ActivityController<? extends android.app.Activity> over;
    /**
     * overRequest is the intent that started the activity over the game, handed back with its
     * result; asked is a pending Bluetooth enable request until android() answers it.
     */
    private android.content.Intent overRequest, asked;
    /**
     * The latest toast when the activity over the game started or was last shown by screen(), so
     * only newer toasts get reported.
     */
    private Object overToast;
    /**
     * Static because bluetooth() runs before a Driver exists; host() broadcasts these devices as a
     * scan's finds.
     */
    private static final java.util.List<android.bluetooth.BluetoothDevice> inRange = new java.util.ArrayList<>();

    /**
     * Sets the phone's Bluetooth before a start: "none" (no adapter), "off" or "on"; its radio takes
     * calls on the port (RadioLink), the phone at peer is a bonded device, the one at near is found
     * by a scan (0: none).
     */
    public static void bluetooth(String state, int port, int peer, int near) throws java.io.IOException {
        if (state.equals("none")) {
            // Only marks Bluetooth unsupported and returns; inRange and the bonded set are left as
            // they were.
            org.robolectric.shadows.ShadowBluetoothAdapter.setIsBluetoothSupported(false);
            return;
        }
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        // Only "on" enables the adapter; "off" keeps one that is present but disabled.
        shadowOf(adapter).setEnabled(state.equals("on"));
        java.util.Set<android.bluetooth.BluetoothDevice> bonded = new java.util.HashSet<>();
        inRange.clear();
        for (int p : new int[] {peer, near}) {
            // A number of 0 stands for no device; the peer is bonded and in range, the near one
            // only in range. Each gets RadioLink.address of its number and the name "Phone " plus
            // that number.
            if (p == 0) continue;
            android.bluetooth.BluetoothDevice d = adapter.getRemoteDevice(RadioLink.address(p));
            shadowOf(d).setName("Phone " + p);
            if (p == peer) bonded.add(d);
            inRange.add(d);
        }
        shadowOf(adapter).setBondedDevices(bonded);
        if (port > 0) {
            // With a port above 0 the adapter takes that port's address, and RadioLink.listen
            // starts taking calls on it.
            shadowOf(adapter).setAddress(RadioLink.address(port));
            RadioLink.listen(port);
        }
    }

    /**
     * Android's part after a step: its question to turn Bluetooth on, the app's activity that the game
     * started (the game stops under it), a finished one's result handed back to the game, a scan's finds.
     */
    public void host() {
        android.app.Application app = controller.get().getApplication();
        // Peeked first, so the intent is taken off the queue only by the branch that handles it.
        android.content.Intent next = shadowOf(app).peekNextStartedActivity();
        if (next != null && android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(next.getAction())) {
            // Kept in asked until android() answers allow or deny.
            asked = shadowOf(app).getNextStartedActivity();
        } else if (next != null && next.getComponent() != null && over == null) {
            overRequest = shadowOf(app).getNextStartedActivity();
            // Only one activity over the game at a time; the main activity is paused and stopped
            // as under a new activity, then the intent's component class is built and set up with
            // that intent.
            controller.pause().stop();
            try {
                over = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // The toast showing now is the baseline, so screen() reports only later ones.
            overToast = org.robolectric.shadows.ShadowToast.getLatestToast();
            run(200);
        }
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        // A scan the activity over the game starts ends at once: every device in inRange is
        // broadcast as found, discovery is cancelled and the finished broadcast follows.
        if (over != null && adapter != null && adapter.isDiscovering()) {
            for (android.bluetooth.BluetoothDevice d : inRange) {
                app.sendBroadcast(new android.content.Intent(android.bluetooth.BluetoothDevice.ACTION_FOUND).putExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE, d));
            }
            adapter.cancelDiscovery();
            app.sendBroadcast(new android.content.Intent(android.bluetooth.BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
            run(200);
        }
        if (over != null && over.get().isFinishing()) {
            android.app.Activity done = over.get();
            // The finishing activity is destroyed before the main one restarts; the result goes
            // with the original request, after restart() and before resume(), the order in which
            // Android returns a result.
            over.pause().stop().destroy();
            over = null;
            controller.restart();
            shadowOf(controller.get()).receiveResult(overRequest, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            controller.resume();
            settle();
        }
    }

    /** A step on Android's side (its question answered "allow"/"deny", a tap on a view of the activity over the game); false when the game is on top. */
    public boolean android(String step) {
        if (asked != null && (step.equals("allow") || step.equals("deny"))) {
            // "allow" also turns the adapter on before RESULT_OK is delivered; "deny" delivers
            // RESULT_CANCELED. Either way asked is cleared.
            if (step.equals("allow")) shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            shadowOf(controller.get()).receiveResult(asked, step.equals("allow") ? android.app.Activity.RESULT_OK : android.app.Activity.RESULT_CANCELED, null);
            asked = null;
        } else if (over != null) {
            // "back" goes to the activity's onBackPressed; any other step must match a view by id
            // name, text or list-row text, or the assertion shows the screen.
            if (step.equals("back")) over.get().onBackPressed();
            else if (!click(over.get().getWindow().getDecorView(), step)) throw new AssertionError("no view '" + step + "' on\n" + screen());
        } else if (dialog() != null) {
            if (step.equals("back")) dialog().onBackPressed();
            else if (!click(dialog().getWindow().getDecorView(), step)) throw new AssertionError("no view '" + step + "' on\n" + screen());
        } else {
            // Nothing of Android's is on top, so the caller treats the step as the game's.
            return false;
        }
        settle();
        // the search's connections work in real time: a second of it
        until(() -> false, 1000);
        // host() then takes up whatever this step started, scanned or finished.
        host();
        return true;
    }

    /** An Android dialog that shows over the game (the help page), not the message box; or null. */
    private static android.app.Dialog dialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // ProgressDialog is left out, so the app's message box does not count as a dialog.
        return d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog) ? d : null;
    }

    /** Whether the named view (id name or text, or a list row's text) shows on the activity over the game. */
    public boolean shows(String name) {
        // Matches the dump from views(), where ids stand in single quotes and texts in double
        // ones; Pattern.quote makes the name's characters count literally.
        return over != null && views(over.get().getWindow().getDecorView(), 1, new StringBuilder()).toString().matches("(?s).*('" + java.util.regex.Pattern.quote(name) + "'|\"" + java.util.regex.Pattern.quote(name) + "\").*");
    }

    private static boolean click(android.view.View v, String name) {
        // A list's rows are built from its adapter with getView(i, null, list) and clicked through
        // performItemClick when a row's dump holds the name in double quotes.
        if (v instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                android.view.View row = ((android.widget.Adapter) list.getAdapter()).getView(i, null, list);
                if (views(row, 0, new StringBuilder()).indexOf('"' + name + '"') >= 0) {
                    list.performItemClick(row, i, list.getAdapter().getItemId(i));
                    return true;
                }
            }
        } else if (name.equals(idName(v)) || (v instanceof android.widget.TextView && name.contentEquals(((android.widget.TextView) v).getText()))) {
            v.performClick();
            return true;
        }
        // Children are searched after a list or a view that did not match; the first click ends
        // the search.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (click(((android.view.ViewGroup) v).getChildAt(i), name)) return true;
        }
        return false;
    }

    private static String idName(android.view.View v) {
        try {
            // A view without an id, or with an id that has no resource name, gives null.
            return v.getId() == android.view.View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            return null;
        }
    }

    /** The views with an id or a text, indented by depth; a list's rows as their texts. */
    private static StringBuilder views(android.view.View v, int depth, StringBuilder out) {
        // INVISIBLE and GONE views are skipped together with their children.
        if (v.getVisibility() != android.view.View.VISIBLE) return out;
        String id = idName(v), text = v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText().toString() : null;
        if (id != null || (text != null && !text.isEmpty())) {
            out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
            if (id != null) out.append(" '").append(id).append('\'');
            if (text != null) out.append(" \"").append(text).append('"');
            out.append('\n');
        }
        if (v instanceof android.widget.AdapterView) {
            android.widget.Adapter a = ((android.widget.AdapterView<?>) v).getAdapter();
            // A list's rows are built from its adapter instead of read as children, so rows not
            // laid out yet are listed too.
            for (int i = 0; a != null && i < a.getCount(); i++) views(a.getView(i, null, (android.view.ViewGroup) v), depth + 1, out);
        } else {
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                views(((android.view.ViewGroup) v).getChildAt(i), depth + 1, out);
            }
        }
        return out;
    }

    /** What the user sees: Android's question, or the activity over the game (and its new toast), or the game's screen. */
    public String screen() {
        // The pending Bluetooth question hides everything else.
        if (asked != null) return "Android asks: turn Bluetooth on? (allow / deny)\n";
        // With nothing over the game: the stage dump, the grids on screen 74, and the views of any
        // dialog() showing.
        if (over == null) return describe() + (screenId() == 74 ? grids() : "")
                + (dialog() == null ? "" : views(dialog().getWindow().getDecorView(), 1, new StringBuilder("dialog over the game\n")));
        StringBuilder out = new StringBuilder("activity ").append(over.get().getClass().getSimpleName()).append('\n');
        views(over.get().getWindow().getDecorView(), 1, out);
        // A newer toast is reported once, then becomes the baseline.
        if (org.robolectric.shadows.ShadowToast.getLatestToast() != overToast) {
            overToast = org.robolectric.shadows.ShadowToast.getLatestToast();
            out.append("toast \"").append(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).append("\"\n");
        }
        return out.toString();
    }

    /** In battle: whose turn, the enemy grid as shot (x hit, o miss, - marked) and the own one (# ship), rows 0-9. */
    private String grids() {
        GameState state = game().getGameState();
        // The heading comes from shipRoster.isMyTurn().
        StringBuilder out = new StringBuilder(state.shipRoster.isMyTurn() ? "your turn\n" : "the rival's turn\n");
        for (int r = 0; r < 10; r++) {
            for (int c = 0; c < 20; c++) {
                // Twenty columns per row: columns 0 to 9 read state.ownBoard, columns 10 to 19
                // read state.opponentBoard at column c % 10, with three spaces between the halves.
                northern.captain.seabattle.scores.Cell cell = (c < 10 ? state.ownBoard : state.opponentBoard).cellAt(c % 10, r);
                // Flag 2 is read as a ship and flag 8 as a shot.
                boolean ship = cell.hasFlag(2), shot = cell.hasFlag(8);
                // A shot cell prints x over a ship and o elsewhere; an unshot cell prints - on the
                // left half when it has flag 4, # on the right half over a ship, else a dot.
                out.append(c == 10 ? "   " : "").append(shot ? (ship ? 'x' : 'o') : c < 10 && cell.hasFlag(4) ? '-' : ship && c >= 10 ? '#' : '.');
            }
            out.append('\n');
        }
        return out.toString();
    }

    /** Drags as a finger does, in moves of a few pixels (a board tool takes the piece under the first move). */
    public void slide(b_2 actor, float x1, float y1, float x2, float y2) {
        float[] a = {x1, y1}, b = {x2, y2};
        actor.localToStage(a);
        actor.localToStage(b);
        float[] s = stage().stageToScreen(a[0], a[1]), t = stage().stageToScreen(b[0], b[1]);
        // One move per 6 screen pixels of the longer distance, plus one; a drag of 60 by 20 pixels
        // gives 11 moves.
        int steps = 1 + (int) (Math.max(Math.abs(t[0] - s[0]), Math.abs(t[1] - s[1])) / 6);
        com.badlogic.gdx.g.d.touchDown((int) s[0], (int) s[1], 0);
        for (int i = 1; i <= steps; i++) {
            run(50);
            com.badlogic.gdx.g.d.touchDragged((int) (s[0] + (t[0] - s[0]) * i / steps), (int) (s[1] + (t[1] - s[1]) * i / steps), 0);
        }
        run(50);
        com.badlogic.gdx.g.d.touchUp((int) t[0], (int) t[1], 0);
        run(200);
    }

    /** Taps the named button in the nearest group around the text that holds one (a list row), then settles. */
    public void tapInRow(String text, String button) {
        for (b_2 row = find(text); row != null; row = row.getParent()) {
            // Climbs parents from the actor find returns; the first of class e whose
            // findActor(button) gives an actor supplies the button, tapped at m()/2, n()/2.
            b_2 b = row instanceof e ? ((e) row).findActor(button) : null;
            if (b != null) {
                tapAt(b, b.m() / 2, b.n() / 2);
                // tapAt runs only 300 ms of frames, so a full settle() follows.
                settle();
                return;
            }
        }
        throw new AssertionError("no " + button + " by " + text + " on\n" + describe());
    }

    /** The field setup's editor on the screen, or null. */
    public ShipPlacementScreen editor() {
        return stage() == null ? null : editor(stage().h());
    }

    private static ShipPlacementScreen editor(b_2 actor) {
        // Depth-first over C() of class e actors, with no visibility check.
        if (actor instanceof ShipPlacementScreen) return (ShipPlacementScreen) actor;
        if (!(actor instanceof e)) return null;
        for (b_2 child : ((e) actor).C()) {
            ShipPlacementScreen found = editor(child);
            if (found != null) return found;
        }
        return null;
    }

    /** Drags the panel's weapon onto the cell: of the own field in the setup, of the enemy grid in battle. */
    public void dragWeapon(String slot, int col, int row) {
        // On screen 74 the board is the active BattleScreen's getScreen(), elsewhere the setup
        // editor; the layout comes from the board's viewport.
        b_2 board = screenId() == 74 ? ((northern.captain.seabattle.armory.BattleScreen) northern.captain.seabattle.engine.ScreenManager.instance.getActive()).getScreen() : editor();
        northern.captain.seabattle.game.FieldLayout grid = board instanceof GameScreen ? ((GameScreen) board).getViewport() : ((ShipPlacementScreen) board).getViewport();
        float[] to = {grid.columnToScreen(col) + grid.cellWidth / 2, grid.rowToScreen(row) + grid.cellHeight / 2};
        // the editor's field sits a row and its top margin above its grid's cells (as the setup draws it)
        if (board instanceof ShipPlacementScreen) to[1] += grid.cellHeight + ((ShipPlacementScreen) board).layout.topDeltaY;
        // The target is in the board parent's coordinates, taken to stage and then into the
        // weapon's own, since drag takes both ends in one actor's coordinates.
        board.getParent().localToStage(to);
        b_2 weapon = find(slot);
        weapon.stageToLocal(to);
        // The drag starts at the weapon's middle.
        drag(weapon, weapon.m() / 2, weapon.n() / 2, to[0], to[1]);
    }

    /** The texts of a table's rows, each row's labels in order. */
    public java.util.List<java.util.List<String>> rows(String table) {
        java.util.List<java.util.List<String>> rows = new java.util.ArrayList<>();
        // Each child of the table actor is one row.
        for (b_2 row : ((e) find(table)).C()) {
            java.util.List<String> texts = new java.util.ArrayList<>();
            texts(row, texts);
            rows.add(texts);
        }
        return rows;
    }

    private static void texts(b_2 actor, java.util.List<String> out) {
        // Unlike the other walks this takes hidden actors too, depth-first in child order.
        if (actor instanceof g) out.add(String.valueOf(((g) actor).getText()));
        if (actor instanceof e) {
            for (b_2 child : ((e) actor).C()) texts(child, out);
        }
    }
}
