/*
 * Launcher screen that puts the library version name in the title and adds one button per sample
 * activity, each of which starts its class.
 */
package com.dradano.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dradano.R;
import com.dradano.Version;

public class Home extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

		setTitle("dradano library version: " + Version.getName());
        
        ViewGroup container = (ViewGroup) findViewById(R.id.container);
        // The array order is the button order. TextView, ImageView and GridView here are this
        // package's activities, not the widgets of the same name.
        Class<?>[] targets = {
	        Calendar.class,
	        CalendarChooser.class,
	        Location.class,
	        TextView.class,
	        Bitmaps.class,
	        GallerySample.class,
			FragmentSample.class,
			ImageView.class,
			DrawerLayout.class,
			TaskQueue.class,
			GridView.class
        };
        
        for (Class<?> target : targets) {
        	Button button = new Button(this);
        	button.setText(target.getSimpleName());
        	// The tag stores the target class, so every listener has the same code and reads its
        	// destination back from the clicked view.
        	button.setTag(target);
        	button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if (view.getContext() != null) {
						// This is an explicit intent, so each listed class must be an activity
						// declared in the manifest, or the start fails.
						view.getContext().startActivity(new Intent(view.getContext(), (Class<?>) view.getTag()));
					}
				}
			});
        	container.addView(button);
        }
    }
}
