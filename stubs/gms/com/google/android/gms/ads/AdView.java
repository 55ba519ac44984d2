/*
 * Stand-in for Google's banner ad view: a plain text box that marks where the banner stands and
 * says "Ad" once a request was loaded. No ad service is reached.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	/**
	 * Shows the text at once, where the SDK fetches a banner asynchronously.
	 */
	public void loadAd(AdRequest request) {
		setText("Ad");
	}

	public void pause() {
	}

	public void resume() {
	}
}
