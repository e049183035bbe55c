// Stand-in for Google Analytics v4's HitBuilders.ScreenViewBuilder (renamed build).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class d {
    /** build */
    public Map<String, String> a() {
        Map<String, String> map = new HashMap<>();
        map.put("&t", "screenview");
        return map;
    }
}
