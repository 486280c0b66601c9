package com.orhanobut.logger;

/**
 * init(String) returns the Settings used to configure the instance; getSettings() returns that
 * same Settings.
 */
public interface Printer {
    Printer t(String tag, int methodCount);

    Settings init(String tag);

    Settings getSettings();

    void d(String message, Object... args);
}
