package com.android.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Event tracker: logs each event and keeps the most recent ones in memory.
 */
public class MultiProcessBoxTracker {

    private static final String TAG = "BoxTracker";
    private static final int MAX_EVENTS = 200;

    /** Set by ReportUtils.init. */
    public static volatile boolean started;

    /** Recent events, oldest first. */
    public static final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    public static void onEvent(String name, Map<String, String> params) {
        Event event = new Event(name, params);
        LogOut.debug(TAG, "onEvent " + event);
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) {
                events.remove(0);
            }
            events.add(event);
        }
    }

    public static class Event {
        public final String name;
        /** A copy of the given params; empty when none were given. */
        public final Map<String, String> params;

        Event(String name, Map<String, String> params) {
            this.name = name;
            this.params = params == null ? new HashMap<>() : new HashMap<>(params);
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }
}
