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
    public final ActivityController<ZentalioNC> controller;

    public Driver() {
        com.badlogic.gdx.g.b.setSize(480, 800);
        controller = Robolectric.buildActivity(ZentalioNC.class).setup();
        settle();
    }

    /** Runs frames (and lets the app's threads work) for the given time of the app's clock. */
    public void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs frames at the pace of the real clock (the computer player thinks in real time) until done, at most millis. */
    public boolean until(java.util.function.BooleanSupplier done, long millis) {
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
        if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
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
        return stage == null ? null : find(stage.h(), name);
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
        b_2 actor = find(name);
        if (actor == null) throw new AssertionError("no visible actor '" + name + "' on\n" + describe());
        float[] p = {actor.m() / 2, actor.n() / 2};
        actor.localToStage(p);
        float[] s = stage().stageToScreen(p[0], p[1]);
        com.badlogic.gdx.g.d.touchDown((int) s[0], (int) s[1], 0);
        run(100);
        com.badlogic.gdx.g.d.touchUp((int) s[0], (int) s[1], 0);
        settle();
    }

    /** Touches a point given in an actor's own coordinates, then lets the app settle. */
    public void tapAt(b_2 actor, float x, float y) {
        float[] p = {x, y};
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
        tapAt(board.getParent(), grid.columnToScreen(col) + grid.cellWidth / 2f, grid.rowToScreen(row) + grid.cellHeight / 2f);
    }

    public void back() {
        com.badlogic.gdx.g.d.keyDown(4);
        com.badlogic.gdx.g.d.keyUp(4);
        settle();
    }

    /** The screen's id and name, then its visible named actors and texts, indented by depth. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        if (finished()) return out.append("app finished\n").toString();
        out.append("screen ").append(screenId()).append(' ').append(game().getResources().getCurrentName()).append('\n');
        Stage stage = stage();
        if (stage != null) describe(stage.h(), 1, out);
        return out.toString();
    }

    private static void describe(b_2 actor, int depth, StringBuilder out) {
        if (!actor.isVisible()) return;
        String text = actor instanceof g ? String.valueOf(((g) actor).getText()) : null;
        if (actor.getName() != null || (text != null && !text.isEmpty())) {
            out.append("  ".repeat(depth)).append(actor.getClass().getSimpleName());
            if (actor.getName() != null) out.append(" '").append(actor.getName()).append('\'');
            if (text != null) out.append(" \"").append(text).append('"');
            out.append('\n');
        }
        if (actor instanceof e) {
            for (b_2 child : ((e) actor).C()) describe(child, depth + 1, out);
        }
    }
}
