/*
 * Chat panel widget. When enabled, attach builds the whole UI: the window table, a button with the
 * title label and shadow, an open button added to an ActionSequence, a scroll list fed by
 * ChatMessageAdapter, and an input with a send button. attach also registers a ChatListRefresher
 * with ActionDispatcher. hide works out the slide positions from the root height. show and
 * finishHide flip the open flag, set the title label's w().x and play sounds. Most methods read
 * fields that attach sets only when enabled, so attach must run first.
 */
package northern.captain.seabattle.chat;

import northern.captain.core.ActionSequence;
import northern.captain.seabattle.ActionDispatcher;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.actions.BlinkAction;
import northern.captain.seabattle.actions.DelayAction;
import northern.captain.seabattle.ui.actions.ScrollList;
import northern.captain.seabattle.actions.PulseAction2;
import northern.captain.seabattle.actions.SlideAction;
import northern.captain.seabattle.engine.actions.TextInput;
import northern.captain.seabattle.ui.style.FontSettings;

public class ChatWindow
        extends BaseWidget {

    /**
     * Set only in attach when enabled; ChatSendButtonListener reads and clears it.
     */
    protected TextInput input;
    /**
     * show calls finishHide on it without a null check, so setCallback must come before show on an
     * enabled window.
     */
    RivalScreen callback;
    /**
     * One instance is reused by every finishHide.
     */
    private Runnable hideTask = new ChatAlphaResetTask(this);

    /**
     * Its w().x is set to 0 at attach, on blur and by hideTask, and to 1 on show and on focus.
     */
    protected com.badlogic.gdx.f.a.b.f titleLabel;
    /**
     * True from show until finishHide; it gates finishHide, onFocus and onBlur.
     */
    protected boolean open = false;

    public final void setCallback(final RivalScreen callback) {
        this.callback = callback;
    }


    /**
     * Holds button.n() after attach; hide replaces it with the root height minus that value.
     */
    protected float buttonY;
    /**
     * Starts as chatWin.l() from attach; hide replaces it with the root height minus content.n().
     */
    protected float winY;
    protected float buttonHeight;

    protected ScrollList messageList;

    protected ActionSequence layout;

    public ChatWindow(final String name) {
        super(name);
    }

    @Override
    public final void attach(final GameBase screen, final WidgetResources context) {
        // Stored even when the widget is disabled, so screen is always available to later calls.
        this.screen = screen;
        // When disabled, nothing is built, and input, titleLabel, messageList and layout stay
        // null.
        if (this.enabled) {
            super.attach(screen, context);

            // The sequence is configured before the open button is added to it further down.
            this.layout = new ActionSequence();
            this.layout.setWaveSpacing(0.2f);
            this.layout.setWaveAction(new DelayAction(1.0f));
            this.layout.setEnterAction(new PulseAction2());
            this.layout.setExitAction(new BlinkAction());

            final com.badlogic.gdx.f.a.b.u window = new com.badlogic.gdx.f.a.b.u();
            final com.badlogic.gdx.f.a.b.v chatWin = context.uiSkin.getTable("chat_win", context.atlas);
            chatWin.Y();
            window.e(chatWin);
            this.content.e(window).g().h().a(chatWin.m()).b(chatWin.n());
            this.winY = chatWin.l();
            this.buttonHeight = (int) chatWin.l();

            final com.badlogic.gdx.f.a.b.u button = new com.badlogic.gdx.f.a.b.u();
            final com.badlogic.gdx.f.a.b.v buttonImage = context.uiSkin.getTable("chat_but_win", null);
            final com.badlogic.gdx.f.a.b.f title = context.uiSkin.getLabel("chat_line", context.atlas);
            this.titleLabel = title;
            buttonImage.e(title).g().h().h(title.l()).b(title.n()).l().c();
            // Starts at 0 to match the closed state; show raises it to 1.
            title.w().x = 0f;

            final com.badlogic.gdx.f.a.b.f shadow = context.uiSkin.getLabel("chat_but_shadow", context.atlas);
            buttonImage.e(shadow).g().h().h(shadow.l()).a(shadow.m()).b(shadow.n());
            button.c(buttonImage.m(), buttonImage.n());
            buttonImage.Y();
            button.e(buttonImage);
            this.content.O();
            this.content.e(button).g().l().c().b(button.n());
            final com.badlogic.gdx.f.a.b.v chat = new com.badlogic.gdx.f.a.b.v();
            final com.badlogic.gdx.f.a.b.v chatButton = context.uiSkin.getButton("show_chat_but", context.atlas);
            chat.e(chatButton).a(chatButton.m()).b(chatButton.n()).i(chatButton.k()).h(chatButton.l()).g().h().k();
            chat.Y();
            button.e(chat);
            // Read later by hide to derive the button's slide target.
            this.buttonY = button.n();

            // Registers the open button with ChatOpenListener, whose click leads to
            // onChatButtonClicked.
            this.layout.addItem(1, chatButton, new ChatOpenListener(this));

            final com.badlogic.gdx.f.a.b.v listContainer = new com.badlogic.gdx.f.a.b.v();
            listContainer.Y();
            window.e(listContainer);

            final com.badlogic.gdx.f.a.b.v listBg = context.uiSkin.getTable("chat_scroll_t",
                    FontSettings.instance.getAtlas());
            this.messageList = context.uiSkin.getList("chat_win_list");
            // The adapter takes the ActionDispatcher list here, once, when the window is attached.
            this.messageList.setAdapter(new ChatMessageAdapter(this, context));
            listContainer.e(listBg).k().b().i(this.messageList.k()).h(this.messageList.l())
                    .k(this.messageList.k()).j(listBg.l());
            listBg.e(this.messageList).k().b();
            listContainer.O();

            this.input = context.uiSkin.getInput("chat_win_input",
                    FontSettings.instance.getAtlas());
            final com.badlogic.gdx.f.a.b.v inputWin = new com.badlogic.gdx.f.a.b.v();
            inputWin.e(this.input).l().c().b(this.input.n()).i(this.input.k()).h(this.input.l());

            final com.badlogic.gdx.f.a.b.v buttonOut = context.uiSkin.getButton("chat_win_but", context.atlas);
            buttonOut.a(new ChatSendButtonListener(this));
            inputWin.e(buttonOut).f().h()
                    .a(buttonOut.m()).b(buttonOut.n())
                    .i(buttonOut.k()).h(buttonOut.l())
                    .k(buttonOut.k()).j(buttonOut.l());
            listContainer.e(inputWin).a(2).l().c();

            // When ActionDispatcher runs this listener, refreshList reloads the rows and scrolls
            // to the end, opening the window first if it is not shown.
            ActionDispatcher.getInstance().setListener(new ChatListRefresher(this));

            this.input.setText("");
            this.content.X();
        }
    }


    @Override
    public final void hide() {
        // The base hide runs before the positions below are computed.
        super.hide();

        // Вычисляем позиции окна и кнопки и готовим анимации сдвига.
        this.root.X();
        // For example, with root height 800, content.n() 300 and buttonY 60, winY becomes 500 and
        // buttonY becomes 740. fadeIn then slides to 500 and fadeOut to 740.
        final float wh = this.root.n();
        this.winY = wh - this.content.n();
        this.buttonY = wh - this.buttonY;
        // root.X() runs again after the content's cell is changed, before c applies the new button
        // position.
        this.root.f(this.content).j(this.winY);
        this.root.X();
        this.content.c(this.buttonY);
        this.fadeIn = new SlideAction(this.winY);
        this.fadeOut = new SlideAction(this.buttonY);

        // Wave timing is updated after the slide actions are replaced.
        this.layout.updateWave(0.4f);
    }

    /**
     * Repeats the c(buttonY) call that ends hide, using whatever buttonY currently holds.
     */
    public final void updateButtonPosition() {
        this.content.c(this.buttonY);
    }

    @Override
    public final void show() {
        // A disabled window ignores show entirely.
        if (this.enabled) {
            // The callback is told to finishHide before this window shows.
            this.callback.finishHide();
            super.show();
            this.open = true;
            this.input.setText("");
            AssetPaths.Distances.stopSound();
            // Set after open becomes true, so onBlur cannot reset it while the window stays open.
            this.titleLabel.w().x = 1.0f;
        }

    }

    public final void onFocus() {
        // Focus and blur change the title and play the select sound only while closed; when open,
        // the value 1 set by show holds.
        if (!this.open) {
            this.titleLabel.w().x = 1.0f;
            AssetPaths.Distances.playSelect();
        }
    }

    public final void onBlur() {
        if (!this.open) {
            this.titleLabel.w().x = 0.0f;
            AssetPaths.Distances.playSelect();
        }
    }

    /**
     * Empty hook that ChatOpenListener calls; subclasses supply the behaviour.
     */
    protected void onChatButtonClicked() {
    }

    public final void refreshList() {
        // Does nothing when disabled, since messageList was never created.
        if (!this.enabled) {
            return;
        }
        // An incoming refresh opens a hidden window; show also clears the input and sets open.
        if (!this.shown) {
            this.show();
        }
        this.messageList.reload();
        // Scrolling after the reload brings the newest row into view.
        this.messageList.scrollToEnd();
    }

    @Override
    public final void finishHide() {
        // Does nothing unless open, so later calls are ignored until show runs again.
        if (this.open) {
            this.screen.clearOverlay();
            AssetPaths.Distances.playSound();
            super.finishHide();
            this.open = false;
            // Registered after open is cleared, so the title's w().x returns to 0 when hideTask
            // runs.
            this.setOnFinished(this.hideTask);
        }
    }
}
