/*
 * Opens the location layout and runs a route lookup toward one fixed destination each time the
 * screen is created.
 */
package com.dradano.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dradano.R;
import com.dradano.location.GoogleMapRoute;

public class Location extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location);
        
        // The destination is a single comma-separated coordinate string, and execute runs once per
        // onCreate.
        new GoogleMapRoute(this).setDestination("37.235607,-115.810769").execute();
    }
}
