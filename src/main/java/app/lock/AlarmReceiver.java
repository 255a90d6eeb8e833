/*
 * Suspends the time lock while an alarm rings and restores it when the alarm is done, creating the
 * shared TimeLockView first if none exists yet.
 */
package app.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class AlarmReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A name such as AlarmAlert.ALARM_DONE passes both checks, so deactivate and then activate
        // both run, and the lock ends up active.
        if (intent.getAction().contains("ALARM_ALERT") || intent.getAction().contains("AlarmAlert")) {
            if (TimeLockView.sInstance == null) {
                TimeLockView.sInstance = new TimeLockView(context, false);
            }
            TimeLockView.sInstance.deactivateLock();
        }
        if (intent.getAction().contains("ALARM_DONE")) {
            if (TimeLockView.sInstance == null) {
                TimeLockView.sInstance = new TimeLockView(context, false);
            }
            TimeLockView.sInstance.activateLock();
        }
    }
}
