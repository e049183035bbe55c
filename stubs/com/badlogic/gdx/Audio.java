// Stand-in for libGDX's Audio: newSound checks the file is there and gives a silent Sound.
package com.badlogic.gdx;

public class Audio {
    /** newSound */
    public com.badlogic.gdx.b.c a(com.badlogic.gdx.c.a_2 file) {
        if (!file.exists()) throw new RuntimeException("Couldn't load sound: " + file.path());
        return new com.badlogic.gdx.b.c(file);
    }
}
