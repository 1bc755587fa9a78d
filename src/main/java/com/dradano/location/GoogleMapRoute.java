/*
 * Finds the device's current position and opens a maps route from it to a set destination. execute
 * shows a cancelable progress dialog and starts a Location task. The task calls back
 * onLocationReceived, which opens the route or an error dialog and then dismisses the progress
 * dialog. Cancelling the dialog cancels the task, so that callback does not come. Once cleared,
 * the dialog and the task are both created again by the next execute.
 */
package com.dradano.location;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

public class GoogleMapRoute implements LocationListener, DialogInterface.OnCancelListener {

	private Context context = null;
	private AlertDialog dialog = null;
	/**
	 * Destination in latitude,longitude form, put as-is into the route URL's daddr parameter;
	 * replace it before execute.
	 */
	private String destination = "54,24";
	private Location location = null;

	public GoogleMapRoute(Context context) {
		this.context = context;
		// The Location constructor already registers for location updates, so fixes can arrive
		// before execute starts the task.
		location = new Location(context, this);
	}

	public GoogleMapRoute setDestination(String destination) {
		this.destination = destination;
		return this;
	}

	protected AlertDialog createDialog() {
		AlertDialog alert = new ProgressDialog(context);
		alert.setMessage("Detecting Your location");
		alert.setCancelable(true);
		alert.setOnCancelListener(this);
		alert.show();
		return alert;
	}

	public void execute() {
		if (dialog == null) dialog = createDialog();
		// A Location task runs once: after delivery or a cancel a new one waits, while a running
		// one is left to deliver.
		if (location == null || location.isCancelled()) location = new Location(context, this);
		// An AsyncTask can be executed only once, and executing one that is running or finished
		// throws, hence the status check.
		if (location.getStatus() == AsyncTask.Status.PENDING) location.execute();
	}

	protected void onLocationReceivedSuccess(android.location.Location source) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://maps.google.com/maps?daddr=" +  destination +
						"&saddr=" + source.getLatitude() + "," + source.
						getLongitude())
		);
		// Names the maps app's activity directly, so the route opens there rather than in a
		// chooser or browser when that app is present.
		intent.setClassName(
				"com.google.android.apps.maps",
				"com.google.android.maps.MapsActivity"
		);
		try {
			context.startActivity(intent);
		} catch(ActivityNotFoundException e) {
			// Maps app not installed, let the system pick a handler
			intent.setComponent(null);
			context.startActivity(intent);
		}
	}

	protected void onLocationReceivedError() {
		new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setCancelable(true)
				.setTitle(android.R.string.dialog_alert_title)
				.setMessage("Could not detect Your location")
				.show();
	}
					
	@Override
	public void onLocationReceived(android.location.Location source) {
		if (source != null) onLocationReceivedSuccess(source);
		else onLocationReceivedError();
		if (dialog != null) {
			dialog.dismiss();
			// Drops the listener reference; dismiss does not fire onCancel, so this is only
			// cleanup.
			dialog.setOnCancelListener(null);
			dialog = null;
		}
		// Cleared because this task has finished, so the next execute builds a fresh one.
		location = null;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// cancel(false) does not interrupt the sleeping poll, so the task sees isCancelled within
		// one wait, unregisters and skips onLocationReceived. The field keeps the cancelled task,
		// which execute then replaces.
		if (location != null) location.cancel(false);
		this.dialog = null;
	} 

}
