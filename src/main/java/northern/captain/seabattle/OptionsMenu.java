/*
 * Keeps the player's on/off options in fields, mirrors each into Preferences under a short key,
 * and resolves the UI language. The constructor registers the object with GameBase through
 * addSettingsListener. load then fills the fields from a Preferences and keeps that Preferences,
 * so each later toggle can write its new value straight away; save writes all seven keys back.
 * Options this build lacks report false and open AeFeatureDialog with a feature name instead.
 */
package northern.captain.seabattle;

import android.content.Intent;

import java.util.Locale;

import app.zentalio.aefeature.AeFeatureDialog;
import northern.captain.core.MessageDispatcher;
import northern.captain.core.Persistable;
import northern.captain.core.Preferences;
import northern.captain.seabattle.androlib.ui.Globals;
import northern.captain.seabattle.ui.AssetPaths;

final public class OptionsMenu implements Persistable
        , Options
{
    private boolean soundOn = true;
    private boolean vibrationOn = true;
    private boolean offerEnabled = false;
    private boolean extraEnabled = false;
    private boolean chatOn = true;
    private boolean effectsOn = true;
    private boolean silentOn = true;
    /**
     * Parallel to languageCodes: entry n of one names entry n of the other.
     */
    private String[] languageNames = {"English", "Spanish (Español)", "French (Française)", "Italian (Italiano)", "Russian (Русский)", "Hungarian (Magyar)", "Polish (Polski)"};
    private String[] languageCodes = {"en", "es", "fr", "it", "ru", "hu", "pl"};
    /**
     * Negative means getLanguageCode follows the device locale.
     */
    private int languageIndex = -1;
    /**
     * Null until load runs, so a toggle called before load fails with a NullPointerException.
     */
    private Preferences preferences;
    private boolean server2On = false;
    private boolean shipsOn = true;

    public OptionsMenu() {
        GameBase.getInstance().addSettingsListener(this);
    }

    @Override
    public final void sendFeedback() {
        // Builds an email intent addressed to the feedback mailbox, with the current player name
        // from GameBase's state in the subject, and opens the system chooser on Globals.activity.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("message/rfc822");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from user: " + GameBase.getInstance().getState().playerName);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Dear Harbor team,\n");
        Globals.activity.startActivity(Intent.createChooser(sendIntent, "Email to Developer"));
    }


    @Override
    public final String getLanguageCode() {
        String lang;
        // With index -1 and a device language of "fr", the loop finds "fr" and returns it; with
        // "de" nothing matches and the result is "en".
        if (languageIndex < 0) {
            lang = Locale.getDefault().getLanguage();
            for (String l : languageCodes) {
                if (l.equals(lang)) {
                    return lang;
                }
            }
            return "en";
        }
        // A non-negative index must be below languageCodes.length, which is seven here.
        return languageCodes[languageIndex];
    }

    @Override
    public final void logNoLanguageOption() {
        AeFeatureDialog.create("noLangOption");
    }

    @Override
    public final void toggleChat() {
        // Each toggle flips its field and writes it at once under the same key that load reads and
        // save writes.
        chatOn = !chatOn;
        preferences.putBoolean("isChat", chatOn);
    }

    @Override
    public final void toggleEffects() {
        effectsOn = !effectsOn;
        preferences.putBoolean("isEffect", effectsOn);
    }

    @Override
    public final void toggleSilence() {
        silentOn = !silentOn;
        // Mirrors the flag into the shared AssetPaths.Distances.silentMode so code reading that
        // global sees the change; load does the same.
        AssetPaths.Distances.silentMode = silentOn;
        preferences.putBoolean("isSil", silentOn);
    }

    @Override
    public final void toggleSound() {
        soundOn = !soundOn;
        preferences.putBoolean("isSound", soundOn);
    }

    @Override
    public final void logNoShootConfirmOption() {
        AeFeatureDialog.create("noShootConfOption");
    }

    @Override
    public final void toggleVibration() {
        vibrationOn = !vibrationOn;
        preferences.putBoolean("isVibration", vibrationOn);
    }

    @Override
    public final void logNoStatBarOption() {
        AeFeatureDialog.create("noStatBarOption");
    }

    @Override
    public final void toggleServer2() {
        server2On = !server2On;
        preferences.putBoolean("isSrv2", server2On);
        MessageDispatcher.showMessage(3, "statusBarWarn", true);
    }

    @Override
    public final boolean isServer2On() {
        return server2On;
    }


    @Override
    public final boolean isShipsOn() {
        return shipsOn;
    }

    @Override
    public final void toggleShips() {
        shipsOn = !shipsOn;
        preferences.putBoolean("isShips", shipsOn);
    }

    /** Shoot confirmation is not in this version: asking for it shows the upgrade dialog. */
    @Override
    public final boolean isShootOn() {
        return false;
    }

    @Override
    public final void toggleShoot() {
        logNoShootConfirmOption();
    }

    /** The status bar option is not in this version either. */
    @Override
    public final boolean isStatusBarOn() {
        return false;
    }

    @Override
    public final void toggleStatusBar() {
        logNoStatBarOption();
    }

    @Override
    public final void chooseLanguage() {
        logNoLanguageOption();
    }

    @Override
    public final void load(Preferences preferences) {
        soundOn = preferences.getBoolean("isSound", true);
        vibrationOn = preferences.getBoolean("isVibration", true);
        chatOn = preferences.getBoolean("isChat", true);
        silentOn = preferences.getBoolean("isSil", true);
        server2On = preferences.getBoolean("isSrv2", false);
        AssetPaths.Distances.silentMode = silentOn;
        effectsOn = preferences.getBoolean("isEffect", true);
        shipsOn = preferences.getBoolean("isShips", true);
        // Kept only after all the reads and used by the toggles from then on; save takes its own
        // Preferences instead.
        this.preferences = preferences;
        // Runs last, so the language is resolved from languageIndex as it stands and handed to
        // AssetPaths.Distances.
        AssetPaths.Distances.setLanguage(getLanguageCode());
    }

    @Override
    public final boolean isSoundOn() {
        return soundOn;
    }

    @Override
    public final boolean isVibrationOn() {
        return vibrationOn;
    }

    @Override
    public final boolean isOfferEnabled() {
        // True only when offerEnabled is set and AssetPaths.Distances reports a connection; the
        // connection check is skipped when the flag is false.
        return offerEnabled && AssetPaths.Distances.isConnected();
    }

    @Override
    public final boolean isExtraEnabled() {
        return extraEnabled;
    }

    @Override
    public final boolean isChatOn() {
        return chatOn;
    }

    @Override
    public final boolean isEffectsOn() {
        return effectsOn;
    }

    @Override
    public final boolean isSilentOn() {
        return silentOn;
    }

    @Override
    public final void save(Preferences p) {
        // Writes the same seven keys load reads, so a save followed by a load restores every flag;
        // languageIndex, offerEnabled and extraEnabled are not stored.
        p.putBoolean("isSound", soundOn);
        p.putBoolean("isVibration", vibrationOn);
        p.putBoolean("isChat", chatOn);
        p.putBoolean("isEffect", effectsOn);
        p.putBoolean("isSil", silentOn);
        p.putBoolean("isSrv2", server2On);
        p.putBoolean("isShips", shipsOn);
    }

}
