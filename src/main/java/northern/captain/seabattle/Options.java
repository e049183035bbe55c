/*
 * Contract for the game settings. The toggles flip a setting, the is-methods read one, and load
 * and save move the settings to and from Preferences. The default methods are second names that
 * forward to isVibrationOn, toggleVibration, isServer2On and toggleServer2, so an implementation
 * writes only the main ones.
 */
package northern.captain.seabattle;

import northern.captain.core.Preferences;

/**
 * The game settings the settings screen works on (also known to it as GameOptions).
 */
public interface Options {
    void sendFeedback();

    String getLanguageCode();

    void logNoLanguageOption();

    void toggleChat();

    void toggleEffects();

    void toggleSilence();

    void toggleSound();

    void logNoShootConfirmOption();

    void toggleVibration();

    void logNoStatBarOption();

    void toggleServer2();

    boolean isServer2On();

    void load(Preferences preferences);

    boolean isSoundOn();

    boolean isVibrationOn();

    boolean isOfferEnabled();

    boolean isExtraEnabled();

    boolean isChatOn();

    boolean isEffectsOn();

    boolean isSilentOn();

    void save(Preferences p);

    boolean isShipsOn();

    void toggleShips();

    boolean isShootOn();

    void toggleShoot();

    boolean isStatusBarOn();

    void toggleStatusBar();

    void chooseLanguage();

    default boolean isVibroOn() {
        return isVibrationOn();
    }

    default void toggleVibro() {
        toggleVibration();
    }

    default boolean isServerOn() {
        return isServer2On();
    }

    default void toggleServer() {
        toggleServer2();
    }
}
