/*
 * Drives the TaskQueue sample. Two buttons push tasks, the queue view lists the pending names, and
 * the log view adds each line at the top, which lines() reverses. The test checks that one task
 * runs at a time in push order, that task 3 fails after a three-second countdown and task 1
 * succeeds after a six-second one, and that the clear buttons empty the queue and the log.
 */
package com.dradano.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dradano.R;
import com.dradano.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {

    /** The log's lines, oldest first. */
    private static List<String> lines(TextView log) {
        // trim removes the surrounding newlines so split returns no empty first or last line,
        // while an empty log gives a single empty string.
        List<String> lines = new ArrayList<>(Arrays.asList(log.getText().toString().trim().split("\n")));
        Collections.reverse(lines);
        return lines;
    }

    @Test
    public void queuedTasksRunOneAtATimeAndTheButtonsClear() {
        TaskQueue activity = Robolectric.setupActivity(TaskQueue.class);
        final TextView log = activity.findViewById(R.id.log);
        TextView queue = activity.findViewById(R.id.queue);

        activity.findViewById(R.id.task3).performClick();
        activity.findViewById(R.id.task1).performClick();
        // While task 3 runs, both names are still listed in the queue.
        Wait.until(() -> log.getText().toString().contains("Task #3: started"));
        assertEquals("Task #3\nTask #1", queue.getText().toString());

        // 20 seconds covers the two countdowns, nine seconds in total, with room to spare.
        Wait.until(() -> log.getText().toString().contains("Task #1: success"), 20000);
        // Clicks log at once; the tasks log from their thread through the main looper.
        assertEquals(Arrays.asList(
                "Added Task #3", "Added Task #1", "Task #3: started", "Sleeping for 3 seconds...",
                "3", "2", "1", "0", "Sleept for 3 seconds.", "Task #3: failed",
                "Task #1: started", "Sleeping for 6 seconds...", "6", "5", "4", "3", "2", "1", "0",
                "Sleept for 6 seconds.", "Task #1: success"), lines(log));
        // The failed task waits in the queue until something else is pushed.
        assertEquals("Task #3", queue.getText().toString());

        activity.findViewById(R.id.clearQueue).performClick();
        // The log puts its newest line first, so the clear message must appear at the start.
        Wait.until(() -> log.getText().toString().startsWith("Cleared tasks queue\n"));
        assertEquals("", queue.getText().toString());
        activity.findViewById(R.id.clearLog).performClick();
        assertEquals("", log.getText().toString());
    }
}
