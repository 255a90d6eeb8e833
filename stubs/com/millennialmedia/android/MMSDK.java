// Stands in for the Millennial Media ad SDK's entry point (com.millennialmedia.android.MMSDK),
// which can't be had here. It sets nothing up.
package com.millennialmedia.android;

import android.content.Context;

public final class MMSDK {
	public static void initialize(Context context) {
	}
}
