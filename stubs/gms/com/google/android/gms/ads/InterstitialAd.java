/*
 * Stand-in for Google's full-screen interstitial ad: loaded as soon as a request is given, and
 * shown as a short toast. No ad service is reached.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.Toast;

public class InterstitialAd {

	private final Context context;
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		// Loaded at once, whereas the SDK's isLoaded turns true only after an asynchronous load.
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Toast.makeText(context, "Ad " + adUnitId, Toast.LENGTH_SHORT).show();
	}
}
