package com.orhanobut.logger;

import android.util.Log;

/**
 * Writes to the Android log.
 */
class AndroidLogAdapter implements LogAdapter {

    @Override
    public void d(String tag, String message) {
        Log.d(tag, message);
    }
}
