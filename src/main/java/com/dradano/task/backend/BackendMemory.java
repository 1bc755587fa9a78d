/*
 * Keeps the queue in memory: names are added at the head and run from the tail, so the oldest runs
 * first.
 */
package com.dradano.task.backend;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BackendMemory implements Backend {

    private LinkedList<String> list = new LinkedList<String>();
    private LinkedList<String> listFailed = new LinkedList<String>();
    private String current = null;

    @Override
    public void push(String name) {
        list.addFirst(name);
    }

    @Override
    public String start() {
        // Scans the whole list without stopping, so current ends as the last non-failed entry,
        // which is the oldest one. A name marked failed is skipped wherever it occurs, and a name
        // already running is returned again.
        if (current == null) {
            for (int i = 0; i < list.size(); i ++) {
                String name = list.get(i);
                if (!listFailed.contains(name)) {
                    current = name;
                }
            }
        }
        return current;
    }

    @Override
    public void result(boolean result) {
        if (current != null) {
            if (result) {
                // Removes one entry equal to the name.
                list.remove(current);
            } else {
                // A failed name stays in the list and is only skipped by start until clear resets
                // the marks.
                listFailed.addFirst(current);
            }
            current = null;
        }
    }

    @Override
    public boolean getIsStarted() {
        return current != null;
    }

    @Override
    public void clear(boolean onlyFailed) {
        current = null;
        if (!onlyFailed) {
            list.clear();
        }
        listFailed.clear();
    }

    @Override
    public String[] get() {
        // Reversed copy, so callers get names oldest first, as BackendPreferences stores them.
        List<String> clone = (List<String>)list.clone();
        Collections.reverse(clone);
        return clone.toArray(new String[clone.size()]);
    }

}
