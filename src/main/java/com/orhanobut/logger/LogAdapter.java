package com.orhanobut.logger;

/**
 * Where the printer's output goes.
 */
public interface LogAdapter {
    void d(String tag, String message);
}
