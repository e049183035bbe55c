/*
 * Runnable that sets the x field of the owning ChatWindow title label's w() result back to zero;
 * ChatWindow passes one to setOnFinished when it finishes hiding.
 */
package northern.captain.seabattle.chat;

final class ChatAlphaResetTask implements Runnable {
    final ChatWindow owner;

    ChatAlphaResetTask(final ChatWindow owner) {
        this.owner = owner;
    }


    @Override
    public final void run() {
        this.owner.titleLabel.w().x = 0f;
    }
}
