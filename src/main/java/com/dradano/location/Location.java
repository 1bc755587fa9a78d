/*
 * Waits in the background for a location fix from the network and GPS providers and hands it to a
 * LocationListener on the main thread. The constructor registers for updates at once, and
 * onLocationChanged stores each fix. doInBackground polls until a fix arrives, the tries run out
 * or the task is cancelled, and onPostExecute then passes on the fix, or null if none came. Both
 * onPostExecute and a cancellation unregister the updates.
 */
package com.dradano.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;

public class Location extends AsyncTask<Void, Void, Void>
							  implements android.location.LocationListener {

	private LocationManager manager = null;
	private LocationListener listener = null;
	/**
	 * Volatile because the provider callback writes it on the constructing thread's Looper while
	 * doInBackground reads it on a worker thread.
	 */
	private volatile android.location.Location location = null;
	/**
	 * With the defaults the wait is at most 20 × 500 ms, about ten seconds.
	 */
	private int timesToTry = 20;
	private int timeToWaitAfterTry = 500;

	public Location(Context context, LocationListener listener) {
		super();
		this.listener = listener;
		manager = (LocationManager)context.
				  getSystemService(Context.LOCATION_SERVICE);
		// requestLocationUpdates throws IllegalArgumentException for a provider the device lacks;
		// it is ignored so the other provider can still be used.
		try {
			manager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 0, 0, this);		
		} catch(IllegalArgumentException e) {
		}
		try {
			manager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 0, 0, this);
		} catch(IllegalArgumentException e) {
		}
	}
	
	public Location(Context context) {
		this(context, null);
	}

	/**
	 * Read in doInBackground, so set it before execute; zero tries reports at once whatever fix
	 * has already arrived.
	 */
	public Location setTimesToTry(int timesToTry) {
		this.timesToTry = timesToTry;
		return this;
	}

	public Location setTimeToWaitAfterTry(int timeToWaitAfterTry) {
		this.timeToWaitAfterTry = timeToWaitAfterTry;
		return this;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		// Wait until a location arrives, the tries run out or the task is cancelled
		for (int i = 0; i < timesToTry && location == null &&
			 !isCancelled(); i++) {
			try {
				Thread.sleep(timeToWaitAfterTry);
			} catch(InterruptedException e) {
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (listener != null) listener.onLocationReceived(location);
		// AsyncTask does not call onCancelled after a normal finish, so it is called here to
		// unregister and drop references.
		onCancelled();
	}

	@Override
	protected void onCancelled() {
		manager.removeUpdates(this);
		manager = null;
		listener = null;
	}

	@Override
	public void onLocationChanged(android.location.Location location) {
		this.location = location;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}


}
