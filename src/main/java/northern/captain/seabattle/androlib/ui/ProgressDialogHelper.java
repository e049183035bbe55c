/*
 * Drives a single Android progress dialog that shows status texts, either one at a time or as a
 * running list of recent lines. showScreen resolves the text through FontSettings, creates the
 * dialog on first use and updates its message afterwards; resume dismisses it and clears the line
 * history. pause switches on list mode for all later texts, which append relies on, and
 * applyEffect turns a player notice into a text. After setCancelled(true) the dialog is closed and
 * further texts are ignored until it is set back to false.
 */
package northern.captain.seabattle.androlib.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import northern.captain.core.MessageDispatcher;
import northern.captain.core.ScreenController;
import northern.captain.seabattle.actions.ButtonListener;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;
import northern.captain.seabattle.ui.style.FontSettings;

public final class ProgressDialogHelper implements ScreenController {

    private ProgressDialog progressDialog = null;

    /**
     * While true, showScreen does nothing and isActive reports false.
     */
    private boolean cancelled = false;

    private boolean showHistory = false;

    /**
     * Recent lines for list mode; messageCount is how many slots are filled.
     */
    private String[] messages = new String[5];

    private int messageCount = 0;

    private boolean cancelable = true;

    private DialogInterface.OnCancelListener cancelListener;

    private Context context;

    public ProgressDialogHelper(Context context, DialogInterface.OnCancelListener cl) {
        this(context, cl, (byte) 0);
    }

    private ProgressDialogHelper(Context context, DialogInterface.OnCancelListener cl, byte b) {
        cancelListener = cl;
        this.context = context;
    }

    public final void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
        if (this.cancelled) {
            resume();
        }
    }

    @Override
    public final boolean isActive() {
        return !cancelled && progressDialog != null && progressDialog.isShowing();
    }

    @Override
    public final void pause() {
        showHistory = true;
    }

    @Override
    public final void showDialog(String yesLabel, ButtonListener yesAction, String noLabel, ButtonListener noAction) {
    }

    @Override
    public final void showScreen(String message) {
        // Callers hand in a text or the key of one.
        String current = FontSettings.instance.getString(message);
        if (!cancelled) {
            // A key or text that resolves to null closes the dialog instead of showing an empty
            // one.
            if (current == null) {
                resume();
            } else {
                try {
                    if (showHistory) {
                        // keeps the latest messages and shows them one per line
                        if (messageCount + 1 >= 5) {
                            for (int i = 1; i < 5; i++) {
                                messages[i - 1] = messages[i];
                            }
                            messageCount--;
                        }
                        messages[messageCount++] = current;
                        StringBuilder builder = new StringBuilder();

                        for (int i = 0; i < messageCount; i++) {
                            builder.append(messages[i]);
                            if (i + 1 < messageCount) {
                                builder.append("\n");
                            }
                        }
                        current = builder.toString();
                    }

                    if (progressDialog != null) {
                        progressDialog.setMessage(current);
                    } else {
                        // A newly created dialog is already showing, so the isShowing check below
                        // only matters for a reused dialog that is no longer on screen.
                        showDialog(current);
                    }

                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ex.getMessage();
                }
            }
        }
    }

    @Override
    public final void applyEffect(PlayerRecord playerRecord, Notice notice) {
        String message = MessageDispatcher.getMessage(playerRecord, notice);
        if (message != null) {
            showScreen(message);
        }
    }

    @Override
    public final void resume() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
            // Clearing the count makes the next list start fresh; list mode itself stays on.
            messageCount = 0;
        }
    }

    public final void show(String message) {
        showScreen(message);
    }

    public final void hide() {
        resume();
    }

    /** Adds a line under the ones shown. */
    public final void append(String message) {
        pause();
        showScreen(message);
    }

    private void showDialog(String message) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(context, "", message);
            // The cancel listener is attached only when the dialog is cancelable; touches outside
            // never cancel it.
            if (cancelable) {
                progressDialog.setCancelable(true);
                if (cancelListener != null) {
                    progressDialog.setOnCancelListener(cancelListener);
                }
            }
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public final void dispose() {
        showDialog("");
        progressDialog.show();
    }
}
