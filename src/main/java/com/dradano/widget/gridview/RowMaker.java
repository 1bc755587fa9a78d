/*
 * Builds one grid row at a time for GridView. RowData objects are pooled in list: clearRowsData
 * rewinds to the start and each makeRow takes the next entry, so rows returned in one layout pass
 * stay intact until the next clearRowsData.
 */
package com.dradano.widget.gridview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class RowMaker {

    /**
     * Scratch state shared by the methods; getNextFree also uses column as its loop index.
     */
    private int position = 0;
    private int column = 0;
    private List<RowData> list = new ArrayList<>();
    private int listNextFree = 0;

    public void clearRowsData() {
        listNextFree = 0;
    }

    public RowData makeRow(
            int row, int total, int numColumns, int columnWidth,
            Recycler recycler, GridView container
    ) {
        RowData data = getNextFree(numColumns);
        // Row 2 in 3 columns covers positions 6, 7 and 8; positions at or past total leave their
        // slot null, and the row height is that of its tallest cell.
        position = row * numColumns;
        for (
                column = 0;
                column < data.views.length;
                ++column
        ) {
            View view = makeCell(
                    position + column, total, columnWidth, recycler, container
            );
            if (view != null) {
                data.views[column] = view;
                data.height = Math.max(data.height, data.views[column].getMeasuredHeight());
            }
        }
        return data;
    }

    private View makeCell(
            int position, int total, int columnWidth, Recycler recycler, GridView container
    ) {
        View view;
        if (position >= total) {
            view = null;
        } else {
            // The recycled candidate is passed to the adapter, then the result is registered and
            // attached before it is measured.
            View recycled = recycler.get(position);
            view = container.getAdapter().getView(position, recycled, container);
            recycler.use(position, view);
            container.attachCellView(view, recycled);
            // Only new, replaced or layout-requesting views are measured, at exactly the column
            // width and with unconstrained height.
            if (
                    view.isLayoutRequested()
                    || recycled == null
                    || !view.equals(recycled)
            ) {
                view.measure(
                        View.MeasureSpec.makeMeasureSpec(columnWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                );
            }
        }
        return view;
    }

    private RowData getNextFree(int columns) {
        RowData data;
        if (listNextFree >= list.size()) {
            data = new RowData();
            data.views = new View[columns];
            list.add(data);
            ++listNextFree;
        } else {
            data = list.get(listNextFree++);
            data.height = 0;
            // A pooled row keeps its array when the column count is unchanged, with its slots
            // cleared; otherwise it gets a new array.
            if (data.views.length == columns) {
                for (
                        column = 0;
                        column < data.views.length;
                        ++column
                ) {
                    data.views[column] = null;
                }
            } else {
                data.views = new View[columns];
            }
        }
        return data;
    }

    class RowData {
        public int height = 0;
        public View[] views = null;
    }
}
