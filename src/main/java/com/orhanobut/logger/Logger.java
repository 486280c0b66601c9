package com.orhanobut.logger;

/**
 * Static holder for one shared Printer instance.
 */
public final class Logger {

    private static Printer printer = new LoggerPrinter();

    private Logger() {
    }

    /**
     * Replaces the shared instance on every call, so settings from earlier calls to init are
     * discarded.
     */
    public static Settings init(String tag) {
        printer = new LoggerPrinter();
        return printer.init(tag);
    }

    /**
     * Reuses the current shared instance and passes the method count held by its Settings.
     */
    public static Printer t(String tag) {
        return printer.t(tag, printer.getSettings().getMethodCount());
    }
}
