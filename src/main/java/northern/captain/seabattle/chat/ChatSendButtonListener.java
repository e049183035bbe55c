/*
 * Send handler for the chat window. It trims the input text. Empty text shows the chatEmptyText
 * message through MessageDispatcher. Otherwise the text goes to the opponent, is appended to the
 * ActionDispatcher list under the local player's source, and the input is cleared. Either way the
 * window then runs finishHide.
 */
package northern.captain.seabattle.chat;

import northern.captain.core.MessageDispatcher;
import northern.captain.seabattle.ActionDispatcher;
import northern.captain.seabattle.actions.ButtonListener;
import northern.captain.seabattle.game.GameSession;

final class ChatSendButtonListener
        extends ButtonListener {
        final ChatWindow owner;

        ChatSendButtonListener(final ChatWindow owner) {
            this.owner = owner;
        }


        @Override
        public final boolean isConsumingTouch() {
            return true;
        }

        @Override
        public final void a(final com.badlogic.gdx.f.a.f event, final float x, final float y) {
            // Trimming makes whitespace-only input count as empty, so "   " takes the message
            // branch.
            final String text = this.owner.input.getText().trim();
            if ((text == null) || (text.length() == 0)) {
                MessageDispatcher.show(
                        1,
                        "chatEmptyText",
                        true);
            } else {
                // The session comes from the screen state's shipRoster; it supplies both the
                // opponent for sending and the local player for the history entry.
                final GameSession session = this.owner.screen.getState().shipRoster;
                session.getOpponent().sendChat(text);
                // Appends to the same ActionDispatcher list that ChatMessageAdapter reads its rows
                // from.
                ActionDispatcher.getInstance().addAction(
                        session.getMyPlayer().getSource(),
                        text);
                // Cleared only on the send path; on the empty path, whitespace typed by the user
                // is left in the field.
                this.owner.input.setText("");
            }
            // Runs on both paths, so the window also closes after the empty-text message.
            this.owner.finishHide();
        }
}
