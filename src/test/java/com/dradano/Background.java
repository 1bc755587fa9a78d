/*
 * Test Executor that captures AsyncTask work. The constructor installs it as Robolectric's paused
 * AsyncTask executor, execute queues each Runnable instead of running it, and run drains the
 * queue, idling the main looper after each task so its main-thread callbacks land before the next
 * task starts.
 */
package com.dradano;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Holds the AsyncTasks started from now on until run() runs them here, one at a time. */
public final class Background implements Executor {

    private final List<Runnable> tasks = new ArrayList<>();

    public Background() {
        ShadowPausedAsyncTask.overrideExecutor(this);
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public int size() {
        return tasks.size();
    }

    /** Runs the held tasks, and those they start, each followed by what it handed to the main thread. */
    public void run() {
        // The loop tests for emptiness on every pass instead of copying the list first, so tasks
        // queued while it runs are picked up.
        while (!tasks.isEmpty()) {
            // remove(0) takes the oldest task first, which keeps the order the tasks were started
            // in.
            tasks.remove(0).run();
            ShadowLooper.idleMainLooper();
        }
    }
}
