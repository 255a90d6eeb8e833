package app.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ScreenOffReceiver extends
		BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Acts only while no call is ringing or in progress, passing screen-off events to the shared
		// lock view.
		if (!MonitorService.inCall) {
			if (intent.getAction().equals(
					Intent.ACTION_SCREEN_OFF)) {
				if (TimeLockView.sInstance == null) {
					TimeLockView.sInstance = new TimeLockView(
							context, false);
				}
				TimeLockView.sInstance.activateLock();
			}
		}
	}

}
