package com.mivinex.constellation.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 后台线程：数据库写入都在同一个单线程里执行，其它任务在共用的线程池里执行
 */
public class ExecutorUtils implements Executor {

    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ExecutorUtils");
            thread.setDaemon(true);
            return thread;
        }
    };

    private static final ExecutorUtils INSTANCE = new ExecutorUtils(Executors.newCachedThreadPool(DAEMON));

    private static final ExecutorUtils DATABASE = new ExecutorUtils(Executors.newSingleThreadExecutor(DAEMON));

    private final ExecutorService service;

    private ExecutorUtils(ExecutorService service) {
        this.service = service;
    }

    public static ExecutorUtils getInstance() {
        return INSTANCE;
    }

    public static ExecutorUtils getExecutor() {
        return getInstance();
    }

    public static Executor getIoExecutor() {
        return getInstance();
    }

    public static Executor getDatabaseExecutor() {
        return DATABASE;
    }

    public static Executor getSingleExecutor() {
        return getDatabaseExecutor();
    }

    @Override
    public void execute(Runnable task) {
        service.execute(task);
    }

    public void runTask(Runnable task) {
        execute(task);
    }
}
