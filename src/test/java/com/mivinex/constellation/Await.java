package com.mivinex.constellation;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivinex.constellation.util.ExecutorUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Lets the main looper run while the app's background work and the server stand-in answer.
 */
public final class Await {

    private Await() {
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in time");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until what was queued on the database executor before this call has run. */
    public static void databaseWrites() {
        CountDownLatch done = new CountDownLatch(1);
        ExecutorUtils.getDatabaseExecutor().execute(done::countDown);
        until(() -> done.await(0, TimeUnit.MILLISECONDS));
    }
}
