/*
 * Turns a queued name into a runnable Task for Queue.
 */
package com.dradano.task;

public interface TaskFactory {
    public Task create(String name);
}
