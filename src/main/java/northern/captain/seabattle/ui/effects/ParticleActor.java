/*
 * Passes a name and the particles object straight to Effect's constructor, and free() does nothing
 * but call the inherited dispose().
 */
package northern.captain.seabattle.ui.effects;

/** The effect actor DataFile.createEffect/createSparks give: an Effect that can be freed. */
public class ParticleActor extends Effect {

    public ParticleActor(String name, com.badlogic.gdx.graphics.g2d.k particles) {
        super(name, particles);
    }

    public final void free() {
        dispose();
    }
}
