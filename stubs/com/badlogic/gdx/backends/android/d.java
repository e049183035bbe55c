// Stand-in for libGDX's AndroidApplicationConfiguration (renamed build): plain flags.
package com.badlogic.gdx.backends.android;

public class d {
    /**
     * Holds only four flags, far fewer than libGDX's AndroidApplicationConfiguration.
     */
    public boolean h, i, k, l;
}
