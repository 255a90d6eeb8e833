/*
 * Restarts the lock monitoring service when a broadcast arrives, unless the user turned the lock
 * off. It reads lock_enable from the date_password_lock preference file, where a missing key
 * counts as enabled, and starts MonitorService with the boot_completed extra set.
 */
package com.bridelio.datepassword;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import app.lock.MonitorService;

public class AppBroadcastReceiver extends BroadcastReceiver {


	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("AppBroadcastReceiver.onReceive()");
		SharedPreferences pref = context.getSharedPreferences("date_password_lock", Context.MODE_PRIVATE);
		boolean isLockReg = pref.getBoolean("lock_enable", true);
		if(isLockReg){
			Log.v("screenlock","time password enabled on boot completed.");
			Intent service = new Intent(context, MonitorService.class);
			service.putExtra("boot_completed", true);
			context.startService(service);
		}
	}
}
