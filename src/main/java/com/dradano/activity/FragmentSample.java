/*
 * Wires three fragments taken from the layout. Tapping a row in either list shows its position in
 * the title fragment and moves both lists to it, and tapping the title moves each list to its own
 * random position.
 */
package com.dradano.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.dradano.R;
import com.dradano.activity.fragment.FragmentList;
import com.dradano.activity.fragment.FragmentText;

public class FragmentSample extends FragmentActivity {

	private FragmentList list1 = null;
	private FragmentList list2 = null;
	private FragmentText title = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_sample);

		// The lookups only work after setContentView, and the ids must name fragments of these
		// exact types in the layout, or the casts fail.
		list1 = (FragmentList) getSupportFragmentManager().findFragmentById(R.id.list1);
		list2 = (FragmentList) getSupportFragmentManager().findFragmentById(R.id.list2);
		title = (FragmentText) getSupportFragmentManager().findFragmentById(R.id.title);

		// Both lists share one listener, so a tap in either one moves the other to the same
		// position.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row's tag holds its bitmap target, so the list that holds the row gives its
				// position.
				int position = ((ListView) v.getParent()).getPositionForView(v);
				title.setTitle("Selected position #" + position);
				list1.setPosition(position);
				list2.setPosition(position);
			}
		};
		list1.setOnClickListener(listener);
		list2.setOnClickListener(listener);

		title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				title.setTitle("... random positions ... ");
				// Math.random() is below 1, so the index runs from 0 to total minus 1; with 10
				// items, 0.57 gives 5, and an empty list gives 0.
				list1.setPosition((int) (Math.random() * list1.getTotalItems()));
				list2.setPosition((int) (Math.random() * list2.getTotalItems()));
			}
		});
	}
}
