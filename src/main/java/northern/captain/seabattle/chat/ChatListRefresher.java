/*
 * Runnable that calls refreshList on its ChatWindow; ChatWindow.attach hands one to
 * ActionDispatcher as its listener.
 */
package northern.captain.seabattle.chat;

final class ChatListRefresher implements Runnable {
    final ChatWindow owner;

    ChatListRefresher(final ChatWindow owner) {
        this.owner = owner;
    }


    @Override
    public final void run() {
        this.owner.refreshList();
    }
}
