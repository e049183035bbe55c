package app.results;

/**
 * Updates the friend icon once the dialog closes
 */
final class FriendsOpenTask implements Runnable {

    final FriendsScreen screen;

    FriendsOpenTask(FriendsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setFriendIcon(screen.game.shotsHit);
    }
}
