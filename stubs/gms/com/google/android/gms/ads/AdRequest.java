/*
 * Stand-in for Google's mobile ads SDK, which is not served here: an ad request with nothing in
 * it. No ad service is reached.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		/**
		 * The device id is ignored, unlike the SDK.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
