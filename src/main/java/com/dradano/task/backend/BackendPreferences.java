/*
 * Keeps the queue in the default SharedPreferences as one string of names joined by the separator
 * in push order, so it outlives the process. The running entry is an index into that array, and
 * the failure marks are a plain list; both are held only by this instance. Every operation rereads
 * and rewrites the stored string.
 */
package com.dradano.task.backend;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.LinkedList;

public class BackendPreferences implements Backend {

    private SharedPreferences preferences = null;
    /**
     * Every instance uses this same key, so all of them share one stored queue.
     */
    private String key = "__BackendPreferences__";
    private int current = -1;
    /**
     * A name containing this separator is read back as several names.
     */
    private final String separator = ";;;";

    private LinkedList<String> listFailed = new LinkedList<String>();

    public BackendPreferences(Context context) {
        super();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public String[] get() {
        String values = preferences.getString(key, "");
        // An empty stored string means no names; splitting it would return one empty name.
        return values.length() == 0 ? new String[]{} : values.split(separator);
    }

    private void set(String[] values) {
        // commit writes synchronously, so a following get sees the change.
        preferences.edit().putString(key, TextUtils.join(separator, values)).commit();
    }

    @Override
    public void push(String name) {
        String[] values = get();
        String[] valuesNew = new String[values.length + 1];
        System.arraycopy(values, 0, valuesNew, 0, values.length);
        valuesNew[valuesNew.length - 1] = name;
        set(valuesNew);
    }

    @Override
    public String start() {
        if (current == -1) {
            String[] values = get();
            for (int i = 0; i < values.length; i ++) {
                String result = values[i];
                if (!listFailed.contains(result)) {
                    // The first non-failed entry is the oldest; its index is kept for result.
                    current = i;
                    return result;
                }
            }
        }
        // Returns null both while a task runs and when every name is marked failed.
        return null;
    }

    @Override
    public void result(boolean result) {
        if (current != -1) {
            if (result) {
                String[] values = get();
                LinkedList<String> valuesNew = new LinkedList<String>();
                for (int i = 0; i < values.length; i ++) {
                    if (i != current) {
                        valuesNew.addLast(values[i]);
                    }
                }
                set(valuesNew.toArray(new String[valuesNew.size()]));
            } else {
                // Marks by name, so every entry equal to it is skipped from then on.
                listFailed.addFirst(get()[current]);
            }
            current = -1;
        }
    }


    @Override
    public boolean getIsStarted() {
        return current != -1;
    }

    @Override
    public void clear(boolean onlyFailed) {
        current = -1;
        if (!onlyFailed) {
            set(new String[]{});
        }
        listFailed.clear();
    }

}
