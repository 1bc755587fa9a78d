/*
 * Storage for queued names, the running one and failure marks, driven by Queue.
 */
package com.dradano.task.backend;

public interface Backend {
    public void push(String name);
    public String start();
    public void result(boolean result);
    public boolean getIsStarted();
    public void clear(boolean onlyFailed);
    public String[] get();
}
