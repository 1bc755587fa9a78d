/*
 * Tracks cell views by adapter position: used maps each bound position to its view, and unused is
 * a bounded pool of spare views. get offers the bound view or a spare, use records what the
 * adapter returned, and useOnly releases positions outside a range.
 */
package com.dradano.widget.gridview;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Recycler {

    private List<View> unused = new ArrayList<>();
    private Map<Integer, View> used = new HashMap<>();
    /**
     * Reused by every useOnly call, so a returned list holds only until the next call.
     */
    List<View> useOnlyResult = new ArrayList<>();
    List<Integer> useOnlyRemove = new ArrayList<>();

    public void use(int position, View view) {
        used.put(position, view);
        unused.remove(view);
    }

    public List<View> useOnly(int from, int to, int keepUnused) {
        useOnlyResult.clear();
        useOnlyRemove.clear();
        // Positions are collected first and removed afterward, so the map does not change while
        // its keys are iterated.
        for (int position : used.keySet()) {
            if (position < from || position > to) {
                useOnlyRemove.add(position);
            }
        }
        for (int position : useOnlyRemove) {
            View view = used.get(position);
            useOnlyResult.add(view);
            unused.add(view);
            used.remove(position);
        }
        // Trimming drops the oldest spares first.
        while (unused.size() > keepUnused) {
            unused.remove(0);
        }
        return useOnlyResult;
    }

    public View get(int position) {
        return used.containsKey(position)
                ? used.get(position)
                : (unused.isEmpty() ? null : unused.iterator().next())
        ;
    }
}
