/*
 * Tests Queue, which turns each pushed name into a task through a TaskFactory and runs one task at
 * a time, oldest first. Here every task only records its name and keeps its listener, so finish()
 * decides when each started task ends and whether it succeeded. The first test follows a failure
 * that is retried once nothing else is left. The second shows BackendPreferences carrying
 * unfinished names to a new Queue. The last checks that the executors deliver the result, the
 * async one on the main thread.
 */
package com.dradano.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.dradano.Wait;
import com.dradano.task.backend.BackendPreferences;
import com.dradano.task.executor.ExecutorAsyncTask;
import com.dradano.task.executor.ExecutorStandard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QueueTest {

    /**
     * Names in the order their tasks were started.
     */
    private final List<String> started = new ArrayList<>();
    /**
     * Listeners of started tasks that have not yet reported, oldest first.
     */
    private final List<Task.Listener> running = new ArrayList<>();

    /** Each task runs until the test reports its result. */
    private final TaskFactory factory = name -> listener -> {
        started.add(name);
        running.add(listener);
    };

    /**
     * Only one task runs at a time, so the oldest listener is the one task still running.
     */
    private void finish(boolean result) {
        running.remove(0).onResult(result);
    }

    @Test
    public void memoryRunsOldestFirstAndSkipsAFailureUntilNothingElseRuns() {
        Queue queue = new Queue(factory);
        queue.push("a");
        queue.push("b");
        queue.push("c");
        // Pushes that arrive while "a" runs only join the queue.
        assertEquals(Arrays.asList("a"), started);
        assertArrayEquals(new String[] {"a", "b", "c"}, queue.get());

        finish(false);
        // The failed "a" stays queued while the queue moves on to "b".
        assertEquals(Arrays.asList("a", "b"), started);
        finish(true);
        // Pushed while "c" runs, so "d" starts once "c" reports.
        queue.push("d");
        finish(true);
        finish(true);
        assertEquals(Arrays.asList("a", "b", "c", "d"), started);
        // Nothing but the failed name was left, so its mark is gone and the next run retries it.
        assertArrayEquals(new String[] {"a"}, queue.get());
        queue.execute();
        assertEquals(Arrays.asList("a", "b", "c", "d", "a"), started);

        queue.clear();
        assertArrayEquals(new String[0], queue.get());
    }

    @Test
    public void preferencesKeepTheQueueForTheNextQueue() {
        Queue first = new Queue(factory);
        first.setBackend(new BackendPreferences(RuntimeEnvironment.getApplication()));
        // With false the name is stored but no task starts, so started stays empty until
        // next.execute().
        first.push("x", false);
        first.push("y", false);

        Queue next = new Queue(factory);
        next.setBackend(new BackendPreferences(RuntimeEnvironment.getApplication()));
        assertArrayEquals(new String[] {"x", "y"}, next.get());
        next.execute();
        finish(true);
        assertEquals(Arrays.asList("x", "y"), started);
        // "y" is still running, so only it is left in the stored preferences that a fresh
        // BackendPreferences reads back.
        assertArrayEquals(new String[] {"y"}, new BackendPreferences(RuntimeEnvironment.getApplication()).get());
    }

    @Test
    public void executorsReportTheResult() {
        final List<Boolean> results = new ArrayList<>();
        new ExecutorStandard().execute(null, results::add);
        // A null task is reported as false.
        assertEquals(Arrays.asList(false), results);

        final Thread[] thread = {null, null};
        new ExecutorAsyncTask().execute(listener -> {
            thread[0] = Thread.currentThread();
            listener.onResult(true);
        }, result -> {
            thread[1] = Thread.currentThread();
            results.add(result);
        });
        // The async result arrives later, so the test waits for the second entry.
        Wait.until(() -> results.size() == 2);
        assertEquals(Arrays.asList(false, true), results);
        // The task itself runs off the main thread.
        assertNotSame(Looper.getMainLooper().getThread(), thread[0]);
        // The result reaches Queue on the main thread, where its names are pushed.
        assertSame(Looper.getMainLooper().getThread(), thread[1]);
    }
}
