/*
 * Runnable that asks the owning FavoriteScreen's callback stage to refreshSelection, and does
 * nothing while that callback is null.
 */
package northern.captain.seabattle.chat;

final class ChatRefreshTask
        implements Runnable {

    final FavoriteScreen owner;

    ChatRefreshTask(final FavoriteScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.callback != null) {
            this.owner.callback.getStage().refreshSelection();
        }
    }
}
