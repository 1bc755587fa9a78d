/*
 * Runs named tasks one at a time, in push order. A Backend stores the names, the TaskFactory turns
 * each name into a task, and an Executor runs it. Each task's result comes back through the shared
 * listener, which records it and starts the next name.
 */
package com.dradano.task;

import com.dradano.task.backend.Backend;
import com.dradano.task.backend.BackendMemory;
import com.dradano.task.executor.Executor;
import com.dradano.task.executor.ExecutorStandard;

public class Queue {

    private TaskFactory factory = null;
    private Backend backend = new BackendMemory();
    private Executor executor = new ExecutorStandard();

    private Task.Listener listener = new Task.Listener() {
        @Override
        public void onResult(boolean result) {
            // Records success or failure, then starts the next runnable name.
            backend.result(result);
            execute();
        }
    };

    public Queue(TaskFactory factory) {
        this.factory = factory;
    }

    public void setBackend(Backend backend) {
        this.backend = backend;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public void push(String name) {
        push(name, true);
    }

    /**
     * With execute false the name is only stored and waits for the next execute call.
     */
    public void push(String name, boolean execute) {
        backend.push(name);
        if (execute) {
            execute();
        }
    }

    public void execute() {
        // Does nothing while a task runs, because that task's result will start the next one.
        if (!backend.getIsStarted()) {
            String name = backend.start();
            if (name == null) {
                // Only failed names are left, so their marks are cleared and those names become
                // runnable again on the next execute.
                backend.clear(true);
            } else {
                executor.execute(factory.create(name), listener);
            }
        }
    }

    public void clear() {
        backend.clear(false);
    }

    public String[] get() {
        return backend.get();
    }
}
