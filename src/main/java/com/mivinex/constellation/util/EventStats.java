package com.mivinex.constellation.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计事件，交给友盟
 */
public class EventStats {

    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(context, eventId, map);
    }

    public static void report(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void recordEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void recordEvent(Context context, String eventId, String key, String value) {
        onEvent(context, eventId, key, value);
    }

    public static void trackEvent(Context context, String eventId, String key, String value) {
        onEvent(context, eventId, key, value);
    }
}
