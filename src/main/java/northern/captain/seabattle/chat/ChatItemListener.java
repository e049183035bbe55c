package northern.captain.seabattle.chat;

import com.badlogic.gdx.f.a.b_2;
import northern.captain.seabattle.engine.actions.ItemListener;
import northern.captain.seabattle.engine.actions.ItemSelection;
import northern.captain.seabattle.fieldview.ShipActor;

/**
 * Drop listener that selects the favorite whose index the dropped ShipActor carries.
 */
final class ChatItemListener
        extends ItemListener {

    final FavoriteScreen owner;

    ChatItemListener(final FavoriteScreen owner,
                     final b_2 actor) {
        super(actor);
        this.owner = owner;
    }

    @Override
    public final boolean accepts(final ItemSelection selection) {
        // Only the exact ShipActor class is accepted, and index zero is allowed here. The cast in
        // handle relies on this check.
        return selection.getTarget().getClass() == ShipActor.class;
    }

    @Override
    public final void handle(final ItemSelection selection) {
        final ShipActor shipActor = (ShipActor) selection.getTarget();
        this.owner.selectFavorite(shipActor.getIndex());
    }
}
