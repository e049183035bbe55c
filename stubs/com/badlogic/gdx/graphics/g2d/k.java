// Stand-in for libGDX's ParticleEffect (renamed build): load keeps the effect file's text and emitter names; nothing is simulated.
package com.badlogic.gdx.graphics.g2d;

import java.util.ArrayList;
import java.util.List;

public class k {
    public com.badlogic.gdx.c.a_2 file;
    public String source;
    public final List<String> emitterNames = new ArrayList<>();

    public k() {}

    /** load */
    public void a(com.badlogic.gdx.c.a_2 effectFile) {
        file = effectFile;
        // Keeps only the text and emitter names; libGDX parses each emitter's settings into
        // ParticleEmitter objects.
        source = effectFile.readString();
        emitterNames.clear();
        // An emitter block starts after a blank line (or at the top) with its name line.
        boolean expectName = true;
        for (String line : source.split("\r?\n")) {
            String t = line.trim();
            if (t.isEmpty()) { expectName = true; continue; }
            if (expectName && !t.startsWith("-")) emitterNames.add(t);
            expectName = false;
        }
    }
}
