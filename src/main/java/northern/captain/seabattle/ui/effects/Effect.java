/*
 * Keeps the bookkeeping of one effect actor. The source file comes from the particles object, and
 * paths collect in a list that setPath replaces and add extends. start, stop and dispose move the
 * running flag; start also makes the actor visible, while stop leaves visibility alone. dispose
 * clears the paths and calls a(), so a disposed effect keeps its name and particles but has no
 * paths.
 */
package northern.captain.seabattle.ui.effects;

import java.util.ArrayList;
import java.util.List;

import northern.captain.seabattle.effects.Polyline;

/**
 * An actor that plays a particle effect loaded from an effect file: at a point (explosions,
 * sparks) or along paths (outlines, trails). The stand-in library simulates no particles, so it
 * keeps the effect's state only: source, position, paths, running or not.
 */
public class Effect extends com.badlogic.gdx.f.a.b_2 {
    protected final String effectName;
    protected final com.badlogic.gdx.graphics.g2d.k particles;
    private final List<Polyline> paths = new ArrayList<>();
    private boolean running;

    public Effect(String name, com.badlogic.gdx.graphics.g2d.k particles) {
        this.effectName = name;
        this.particles = particles;
        a(name);
    }

    /** The effect file the particles came from; DataFile.loadParticles reads a fresh copy of it. */
    public final com.badlogic.gdx.c.a_2 getSource() {
        // Null when the effect was built without particles.
        return particles == null ? null : particles.file;
    }

    public final void setPosition(int x, int y) {
        a((float) x, (float) y);
    }

    /** The effect runs along this path only. */
    public final void setPath(Polyline path) {
        paths.clear();
        paths.add(path);
    }

    /** One more path for the effect to run along. */
    public final void add(Polyline path) {
        paths.add(path);
    }

    public final List<Polyline> getPaths() {
        // The live list is returned, so a caller's changes alter the effect's paths.
        return paths;
    }

    public final void start() {
        running = true;
        setVisible(true);
    }

    public final void stop() {
        running = false;
    }

    public final boolean isRunning() {
        return running;
    }

    /** Stops the effect, forgets its paths and takes it off the stage. */
    public void dispose() {
        stop();
        paths.clear();
        a();
    }
}
