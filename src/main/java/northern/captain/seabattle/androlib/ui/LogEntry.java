/*
 * Formats game data as one pipe-separated line: play time, level, nickname, region, save key and
 * last save time.
 */
package northern.captain.seabattle.androlib.ui;

import android.text.TextUtils;

import northern.captain.seabattle.data.GameData;

public final class LogEntry extends GameData {
    @Override
    public final String toString() {
        return TextUtils.join("|", new Object[] {playTime, level, nickname, region, saveKey, lastSavedTime});
    }
}
