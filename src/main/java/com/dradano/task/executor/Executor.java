/*
 * Runs a Task and passes its result to the given listener.
 */
package com.dradano.task.executor;

import com.dradano.task.Task;

public interface Executor {
    public void execute(Task task, Task.Listener listener);
}
