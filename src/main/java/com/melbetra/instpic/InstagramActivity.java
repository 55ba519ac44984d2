/*
 * Launcher with no screen of its own; it forwards straight to SearchActivity.
 */
package com.melbetra.instpic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melbetra.search.SearchActivity;

/**
 * Launcher and home: opens the search screen.
 */
public class InstagramActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, SearchActivity.class));
		// Finishing removes this activity, so Back from search does not return here.
		finish();
	}
}
