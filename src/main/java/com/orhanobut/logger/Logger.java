package com.orhanobut.logger;

/**
 * Static holder for one shared f instance.
 */
public final class Logger {

    private static f a = new e();

    private Logger() {
    }

    /**
     * Replaces the shared instance on every call, so settings from earlier calls to a are
     * discarded.
     */
    public static g a(String tag) {
        a = new e();
        return a.a(tag);
    }

    /**
     * Reuses the current shared instance and passes the method count held by its g.
     */
    public static f t(String tag) {
        return a.a(tag, a.a().b());
    }
}
