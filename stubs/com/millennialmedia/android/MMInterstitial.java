// Stands in for the Millennial Media ad SDK's interstitial ad (com.millennialmedia.android.MMInterstitial),
// which can't be had here. It fetches no ad and shows nothing; it only logs the calls.
package com.millennialmedia.android;

import android.content.Context;
import android.util.Log;

public final class MMInterstitial {
	private static final String TAG = "MMInterstitial";
	private String apid;

	public MMInterstitial(Context context) {
	}

	public void setApid(String apid) {
		this.apid = apid;
	}

	public void fetch() {
		Log.i(TAG, "fetch " + apid + ": no ad");
	}

	public void display() {
		Log.i(TAG, "display " + apid + ": nothing to show");
	}
}
