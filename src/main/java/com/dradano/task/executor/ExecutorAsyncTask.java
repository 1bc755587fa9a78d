package com.dradano.task.executor;

import android.os.AsyncTask;

import com.dradano.task.Task;

public class ExecutorAsyncTask implements Executor {

    private Executor executor = new ExecutorStandard();

    @Override
    public void execute(Task task, final Task.Listener listener) {
        // Runs the task on an AsyncTask worker thread; its result is handed to the listener, and
        // with it Queue, on the main thread.
        new AsyncTask<Object, Boolean, Void>() {
            @Override
            protected Void doInBackground(Object... params) {
                executor.execute((Task)params[0], new Task.Listener() {
                    @Override
                    public void onResult(boolean result) {
                        publishProgress(result);
                    }
                });
                return null;
            }
            @Override
            protected void onProgressUpdate(Boolean... values) {
                listener.onResult(values[0]);
            }
        }.execute(task);
    }
}
