package app.results;

/**
 * Navigates on after the post game response
 */
final class PostGameRunnable implements Runnable {

    final PostGameDialog dialog;

    PostGameRunnable(PostGameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.navigator.navigateTo(15);
        dialog.navigator.pushHistory(73);
    }
}
