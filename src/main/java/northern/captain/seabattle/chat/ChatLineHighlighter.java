package northern.captain.seabattle.chat;

import com.badlogic.gdx.f.a.b_2;
import northern.captain.seabattle.engine.actions.ItemCopier;
import northern.captain.seabattle.engine.actions.ItemListener;
import northern.captain.seabattle.engine.actions.ItemSelection;
import northern.captain.seabattle.fieldview.ShipActor;

/**
 * Drop target that accepts only index-zero ShipActors and tints itself for any other ShipActor.
 */
public final class ChatLineHighlighter
        extends ItemListener {

    final FavoriteScreen owner;

    public ChatLineHighlighter(final FavoriteScreen owner,
                               final b_2 actor) {
        super(actor);
        this.owner = owner;
    }

    @Override
    public final boolean accepts(final ItemSelection selection) {
        boolean ret = false;

        if (selection.getTarget().getClass() == ShipActor.class) {
            final ShipActor shipActor = (ShipActor) selection.getTarget();
            if (shipActor.getIndex() == 0) {
                ret = true;
            } else {
                // Rejected ShipActors tint the actor red. reset restores white.
                this.getActor().b(1f, .6f, .6f, 1);
            }
        }
        return ret;
    }

    @Override
    public final void reset(final ItemCopier copier, final ItemSelection selection) {
        // The default reset runs first, then the tint goes back to opaque white.
        super.reset(copier, selection);
        this.getActor().b(1f, 1f, 1f, 1);
    }

    @Override
    public final void handle(final ItemSelection selection) {
        final ShipActor shipActor1 = (ShipActor) selection.getTarget();
        final ShipActor shipActor2 = ((ShipActor) this.getActor());
        // Both index reads discard their results. The only effect of handle is the redraw.
        shipActor1.getIndex();
        shipActor2.getIndex();
        this.owner.content2.redraw();
    }
}
