/*
 * Pairs a flag image with a description label for one index i. The image is looked up as "flag_"
 * plus i in the dialog's atlas, and the label text is the resource table's description for that
 * same i.
 */
package northern.captain.seabattle.armory;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.g;
import northern.captain.seabattle.ResourceTable;
import northern.captain.seabattle.assets.DataFile;

final class FlagCell {
    final ChooseFleetDialog screen;
    f icon;
    g label;

    FlagCell(ChooseFleetDialog chooseFleetDialog, DataFile dataFile, int i) {
        this.screen = chooseFleetDialog;
        this.icon = dataFile.getImage("flag_" + i, chooseFleetDialog.atlas);
        this.label = dataFile.getLabel("flag_lbl");
        this.label.a((CharSequence) ResourceTable.getInstance().getDescription(i));
    }
}
