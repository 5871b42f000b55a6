// Stand-in for the Google Analytics v2 SDK, which no registry serves here: it hands out trackers
// that only log what would be sent.
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

	/**
	 * Gives a new object on every call here, unlike the SDK's shared singleton.
	 */
	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	public Tracker getTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
