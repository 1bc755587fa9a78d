/*
 * Shows a list of twenty fixed-height image rows, each filled with the same remote image through a
 * bitmap manager shared by all instances of this fragment. Row clicks go to a listener that may be
 * set at any time, and two helpers jump to a row or report the row count once the view exists.
 */
package com.dradano.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.dradano.R;
import com.dradano.bitmap.Manager;
import com.dradano.bitmap.loader.Uri;

public class FragmentList extends Fragment {

    /**
     * Static, so one memory budget and one set of loaded bitmaps serve every fragment instance; it
     * is built on the first onCreateView and then kept.
     */
    private static Manager manager = null;

    private View.OnClickListener listener = null;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (manager == null) {
            // Gives the manager a fifth of the maximum heap, which its constructors split evenly
            // between shown bitmaps and the reuse pool.
            manager = new Manager(new Uri(), 0.2f);
        }

        View view = inflater.inflate(R.layout.fragment_list, container, false);

        ((ListView) view.findViewById(R.id.container)).setAdapter(new BaseAdapter() {

            public int getCount() {
                return 20;
            }

            public Object getItem(int position) {
                return position;
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = new ImageView(parent.getContext());
                    // Row height is 60 dp turned into pixels, so on a screen with density 2 each
                    // row is 120 px tall.
                    convertView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()
                        )
                    ));
                    convertView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onClick(v);
                            }
                        }
                    });
                    // The target wrapper is made once per row view and kept in its tag, so a
                    // recycled row hands the same target object back to the manager.
                    convertView.setTag(new com.dradano.bitmap.target.ImageView((ImageView) convertView));
                }
                manager.request(
                    (com.dradano.bitmap.target.ImageView) convertView.getTag(),
                    "http://bajeriai.lt/_f/img/jokes/paveiksleliai/6780_small.jpg"
                );
                return convertView;
            }

        });

        return view;
    }

    public void setOnClickListener (View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Needs the fragment view to exist, because getView() returns null before onCreateView has
     * run.
     */
    public void setPosition(int position) {
        ((ListView) getView().findViewById(R.id.container)).setSelection(position);
    }

    public int getTotalItems() {
        return ((ListView) getView().findViewById(R.id.container)).getAdapter().getCount();
    }


}
