/*
 * A cancelable dialog that shows a localized HTML page from the app's assets in a web view. start
 * and stop choose the page, help or changes, and post a runnable to Globals.handler that shows the
 * dialog, so the showing happens on the handler's thread. onCreate builds the content and loads
 * whichever page helpPage names at that moment, in the user's language.
 */
package northern.captain.seabattle.androlib.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.androlib.LayoutIds;
import northern.captain.seabattle.androlib.StringIds;
import northern.captain.seabattle.androlib.ViewIds;
import northern.captain.seabattle.screen.Lifecycle;

public final class HelpDialog extends Dialog implements Lifecycle {

    DialogInterface.OnCancelListener cancelListener = new HelpCancelListener(this);

    private String helpPage = "help";

    private int helpTitleRes = StringIds.helpTitle;

    public HelpDialog() {
        super(Globals.activity);
        setCancelable(true);
        // Touches outside the dialog leave it open; only back or the close button dismiss it.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(cancelListener);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.helpDialog);

        WebView webView = (WebView) findViewById(ViewIds.helpWebView);
        webView.setBackgroundColor(0);

        String language = GameBase.getInstance().getLocalization().getLanguageCode();
        webView.loadUrl("file:///android_asset/help/" + helpPage + "-" + language + ".html");

        ((Button)findViewById(ViewIds.helpCloseButton)).setOnClickListener(new HelpClickListener(this));
    }

    @Override
    public final void start() {
        helpPage = "help";
        helpTitleRes = StringIds.helpTitle;
        Globals.handler.post(new ShowHelpRunnable(this));
    }

    @Override
    public final void stop() {
        helpPage = "changes";
        helpTitleRes = StringIds.changesTitle;
        Globals.handler.post(new ShowChangesRunnable(this));
    }
}
