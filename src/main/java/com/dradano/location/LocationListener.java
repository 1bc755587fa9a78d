/*
 * Callback through which a Location task delivers its fix, or null when none arrived in time.
 */
package com.dradano.location;

public interface LocationListener {

	public void onLocationReceived(android.location.Location location);
	
}
