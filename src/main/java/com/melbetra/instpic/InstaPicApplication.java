/*
 * Publishes the running Application through a static field that is set in onCreate, so getInstance
 * returns null before that.
 */
package com.melbetra.instpic;

import android.app.Application;

public class InstaPicApplication extends Application {

	private static InstaPicApplication instance;

	public static InstaPicApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
