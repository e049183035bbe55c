// Stand-in for Google Analytics v4's HitBuilders.EventBuilder (renamed build): category, action, label, value.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class e {
    private final Map<String, String> map = new HashMap<>();

    public e() { map.put("&t", "event"); }

    /** setCategory */
    public e a(String category) { map.put("&ec", category); return this; }

    /** setAction */
    public e b(String action) { map.put("&ea", action); return this; }

    /** setLabel */
    public e c(String label) { map.put("&el", label); return this; }

    /** setValue */
    public e a(long value) { map.put("&ev", Long.toString(value)); return this; }

    /** build */
    public Map<String, String> a() { return new HashMap<>(map); }
}
