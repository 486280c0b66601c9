package com.orhanobut.logger;

/**
 * Where the printer's output goes.
 */
public interface c {
    void d(String tag, String message);
}
