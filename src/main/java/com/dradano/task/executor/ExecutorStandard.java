/*
 * Runs the task directly on the calling thread, and reports a null task at once as failed.
 */
package com.dradano.task.executor;

import com.dradano.task.Task;

public class ExecutorStandard implements Executor {

    @Override
    public void execute(Task task, Task.Listener listener) {
        if (task == null) {
            listener.onResult(false);
        } else {
            task.execute(listener);
        }
    }
}
