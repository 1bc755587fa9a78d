/*
 * Fills its view with a centered white text label and forwards clicks to a listener that may be
 * set before or after the view exists.
 */
package com.dradano.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FragmentText extends Fragment {

    private TextView view = null;

    private View.OnClickListener listener = null;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = new TextView(getActivity());
        view.setText("... click ... click ... click ...");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Read at click time, so a listener set after the view was built still takes
                // effect.
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });

        return view;
    }

    /**
     * Needs onCreateView to have run first, since the label is only created there.
     */
    public void setTitle(String title) {
        view.setText(title);
    }

    public void setOnClickListener (View.OnClickListener listener) {
        this.listener = listener;
    }

}
