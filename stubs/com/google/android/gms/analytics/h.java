// Stand-in for Google Analytics v4's Tracker (renamed build): records each hit it is sent, with the screen name set at the time.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class h {
    public final String trackingId;
    private boolean exceptionReporting;
    private String screenName;
    private final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    h(String trackingId) { this.trackingId = trackingId; }

    /** enableExceptionReporting */
    public void a() { exceptionReporting = true; }

    /** setScreenName */
    public void a(String name) { screenName = name; }

    /** send */
    public void a(Map<String, String> params) {
        // Hits stay in memory for getHits(); the Google Analytics Tracker sends them on to its
        // servers.
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) hit.put("&cd", screenName);
        hit.put("&tid", trackingId);
        hits.add(hit);
    }

    /** the hits sent so far */
    public List<Map<String, String>> getHits() { return hits; }
}
