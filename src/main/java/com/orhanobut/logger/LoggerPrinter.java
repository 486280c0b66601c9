package com.orhanobut.logger;

/**
 * The printer behind Logger: a tag and method count given to t(String, int) hold for the next
 * message on the same thread only.
 */
final class LoggerPrinter implements Printer {

    private static final String DEFAULT_TAG = "PRETTYLOGGER";

    private final ThreadLocal<String> localTag = new ThreadLocal<>();
    private final ThreadLocal<Integer> localMethodCount = new ThreadLocal<>();

    private String tag = DEFAULT_TAG;
    private Settings settings = new Settings();

    @Override
    public Printer t(String tag, int methodCount) {
        if (tag != null) {
            localTag.set(tag);
        }
        localMethodCount.set(methodCount);
        return this;
    }

    @Override
    public Settings init(String tag) {
        this.tag = tag;
        settings = new Settings();
        return settings;
    }

    @Override
    public Settings getSettings() {
        return settings;
    }

    @Override
    public void d(String message, Object... args) {
        String tag = localTag.get() != null ? localTag.get() : this.tag;
        Integer methodCount = localMethodCount.get() != null ? localMethodCount.get() : settings.getMethodCount();
        localTag.remove();
        localMethodCount.remove();
        if (settings.getLogLevel() == LogLevel.NONE) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (settings.isShowThreadInfo()) {
            text.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // Frames 0 and 1 are getStackTrace and this method; the caller comes next.
        int first = 2 + settings.getMethodOffset();
        for (int i = first; i < trace.length && i < first + methodCount; i++) {
            text.append(trace[i]).append('\n');
        }
        text.append(args.length == 0 ? message : String.format(message, args));
        settings.getLogAdapter().d(tag, text.toString());
    }
}
