package app.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ScreenOffReceiver extends
		BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Acts only while MonitorService is not running, passing screen-off events to the shared
		// lock view.
		if (!MonitorService.running) {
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
