package com.orhanobut.logger;

/**
 * Fluent settings object; each setter returns this so calls can be chained.
 */
public final class g {

    private c d;

    /**
     * Method count, default 2, never negative.
     */
    private int a = 2;
    private boolean b = true;
    private int c = 0;

    private LogLevel e = LogLevel.FULL;

    public g a() {
        b = false;
        return this;
    }

    /**
     * Negative counts are clamped to 0.
     */
    public g a(int methodCount) {
        if (methodCount < 0) {
            methodCount = 0;
        }
        this.a = methodCount;
        return this;
    }

    public g a(LogLevel logLevel) {
        this.e = logLevel;
        return this;
    }

    public int b() {
        return a;
    }

    /**
     * Offset is stored as given, with no range check.
     */
    public g b(int offset) {
        this.c = offset;
        return this;
    }

    public boolean c() {
        return b;
    }


    public LogLevel d() {
        return e;
    }

    public int e() {
        return c;
    }

    /**
     * Created lazily on first call and then reused.
     */
    public c f() {
        if (d == null) {
            d = new a_2();
        }
        return d;
    }
}
