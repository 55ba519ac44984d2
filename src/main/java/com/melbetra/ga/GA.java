/*
 * Keeps one shared GA object that builds a Google Analytics tracker for each TrackerName on first
 * request and returns that same tracker on every later call.
 */
package com.melbetra.ga;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.melbetra.instpic.InstaPicApplication;

import java.util.HashMap;

/**
 * One analytics tracker per name, made on first use.
 */
public class GA {

	public enum TrackerName {
		APP_TRACKER
	}

	private static final GA instance = new GA();
	private final HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

	public static GA getDefault() {
		return instance;
	}

	/**
	 * Synchronized so that two threads asking at once cannot both build a tracker. The enum's name
	 * is passed as the tracker id, and InstaPicApplication must already have run onCreate.
	 */
	public synchronized Tracker getTracker(TrackerName name) {
		if (!trackers.containsKey(name)) {
			trackers.put(name, GoogleAnalytics.getInstance(InstaPicApplication.getInstance())
					.newTracker(name.name()));
		}
		return trackers.get(name);
	}
}
