package com.orhanobut.logger;

/**
 * Fluent settings object; each setter returns this so calls can be chained.
 */
public final class Settings {

    private LogAdapter logAdapter;

    /**
     * Method count, default 2, never negative.
     */
    private int methodCount = 2;
    private boolean showThreadInfo = true;
    private int methodOffset = 0;

    private LogLevel logLevel = LogLevel.FULL;

    public Settings hideThreadInfo() {
        showThreadInfo = false;
        return this;
    }

    /**
     * Negative counts are clamped to 0.
     */
    public Settings methodCount(int methodCount) {
        if (methodCount < 0) {
            methodCount = 0;
        }
        this.methodCount = methodCount;
        return this;
    }

    public Settings logLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public int getMethodCount() {
        return methodCount;
    }

    /**
     * Offset is stored as given, with no range check.
     */
    public Settings methodOffset(int offset) {
        this.methodOffset = offset;
        return this;
    }

    public boolean isShowThreadInfo() {
        return showThreadInfo;
    }


    public LogLevel getLogLevel() {
        return logLevel;
    }

    public int getMethodOffset() {
        return methodOffset;
    }

    /**
     * Created lazily on first call and then reused.
     */
    public LogAdapter getLogAdapter() {
        if (logAdapter == null) {
            logAdapter = new AndroidLogAdapter();
        }
        return logAdapter;
    }
}
