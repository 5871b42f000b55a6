// Stand-in for the Google Analytics v2 SDK's Tracker: each view goes to the Android log instead of
// the analytics service.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void sendView(String appScreen) {
		Log.i("GAV2", trackingId + " view " + appScreen);
	}
}
