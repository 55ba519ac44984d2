/*
 * Stand-in for Google Analytics, which is not served here: hands out trackers that keep their
 * hits in memory. Nothing is sent anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private static final GoogleAnalytics instance = new GoogleAnalytics();

	public static GoogleAnalytics getInstance(Context context) {
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		// Ignores trackingId, which the SDK's tracker sends its hits under.
		return new Tracker();
	}
}
