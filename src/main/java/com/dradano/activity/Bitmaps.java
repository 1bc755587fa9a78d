/*
 * Fills a grid of 10000 cells, and each cell shows the same system contact-card drawable loaded
 * through one shared bitmap Manager that reads app resources.
 */
package com.dradano.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dradano.R;
import com.dradano.bitmap.Manager;
import com.dradano.bitmap.loader.Resource;
import com.dradano.bitmap.target.Target;

public class Bitmaps extends Activity {
    
    /**
     * Static, so one Manager serves every instance of this screen in the process and is built only
     * at the first onCreate.
     */
    private static Manager manager = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitmaps);
        
        if (manager == null) {
        	manager = new Manager(new Resource(getApplicationContext()));
        }
        
        ((android.widget.GridView)findViewById(R.id.grid)).setAdapter(new BaseAdapter() {

        	@Override
            public int getCount() {
                return 10000;
            }

	        @Override
	        public Integer getItem(int position) {
		        return position;
	        }

	        @Override
	        public long getItemId(int position) {
		        return position;
	        }

	        @Override
            public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell already carries its bitmap target in its tag, so the wrapper is
				// made once per view and reused on every rebind.
				if (convertView == null) {
					convertView = new android.widget.ImageView(Bitmaps.this);
					convertView.setMinimumWidth(66);
					convertView.setMinimumHeight(66);
					convertView.setTag(new com.dradano.bitmap.target.ImageView((android.widget.ImageView) convertView));
				}

				// The resource id goes in as a string, and every position asks for the same id.
				manager.request((Target) convertView.getTag(), String.valueOf(android.R.drawable.sym_contact_card));
                return convertView;
            }
        });
    }

}
