/*
 * Ties the lock to phone-call state. Returning to idle clears MonitorService.inCall and activates
 * the lock. Off-hook sets inCall. Ringing sets inCall and deactivates the lock. The shared
 * TimeLockView instance is created on demand when none exists.
 */
package app.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public final class PhoneStateReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		final String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		final TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		final int callState = telephonyManager.getCallState();
		if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
			MonitorService.inCall = false;
			if (TimeLockView.sInstance == null) {
				TimeLockView.sInstance = new TimeLockView(context, false);
			}
			TimeLockView.sInstance.activateLock();
		}
		// Off-hook and ringing act only when the broadcast's state agrees with TelephonyManager's
		// current call state; idle needs no such agreement.
		if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)
				&& callState == TelephonyManager.CALL_STATE_OFFHOOK) {
			MonitorService.inCall = true;
		}
		if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)
				&& callState == TelephonyManager.CALL_STATE_RINGING) {
			MonitorService.inCall = true;
			if (TimeLockView.sInstance == null) {
				TimeLockView.sInstance = new TimeLockView(context, false);
			}
			TimeLockView.sInstance.deactivateLock();
		}
	}
}
