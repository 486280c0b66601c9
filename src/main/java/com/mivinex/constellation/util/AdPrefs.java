/*
 * Keeps per-name ad show counts and click flags in the private "addisplaylogic" SharedPreferences
 * file, under keys built as name + "showtimes" and name + "click". Each method opens that file
 * lazily into one static field. resetIfNewDay clears all counters and flags once per calendar day.
 */
package com.mivinex.constellation.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

/**
 * 广告展示判断类
 */
public class AdPrefs {

    /**
     * Opened by whichever method runs first and then reused for the rest of the process.
     */
    private static SharedPreferences prefs;
    private static String prefsName = "addisplaylogic";

    public static int getShowTimes(Context context, String name, int defV) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return prefs.getInt(name + "showtimes", defV);
    }

    public static void clearAll(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        prefs.edit().clear().apply();
    }

    public static void incrementShowTimes(Context context, String name) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        // A name never shown reads as 0, so its first increment stores 1.
        int times = getShowTimes(context, name, 0);
        prefs.edit().putInt(name + "showtimes", times + 1).apply();
    }

    public static void setClicked(Context context, String name, boolean click) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        prefs.edit().putBoolean(name + "click", click).apply();
    }

    /**
     * 是否需要重置 一些数据
     */
    public static void resetIfNewDay(Context context) {
        // A stored 0 means no entry was recorded, which is not today, so the first run also clears
        // everything and records the current time.
        if (!DateUtils.isToday(PreferenceUtils.getLong(context, "last_enter_app_time", 0L))) {
            clearAll(context);
            PreferenceUtils.putLong(context, "last_enter_app_time", System.currentTimeMillis());
        }
    }

    public static boolean isClicked(Context context, String name, boolean defV) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(name + "click", defV);
    }
}
