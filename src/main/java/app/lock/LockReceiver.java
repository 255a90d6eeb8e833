package app.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LockReceiver extends BroadcastReceiver {

	private LockActivity activity;

	LockReceiver(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Refreshes the am/pm, time and date views whenever the registered broadcast arrives. The
		// intent's contents are not read.
		LockUtils.updateTimeViews(activity, activity.amPmView, activity.timeView, activity.dateView);
	}
}
