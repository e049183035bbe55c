// Stand-in for Google Analytics v4's GoogleAnalytics (renamed build): one instance per process, hands out trackers.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private static a_2 instance;
    private final Context context;
    private final Map<String, h> trackers = new HashMap<>();

    private a_2(Context context) { this.context = context; }

    /** getInstance */
    public static synchronized a_2 a(Context context) {
        if (instance == null) instance = new a_2(context);
        return instance;
    }

    /** newTracker */
    public synchronized h a(String trackingId) {
        h tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new h(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }
}
