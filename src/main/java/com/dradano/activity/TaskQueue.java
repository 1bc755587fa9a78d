/*
 * Buttons push the names "1" to "3" into a task queue whose factory turns each name into a task
 * that sleeps 6, 13 or 3 seconds and then reports success, success or failure. Tasks run through
 * an AsyncTask-based executor. Each log call adds the newest line at the top of the log view and
 * redraws the queue listing on the UI thread, and leaving the screen clears the queue.
 */
package com.dradano.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.task.Queue;
import com.dradano.task.Task;
import com.dradano.task.TaskFactory;
import com.dradano.task.executor.ExecutorAsyncTask;

public class TaskQueue extends Activity {

	private Queue tasks = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.taskqueue_sample);
		tasks = new Queue(new TaskFactory() {
			@Override
			public Task create(final String task) {
				return new Task() {
					@Override
					public void execute(Listener listener) {
						final String log = "Task #" + task + ": ";
						log(log + "started");

						// The name is parsed as an int: a non-numeric name throws
						// NumberFormatException, and any number other than 1, 2 or 3 logs
						// "started" but never calls the listener.
						switch (Integer.parseInt(task)) {
							// onResult is called before the outcome line is logged, so the queue
							// hears the result first.
							case 1: sleepWithLog(6); listener.onResult(true); log(log + "success"); break;
							case 2: sleepWithLog(13); listener.onResult(true); log(log + "success"); break;
							case 3: sleepWithLog(3); listener.onResult(false); log(log + "failed"); break;
						}
					}
				};
			}
		});
		tasks.setExecutor(new ExecutorAsyncTask());

		initializeButtons();
	}

	private void sleepWithLog(int seconds) {
		log("Sleeping for " + seconds + " seconds...");
		// Counts down from seconds to 0 inclusive and sleeps once per step, so 3 logs 3, 2, 1, 0
		// and takes about 4 seconds; an interrupt only cuts the current sleep short.
		for (int i = seconds; i >= 0; i--) {
			log(String.valueOf(i));
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {

			}
		}
		log("Sleept for " + seconds + " seconds.");
	}

	private void initializeButtons() {
		int[] ids = {R.id.task1, R.id.task2, R.id.task3};
		for (int i = 0; i < ids.length; i++) {
			// Each pass creates its own final name for the listener to capture, so the first
			// button pushes "1", the second "2" and the third "3".
			final String task = String.valueOf(i + 1);
			findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					tasks.push(task);
					log("Added Task #" + task);
				}
			});
		}

		findViewById(R.id.clearLog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((TextView) findViewById(R.id.log)).setText("");
			}
		});

		findViewById(R.id.clearQueue).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tasks.clear();
				log("Cleared tasks queue");
			}
		});
	}

	private void log(final String message) {
		// Task code calls log and may run off the UI thread, so the view updates are posted to the
		// UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TextView view = (TextView) findViewById(R.id.log);
				// Newer messages go above older ones.
				view.setText(message + "\n" + view.getText());

				// The prefixes are written into a copy, so the array that get() returned is left
				// untouched.
				String[] list = tasks.get().clone();
				for (int i = 0; i < list.length; i++) {
					list[i] = "Task #" + list[i];
				}
				((TextView) findViewById(R.id.queue)).setText(TextUtils.join("\n", list));
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Clearing on stop empties the queue when the screen is no longer visible.
		tasks.clear();
	}
}
