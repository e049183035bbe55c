/*
 * Holds the label and image references that RivalScreen.attach creates, so show can refill their
 * text on each display; weaponLines has six slots, filled in weaponOrder display order.
 */
package northern.captain.seabattle.chat;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.g;

public final class RivalLabels
{
    public g gamesValue;
    public g winsValue;
    public g rankValue;
    public g nameValue;
    public g luckValue;
    public g starValue;
    public g versusLabel;
    final RivalScreen owner;
    public f[] weaponLines;

    protected RivalLabels(RivalScreen rivalScreen)
    {
        this.owner = rivalScreen;
        this.weaponLines = new f[6];
    }
}
