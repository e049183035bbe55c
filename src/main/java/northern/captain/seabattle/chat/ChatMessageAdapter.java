/*
 * List adapter behind the chat window's scroll list. It builds one row per entry of the list that
 * ActionDispatcher returns from getActions. Each row shows the entry's sound name and key. Rows
 * whose sound name differs from the first entry's get an extra background.
 */
package northern.captain.seabattle.chat;

import java.util.List;

import northern.captain.seabattle.ActionDispatcher;
import northern.captain.seabattle.PendingAction;
import northern.captain.seabattle.actions.ListAdapter;

final class ChatMessageAdapter
        implements ListAdapter {
        final ChatWindow owner;
        final WidgetResources context;
        /**
         * The list is fetched once in the constructor; getCount and createRow read only this
         * reference and never call getActions again.
         */
        List messages;

        ChatMessageAdapter(final ChatWindow owner, final WidgetResources context) {
            this.owner = owner;
            this.context = context;
            this.messages = ActionDispatcher.getInstance().getActions();
        }


        @Override
        public final int getCount() {
            // The row count follows this list's size at call time.
            return this.messages.size();
        }

        @Override
        public final void dispose() {
            // Нет необходимости.
        }

        @Override
        public final com.badlogic.gdx.f.a.b.v createRow(final int index) {
            com.badlogic.gdx.f.a.b.v g = null;
            // An out-of-range index, negative or at least the size, returns null and builds no
            // row.
            if ((index < 0) || (index >= this.messages.size())) {
                return g;
            }
            // The first entry is the reference for the background rule below; it exists here
            // because a valid index implies a non-empty list.
            final PendingAction action0 = (PendingAction) this.messages.get(0);
            final PendingAction action = (PendingAction) this.messages.get(index);
            g = new com.badlogic.gdx.f.a.b.v();

            g.S().T();
            final com.badlogic.gdx.f.a.b.g label = this.context.uiSkin.getTextLabel("chat_win_lbl");
            label.E();
            // Label text is the sound name, a colon and space, then the key; for example, name
            // "P1" and key "hi" give "P1: hi".
            label.a((CharSequence) (action.sound.name + ": " + action.key));
            g.e(label).l().c().g().h();
            // Rows whose sound name matches entry 0 keep the plain look. For example, with entry 0
            // named "A", a row named "B" gets the chat_tablebg background and a row named "A" does
            // not.
            if (!action0.sound.name.equals(action.sound.name)) {
                g.a(this.context.uiSkin.getBackground("chat_tablebg", this.context.atlas));
            }
            return g;
        }

        @Override
        public final void rowSelected(final int index) {

        }
        @Override
        public final void rowDeselected(final int index) {

        }
    }
