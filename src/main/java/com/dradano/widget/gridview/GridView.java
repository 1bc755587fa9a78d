/*
 * Vertically scrolling grid of adapter views that creates and positions only the rows covering its
 * own height. Touch goes to a GestureDetector whose drag and fling callbacks drive a Scroller.
 * Every layout pass reads the scroller position into scroll, clamps it, and shifts currentRow and
 * currentRowOffset by the change since the previous pass. RowMaker builds each row's cells with
 * Recycler's help and calls attachCellView for each one. layoutRows then places rows downward,
 * estimates the scroll range and detaches views that fell out of range. While the scroller runs,
 * layout reposts itself, which animates drags and flings.
 */
package com.dradano.widget.gridview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.dradano.R;

import java.util.List;

public class GridView extends AdapterView<ListAdapter> {

    protected Scroller scroller = null;

    /**
     * Index of the top visible row and how many pixels of it lie above the top edge; layoutRows
     * places that row at top minus this offset.
     */
    private int currentRow = 0;
    private int currentRowOffset = 0;

    private ListAdapter adapter = null;
    private int numColumns = 1;

    /**
     * scroll is the content offset in pixels and scrollPrevious its value at the last layout pass;
     * their difference tells onLayout how far to move the top row.
     */
    private int scroll = 0;
    private int scrollPrevious = 0;
    /**
     * scrollExtent is the view height and scrollMax the estimated content height; both feed the
     * scrollbar and bound scroll.
     */
    private int scrollExtent = 0;
    private int scrollMax = 0;

    private GestureDetector gesture = null;

    private Recycler recycler = new Recycler();

    /**
     * A positive column width takes priority, and onLayout then derives the column count from the
     * view width.
     */
    private int defaultColumnWidth = 0;
    private int defaultNumColumns = 1;

    private int total = 0;
    private int totalRows = 0;
    private int columnWidth = 0;

    /**
     * Scratch values for onLayout and layoutRows; y and yStart are measured from the top of the
     * previous top row.
     */
    private int scrollDelta = 0;
    private int y = 0;
    private int yStart = 0;
    private int rowNext = 0;

    private RowMaker maker = new RowMaker();

    /**
     * Posted while the scroller is still moving so that each frame runs another layout pass.
     */
    private Runnable runRequestLayout = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    public GridView(Context context) {
        super(context);
        initialize();
    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public GridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        scroller = new Scroller(getContext());
        gesture = new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        // A touch stops any running fling so the content holds still under the
                        // finger.
                        scroller.forceFinished(true);
                        return true;
                    }

                    @Override
                    public boolean onScroll(
                            MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
                        // A zero-length scroll parks the scroller at the dragged position, capped
                        // at scrollMax; onLayout reads it through computeScrollOffset.
                        scroller.startScroll(
                                0,
                                Math.min(scroll + (int) distanceY, scrollMax),
                                0, 0
                        );
                        requestLayout();
                        return true;
                    }

                    @Override
                    public boolean onFling(
                            MotionEvent e1, MotionEvent e2,
                            float velocityX, float velocityY) {
                        // Velocity is negated because dragging down moves the content toward its
                        // top; the fling stays within 0..scrollMax.
                        scroller.fling(
                                0, scroll, 0, (int) -velocityY, 0, 0, 0, scrollMax
                        );
                        requestLayout();
                        return true;
                    }
                }
        );
        TypedArray attributes = getContext().obtainStyledAttributes(R.styleable.GridView);
        if (attributes != null) {
            initializeScrollbars(attributes);
            attributes.recycle();
        }
        // ViewGroups skip their own drawing by default; turning that off lets the scrollbar be
        // drawn.
        setVerticalScrollBarEnabled(true);
        setWillNotDraw(false);
    }

    @Override
    protected int computeVerticalScrollExtent() {
        // Scrollbar metrics: offset is scroll, extent the view height and range the estimated
        // content height.
        return scrollExtent;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return scroll;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return scrollMax;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    public void setNumColumns(int numColumns) {
        // Counts below 1 become 1; clearing the column width makes the count take effect at the
        // next layout.
        defaultNumColumns = numColumns > 0 ? numColumns : 1;
        defaultColumnWidth = 0;
    }

    public void setColumnWidth(int width) {
        // Non-positive widths are ignored and the previous setting stays.
        if (width > 0) {
            this.defaultColumnWidth = width;
        }
    }

    @Override
    public void setSelection(int position) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch handling goes through the gesture detector, which requests layout as the
        // position changes.
        return gesture.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // A column width of 300 in a view 1000 wide gives 3 columns; a view narrower than one
        // column gives 0, so totalRows is 0 and nothing is laid out.
        if (defaultColumnWidth > 0) {
            numColumns = (right - left) / defaultColumnWidth;
        } else {
            numColumns = defaultNumColumns > 0 ? defaultNumColumns : 1;
        }

        total = adapter.getCount();
        // Rows round up, so 10 items in 3 columns make 4 rows.
        totalRows = numColumns > 0 ? (int)Math.ceil((float) adapter.getCount() / numColumns) : 0;

        if (totalRows > 0) {
            RowMaker.RowData rowData = null;

            // Only a running scroller moves scroll; otherwise the last value is kept.
            if (scroller.computeScrollOffset()) {
                scroll = scroller.getCurrY();
                awakenScrollBars();
            }
            scrollExtent = bottom - top;
            // The lower bound is checked last, so content shorter than the view settles at scroll
            // 0.
            if (scroll >= scrollMax - scrollExtent) {
                scroll = scrollMax - scrollExtent;
                scroller.forceFinished(true);
            }
            if (scroll <= 0) {
                scroll = 0;
                scroller.forceFinished(true);
            }

            // Rewinds the RowData pool so this pass reuses the rows of the previous one.
            maker.clearRowsData();

            columnWidth = (right - left) / numColumns;
            scrollDelta  = scroll - scrollPrevious;
            y = 0;
            // yStart is where the new top edge falls, measured from the top of the old top row.
            yStart = currentRowOffset + scrollDelta;

            // Scrolling down walks forward, summing row heights until a row reaches past yStart;
            // that row becomes the top row, and currentRowOffset is how far yStart sits inside it.
            // With an offset of 20, a delta of 150 and rows 100 high, yStart is 170, and the walk
            // stops one row further with an offset of 70.
            if (scrollDelta >= 0) {
                do {
                    rowData = maker.makeRow(
                            currentRow, total, numColumns, columnWidth, recycler, this
                    );
                    currentRowOffset = yStart - y;
                    y += rowData.height;
                    if (y >= yStart) {
                        break;
                    }
                    ++currentRow;
                } while (true);
            } else {
                // The new top lies above the old top row, so this walks backward, subtracting
                // heights until a row's top is at or above yStart. With an offset of 20, a delta
                // of -150 and rows 100 high, yStart is -130, and the walk stops two rows up with
                // an offset of 70.
                if (yStart < 0) {
                    for (int row = currentRow - 1; row >= 0; --row) {
                        rowData = maker.makeRow(row, total, numColumns, columnWidth, recycler, this);
                        y -= rowData.height;
                        currentRow = row;
                        currentRowOffset = yStart - y;
                        if (y <= yStart) {
                            break;
                        }
                    }
                } else {
                    // The top stays in the same row and only its hidden part shrinks.
                    currentRowOffset += scrollDelta;
                    rowData = maker.makeRow(
                            currentRow, total, numColumns, columnWidth, recycler, this
                    );
                }
                // y was the current row's top; layoutRows reads it as that row's bottom.
                y += rowData.height;
            }

            // yEnd is the bottom visible edge in the same coordinates as y, so rows are appended
            // until they cover it.
            layoutRows(
                rowData, y, yStart + (bottom - top), left, top, columnWidth
            );

            // The next pass measures its scroll delta from here.
            scrollPrevious = scroll;

            // A drag or fling still in progress gets another layout pass.
            if (!scroller.isFinished()) {
                post(runRequestLayout);
            }
        }
    }

    /**
     * Places the top row partly above the view, then appends rows below it while the bottom of the
     * last one has not passed yEnd and rows remain; rowNext ends one past the last row laid out.
     */
    private void layoutRows(
            RowMaker.RowData rowData, int y, int yEnd, int left, int top, int columnWidth
    ) {
        int rowTop = top - currentRowOffset;
        layoutRow(rowData, left, rowTop, columnWidth);
        rowNext = currentRow + 1;
        while (y <= yEnd && rowNext < totalRows) {
            rowTop += rowData.height;
            rowData = maker.makeRow(rowNext++, total, numColumns, columnWidth, recycler, this);
            layoutRow(rowData, left, rowTop, columnWidth);
            y += rowData.height;
        }

        // scrollMax is an estimate: the pixels covered so far plus the remaining rows times the
        // average laid-out row height. rowNext is at least 1. For example, 0 + 800 + 100 = 900
        // over 5 rows averages 180, and 15 more rows give 900 + 2700 = 3600.
        scrollMax = scroll + scrollExtent + (y - yEnd);
        scrollMax += (totalRows - rowNext) * (scrollMax / rowNext);

        // Positions outside the range from the top row's first cell to the last cell of row
        // rowNext are released and returned for detaching, and the spare pool keeps at most three
        // rows of views.
        List<View> unused = recycler.useOnly(
                currentRow * numColumns, (rowNext + 1) * numColumns - 1, numColumns * 3
        );

        for (View view : unused) {
            try {
                // A released view that is no longer a child is skipped.
                detachViewFromParent(view);
            } catch (ArrayIndexOutOfBoundsException e) {
                // ignore no such child
            }
        }
    }

    /**
     * Cells sit columnWidth apart at their measured size; a null slot marks the end of a short
     * last row.
     */
    private void layoutRow(RowMaker.RowData rowData, int left, int top, int columnWidth) {
        for (View view : rowData.views) {
            if (view == null) {
                break;
            }
            view.layout(
                    left,
                    top,
                    left + view.getMeasuredWidth(),
                    top + view.getMeasuredHeight()
            );
            left += columnWidth;
        }
    }

    /**
     * Called by RowMaker for each cell the adapter returned; recycled is the view that was offered
     * for reuse and may be null.
     */
    void attachCellView(View view, View recycled) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views without layout params get full-width, wrap-content AbsListView params.
        if (params == null) {
            params = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0
            );
        }
        // A new view is added without requesting layout, since this runs inside onLayout; a reused
        // one is detached if still attached and then reattached at the end of the child list.
        if (!view.equals(recycled)) {
            addViewInLayout(view, getChildCount(), params, true);
        } else {
            try {
                detachViewFromParent(recycled);
            } catch (Exception e) {
            }
            attachViewToParent(view, getChildCount(), params);
        }
    }
}
