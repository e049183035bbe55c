// Stand-in for libGDX's InputMultiplexer (renamed build): hands each event on in order until one takes it.
package com.badlogic.gdx;

import java.util.ArrayList;
import java.util.List;

public class o implements p {
    public final List<p> processors = new ArrayList<>();

    public o(p... processors) {
        for (p q : processors) this.processors.add(q);
    }

    private p[] snapshot() { return processors.toArray(new p[0]); }

    public boolean a(int keycode) { for (p q : snapshot()) if (q.a(keycode)) return true; return false; }

    public boolean b(int keycode) { for (p q : snapshot()) if (q.b(keycode)) return true; return false; }

    public boolean a(char c) { for (p q : snapshot()) if (q.a(c)) return true; return false; }

    public boolean a(int x, int y, int pointer, int button) { for (p q : snapshot()) if (q.a(x, y, pointer, button)) return true; return false; }

    public boolean b(int x, int y, int pointer, int button) { for (p q : snapshot()) if (q.b(x, y, pointer, button)) return true; return false; }

    public boolean a(int x, int y, int pointer) { for (p q : snapshot()) if (q.a(x, y, pointer)) return true; return false; }

    public boolean a(int x, int y) { for (p q : snapshot()) if (q.a(x, y)) return true; return false; }

    public boolean c(int amount) { for (p q : snapshot()) if (q.c(amount)) return true; return false; }
}
