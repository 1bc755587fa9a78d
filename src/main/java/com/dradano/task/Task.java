/*
 * A unit of work that reports success or failure through its listener when done.
 */
package com.dradano.task;

public interface Task {
    public void execute(Listener listener);

    interface Listener {
        public void onResult(boolean result);
    }
}
