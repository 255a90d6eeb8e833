package app.lock;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Timer task that finds the foreground package and posts the lock when that package is in the
 * locked list.
 */
final class ForegroundAppChecker extends TimerTask {

	final MonitorService	service;

	private final List				launchers;

	ForegroundAppChecker(MonitorService service, Handler handler,
			List launchers) {
		this.service = service;
		this.handler = handler;
		this.launchers = launchers;
	}

	private final Handler	handler;

	/** The name of the process in front, or "" when none is. */
	static String foregroundProcess(List<ActivityManager.RunningAppProcessInfo> appProcesses) {
		for (ActivityManager.RunningAppProcessInfo process : appProcesses) {
			if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return process.processName;
			}
		}
		return "";
	}

	@Override
	public final void run() {

		AppLockStore store = AppLockStore
				.getInstance(service);

		ArrayList	lockedPackages = store.lockedPackages;

		final ActivityManager am = (ActivityManager) service
				.getSystemService(Context.ACTIVITY_SERVICE);

		final List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		
		final ActivityManager.RunningTaskInfo componentInfo = taskInfo.isEmpty() ? null : taskInfo.get(0);

		if ((componentInfo != null) || Build.VERSION.SDK_INT >= 21) {
						
			// On API 21 and up, the name of the foreground process stands for the package (empty
			// when none is in front). Below that, the top activity of the top task is used.
			if (Build.VERSION.SDK_INT >= 21) {
				final List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
				service.foregroundPackage = foregroundProcess(appProcesses);
				
			}  else {
				service.foregroundPackage = componentInfo.topActivity.getPackageName();
			}
			
			// Locks only a locked package that differs from the last one locked and is not this
			// app, so one visit triggers once.
			if (lockedPackages.contains(service.foregroundPackage)
					&& !service.lastLockedPackage.equals(service.foregroundPackage) && !service.foregroundPackage.equals(service.getPackageName())) {

				handler.post(new LockActivator(this));

				// Remembering the package blocks repeat locks until lastLockedPackage is reset.
				service.lastLockedPackage = service.foregroundPackage;
			}

			// Foreground app is a home screen launcher: forget the last locked package
			for (int i = 0; i < launchers.size(); i++) {

				ResolveInfo res = (ResolveInfo) launchers.get(i);
				if (service.foregroundPackage.equals(res.activityInfo.applicationInfo.packageName)) {
					service.lastLockedPackage = "";
				}
			}
		}

	}
}
