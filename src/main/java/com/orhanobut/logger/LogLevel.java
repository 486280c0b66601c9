package com.orhanobut.logger;

/**
 * FULL prints every log; NONE prints nothing.
 */
public enum LogLevel {
    FULL,
    NONE
}
