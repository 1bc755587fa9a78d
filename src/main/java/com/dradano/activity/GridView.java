/*
 * Fills the library grid view with four columns of 300 labels, each label being its index followed
 * by a random run of 1 to 20 letters, so the items differ in width.
 */
package com.dradano.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dradano.R;

import java.util.ArrayList;
import java.util.List;

public class GridView extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gridview_sample);

		com.dradano.widget.gridview.GridView gridview = (com.dradano.widget.gridview.GridView) findViewById(R.id.grid);
		gridview.setNumColumns(4);
		gridview.setAdapter(new Adapter());
	}

	/**
	 * An inner class rather than a static one, so getView can call the activity's
	 * getLayoutInflater.
	 */
	private class Adapter extends BaseAdapter {

		private List<String> texts = new ArrayList<String>();

		public Adapter() {
			super();

			String text;
			for (int i = 0; i < 300; i++) {
				text = i + " ";
				// d is the floor of random times 20, plus 1, so it runs from 1 to 20; a random
				// value of 0.37 gives 7 + 1 = 8 letters.
				for (int c = 0, d = (int)(Math.random() * 20) + 1; c < d; c++) {
					text += "A";
				}
				// The labels are built once per adapter, so a new activity instance gets new
				// lengths.
				texts.add(text);
			}
		}

		@Override
		public int getCount() {
			return texts.size();
		}

		@Override
		public Object getItem(int i) {
			return texts.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			if (view == null) {
				// The item layout's root must be a TextView, because the cast below assumes it.
				view = getLayoutInflater().inflate(R.layout.gridview_sample_item, viewGroup, false);
			}

			((android.widget.TextView) view).setText(String.valueOf(getItem(i)));

			return view;
		}
	}
}
