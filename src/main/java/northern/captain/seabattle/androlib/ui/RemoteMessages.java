/*
 * Turns game notices into user-visible texts. create installs an instance as
 * MessageDispatcher.instance, and initMessages fills the inherited messages map from notice code
 * to text. handleEvent looks up a notice, drops a repeat of the same code within 12 seconds, shows
 * important notices in a modal info dialog and others as a toast, and runs the notice's action.
 * Toasts are not built directly: showText posts a handler message carrying style, vibrate flag and
 * text, and onMessage builds and shows the styled toast from the chosen layout.
 */
package northern.captain.seabattle.androlib.ui;

import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import northern.captain.core.InfoDialog;
import northern.captain.core.MessageDispatcher;
import northern.captain.seabattle.ActionDispatcher;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.androlib.LayoutIds;
import northern.captain.seabattle.androlib.ViewIds;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;

/**
 * Maps message ids to localized texts and shows them as toasts or dialogs.
 */
public final class RemoteMessages extends MessageDispatcher {

    /**
     * Code and time of the last notice actually shown, used to drop quick repeats; 0 matches no
     * mapped code, so the first notice is never dropped.
     */
    private int lastMessageId = 0;

    private long lastMessageTime = 0;

    RemoteMessages() {
    }

    public static void create() {
        RemoteMessages remoteMessages = new RemoteMessages();
        MessageDispatcher.instance = remoteMessages;
    }

    /**
     * The map holds only the codes listed here; any other code makes the lookups below return null
     * or skip the notice.
     */
    @Override
    public final void initMessages() {
        // Maps notice codes to their texts; resolveText and handleEvent pass them through
        // FontSettings again, which gives a text that names no key back as it is.
        messages.put(1, FontSettings.instance.getString("remWelcome"));
        messages.put(2, FontSettings.instance.getString("remHurryUp"));
        messages.put(3, FontSettings.instance.getString("remUserReady"));
        messages.put(4, FontSettings.instance.getString("remLastConnected"));
        messages.put(5, FontSettings.instance.getString("remUserLeftBattle"));
        messages.put(6, FontSettings.instance.getString("remAnyMessage"));
        messages.put(7, FontSettings.instance.getString("remUserSetup"));
        messages.put(8, FontSettings.instance.getString("chatMsg"));
        messages.put(11, FontSettings.instance.getString("maintenanceMode"));
        messages.put(9, FontSettings.instance.getString("userBannedMsg"));
        messages.put(10, FontSettings.instance.getString("userCheatedMsg"));
        messages.put(12, FontSettings.instance.getString("userSuspectedMsg"));
        messages.put(12, FontSettings.instance.getString("newVersionUpdateMsg"));
        messages.put(13, FontSettings.instance.getString("oldVersionDetectedMsg"));
        messages.put(14, FontSettings.instance.getString("oldForbiddenVersionMsg"));
        messages.put(15, FontSettings.instance.getString("punishmentMsg"));
        messages.put(16, FontSettings.instance.getString("gamePausedbyRivalMsg"));
        messages.put(17, FontSettings.instance.getString("gameResumedMsg"));
        messages.put(18, FontSettings.instance.getString("corruptedMsg"));
        messages.put(19, FontSettings.instance.getString("initErrMsg"));
        messages.put(20, FontSettings.instance.getString("initFirst"));
        messages.put(21, FontSettings.instance.getString("buyYourCopy"));
        messages.put(25, FontSettings.instance.getString("webRivalSeenMsg"));
        messages.put(24, FontSettings.instance.getString("webRivalBlacklistedMsg"));
        messages.put(22, FontSettings.instance.getString("webRivalNoMoreFreeConMsg"));
        messages.put(27, FontSettings.instance.getString("webRivalPlaying"));
        messages.put(29, FontSettings.instance.getString("webRivalRequestRejected"));
        messages.put(31, FontSettings.instance.getString("webRivalRequestAccepted"));
        messages.put(28, FontSettings.instance.getString("webRivalRequest"));
        messages.put(26, FontSettings.instance.getString("webRivalSettingShips"));
        messages.put(30, FontSettings.instance.getString("webRivalFinishedPlaying"));
        messages.put(32, FontSettings.instance.getString("passThePhone"));
        messages.put(33, FontSettings.instance.getString("startTheGameUp"));
        messages.put(34, FontSettings.instance.getString("startTheGameDown"));
        messages.put(35, FontSettings.instance.getString("errorGetSKUs"));
        messages.put(36, FontSettings.instance.getString("errorInAppBuy"));
        messages.put(37, FontSettings.instance.getString("googleNoConnect"));
        messages.put(39, FontSettings.instance.getString("googleError"));
        messages.put(38, FontSettings.instance.getString("googleNoStart"));
        messages.put(40, FontSettings.instance.getString("errInitRemoteGame"));
        messages.put(41, FontSettings.instance.getString("errCommunication"));
        messages.put(48, FontSettings.instance.getString("remUserCancel"));
        messages.put(50, FontSettings.instance.getString("shareBody"));
    }

    @Override
    public final String resolveText(PlayerRecord playerRecord, Notice notice) {
        // Returns null for a code with no text; otherwise the notice formats the text for the
        // player, the same as lookupText.
        String keyTarget = (String) messages.get(notice.code);

        if (keyTarget == null) {
            return null;
        } else {
            return notice.format(playerRecord, FontSettings.instance.getString(keyTarget));
        }
    }

    @Override
    protected final void handleEvent(final int target, final PlayerRecord playerRecord, final Notice notice) {
        // Disabled dispatch or a null notice ends here with no text and no action; a code without
        // text also skips the action.
        if (enabled && notice != null) {
            String keyTarget = (String) messages.get(notice.code);
            if (keyTarget != null) {
                // the same message repeated within 12 seconds is not shown again
                boolean shouldIgnore = (notice.code == lastMessageId) &&
                        (System.currentTimeMillis() - lastMessageTime < 12000L);
                if (!shouldIgnore) {
                    lastMessageId = notice.code;
                    lastMessageTime = System.currentTimeMillis();
                    String info = notice.format(playerRecord, FontSettings.instance.getString(keyTarget));
                    // Important notices return here without running the action; OkButtonAction
                    // runs it once the user presses OK. A target of 1 gets the warning title, any
                    // other the info title.
                    if (notice.important) {
                        InfoDialog dialog = new InfoDialog();
                        dialog.setOkAction("okLbl", new OkButtonAction(this, dialog, playerRecord, notice));
                        dialog.setInfo(info);
                        dialog.setTitle(FontSettings.instance.getString(target == 1 ? "warnLbl" : "infoLbl"));
                        dialog.show();
                        return;
                    } else {
                        // Other notices go out as a toast with the vibrate flag set.
                        showText(target, info, true);
                    }
                }
                // Also reached for dropped repeats, so the action still runs even when the text is
                // suppressed.
                ActionDispatcher.getInstance().execute(playerRecord, notice);
            }
        }
    }

    @Override
    protected final String lookupText(PlayerRecord playerRecord, Notice notice) {
        String keyTarget = (String) messages.get(notice.code);

        if (keyTarget == null) {
            return null;
        } else {
            return notice.format(playerRecord, FontSettings.instance.getString(keyTarget));
        }
    }

    @Override
    protected final void displayMessage(int target, String source, boolean flag) {
        // Target 3 is shown even while disabled and is sent on as target 1; a null source shows
        // nothing.
        if ((enabled || (target == 3)) && source != null) {
            showText(target == 3 ? 1 : target, FontSettings.instance.getString(source), flag);
        }
    }

    @Override
    public final void showText(int i, String text, boolean shouldVibrate) {
        int shouldVibrateInt = shouldVibrate ? 1 : 0;
        // The handler gets what 98768, the target in arg1, the vibrate flag as 1 or 0 in arg2 and
        // the text as obj; the toast is shown later, when the handler processes it.
        Message msg = Globals.handler.obtainMessage(98768, i, shouldVibrateInt, text);
        Globals.handler.sendMessage(msg);
    }

    @Override
    public final void onMessage(int messageId, String text, int length) {
        LayoutInflater inflater = (LayoutInflater) Globals.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutId;
        int containerId;
        int textViewId;
        switch (messageId) {
            case 1: {
                // Style 1 uses the warning layout and also raises listener event 6 with true
                // before the toast is built; style 2 uses the message layout and any other value
                // the info layout.
                GameBase.getInstance().getListener().onEvent(6, true);
                layoutId = LayoutIds.toastWarning;
                containerId = ViewIds.toastWarningRoot;
                textViewId = ViewIds.toastWarningText;
                break;
            }
            case 2: {
                layoutId = LayoutIds.toastMessage;
                containerId = ViewIds.toastMessageRoot;
                textViewId = ViewIds.toastMessageText;
                break;
            }
            default: {
                layoutId = LayoutIds.toastInfo;
                containerId = ViewIds.toastInfoRoot;
                textViewId = ViewIds.toastInfoText;
            }
        }
        View layout = inflater.inflate(layoutId, (ViewGroup) Globals.activity.findViewById(containerId));
        TextView textView = (TextView) layout.findViewById(textViewId);
        textView.setText(text);
        Toast toast = new Toast(Globals.activity.getApplicationContext());
        toast.setView(layout);
        // length goes straight to the toast duration; the toast sits centered at the top, 50
        // pixels down.
        toast.setDuration(length);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 50);
        toast.show();
    }

}
