/*
 * Keeps analytics events and profile values in static in-memory collections, unlike Umeng, which
 * reports them to its servers.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * REPLACEMENT for Umeng analytics (not available here): keeps every event and profile value it
 * is sent, on this machine only.
 */
public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static class Event {
        public final String id;
        public final Map<String, Object> params;

        Event(String id, Map<String, Object> params) {
            this.id = id;
            this.params = params;
        }
    }

    public static final List<Event> events = new ArrayList<>();
    public static final Map<String, Object> profile = new LinkedHashMap<>();

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        events.add(new Event(eventId, new HashMap<>(params)));
    }

    public static void userProfile(String key, Object value) {
        profile.put(key, value);
    }
}
