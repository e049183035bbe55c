/*
 * Fills the inherited ResourceTable arrays as parallel tables of three entries, so index 0, 1 and
 * 2 each pair a name, title key, description, message key, tip key, size (8, 9, 10) and count.
 */
package app.zentalio;

import northern.captain.seabattle.ResourceTable;

public final class DifficultyNames extends ResourceTable {

    public DifficultyNames() {
        this.names = new String[]{"us", "ru", "un"};
        this.titles = new String[]{"v2_win_us", "v2_win_ru", "v2_win_us"};
        this.descriptions = new String[]{"US Navy", "Russian VMF", "UN Forces"};
        this.messages = new String[]{"v2_droid_easy", "v2_droid_normal", "v2_droid_hard"};
        this.tips = new String[]{"v2_droid_easy_mini", "v2_droid_normal_mini", "v2_droid_hard_mini"};
        this.sizes = new int[]{8, 9, 10};
        this.counts = new int[]{0, 1, 6};
    }
}
