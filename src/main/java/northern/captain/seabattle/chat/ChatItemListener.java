/*
 * Drop target that takes any dragged ShipActor and makes the owning FavoriteScreen select the
 * favorite at that actor's index.
 */
package northern.captain.seabattle.chat;

import com.badlogic.gdx.f.a.b_2;
import northern.captain.seabattle.actions.DragTarget;
import northern.captain.seabattle.actions.DragPayload;
import northern.captain.seabattle.fieldview.ShipActor;

final class ChatItemListener
        extends DragTarget {

    final FavoriteScreen owner;

    ChatItemListener(final FavoriteScreen owner,
                     final b_2 actor) {
        super(actor);
        this.owner = owner;
    }

    @Override
    public final boolean accept(final DragPayload selection) {
        // The class check is exact, so a subclass of ShipActor is rejected even though it could be
        // cast.
        return selection.getObject().getClass() == ShipActor.class;
    }

    @Override
    public final void drop(final DragPayload selection) {
        final ShipActor shipActor = (ShipActor) selection.getObject();
        // The dragged actor's own index is the favorite slot chosen, so no lookup of the target is
        // needed.
        this.owner.selectFavorite(shipActor.getIndex());
    }
}
