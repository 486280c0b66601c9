package com.mivinex.constellation.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置存储：所有方法读写同一个文件，泛型的 get/put 与各类型的方法共用同样的键
 */
public class PreferenceUtils {

    private static final String PREFS_NAME = "constellation_config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The type of the default (Long, Integer, Boolean or String) decides how the key is read.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defValue) {
        SharedPreferences prefs = prefs(context);
        Object value;
        if (defValue instanceof Long) {
            value = prefs.getLong(key, (Long) defValue);
        } else if (defValue instanceof Integer) {
            value = prefs.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            value = prefs.getBoolean(key, (Boolean) defValue);
        } else {
            value = prefs.getString(key, (String) defValue);
        }
        return (T) value;
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return get(context, key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        put(context, key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return get(context, key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        put(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context, key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        return get(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }
}
