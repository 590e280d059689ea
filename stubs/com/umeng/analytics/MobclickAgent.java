// Stand-in for Umeng analytics (com.umeng.umsdk:common, MobclickAgent): no Umeng server here, so
// each event is recorded in memory (id and a copy of its params) instead of being uploaded.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** One event as it was given. */
    public static final class Event {
        public final String id;
        public final Map<String, Object> params;

        Event(String id, Map<String, Object> params) {
            this.id = id;
            this.params = params;
        }

        @Override
        public String toString() {
            return id + " " + params;
        }
    }

    /** Every event given since the process started, oldest first. */
    public static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public static void onEventObject(Context context, String eventID, Map<String, ?> map) {
        EVENTS.add(new Event(eventID, map == null ? null : new LinkedHashMap<>(map)));
    }
}
