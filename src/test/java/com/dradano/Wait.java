/*
 * Polls a condition every 10 ms and idles the main looper before the first check and after each
 * sleep, so callbacks posted from background threads get to run. It fails with an AssertionError
 * once the deadline passes, which is 10 seconds unless a limit is given.
 */
package com.dradano;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Runs the main looper while background work (AsyncTask, sockets) goes on, until a condition holds. */
public final class Wait {

    public static void until(BooleanSupplier condition) {
        until(condition, 10000);
    }

    public static void until(BooleanSupplier condition, long milliseconds) {
        long end = System.currentTimeMillis() + milliseconds;
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean()) {
            // The deadline is checked before each sleep, so a condition that never holds fails on
            // the first poll after the time runs out.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in " + milliseconds + " ms");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption is turned into a test failure rather than a checked exception.
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
