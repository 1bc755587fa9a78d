package com.dradano.task.executor;

import android.os.AsyncTask;

import com.dradano.task.Task;

public class ExecutorAsyncTask implements Executor {

    private Executor executor = new ExecutorStandard();

    @Override
    public void execute(Task task, final Task.Listener listener) {
        // Runs the task on an AsyncTask worker thread; the listener, and with it Queue, is called
        // on whatever thread the task reports on.
        new AsyncTask<Object, Void, Void>() {
            @Override
            protected Void doInBackground(Object... params) {
                executor.execute((Task)params[0], (Task.Listener)params[1]);
                return null;
            }
        }.execute(task, listener);
    }
}
