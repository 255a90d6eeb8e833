/*
 * A timer task that runs only while the service's active flag is set. It finds the package in
 * front: from running processes on API 21 and up, and from the top task's top activity below that.
 * Once that package differs from the one that was locked, it posts a DelayedLockHideTask to the
 * main thread and clears the active flag and the last locked package. It then cancels its own
 * timer.
 */
package app.lock;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

final class ForegroundPollTask extends TimerTask {
	private MonitorService	service;
	private final Timer	timer;

	ForegroundPollTask(MonitorService service, Timer timer) {
		this.service = service;
		this.timer = timer;
	}

	@Override
	public final void run() {
		if (!service.active) {
			return;
		}
		String foregroundPackage = "";

		ActivityManager manager = (ActivityManager) service
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> taskInfo = manager
				.getRunningTasks(1);
		ActivityManager.RunningTaskInfo componentInfo = taskInfo.isEmpty() ? null : taskInfo.get(
				0);

		// Below API 21 with no running task, nothing is checked on this run.
		if (componentInfo != null || Build.VERSION.SDK_INT >= 21) {

			if (Build.VERSION.SDK_INT >= 21) {
				final List<ActivityManager.RunningAppProcessInfo> appProcesses = manager.getRunningAppProcesses();
				
				foregroundPackage = ForegroundAppChecker.foregroundProcess(appProcesses);

			} else {
				foregroundPackage = componentInfo.topActivity.getPackageName();
			}

			// On a change it schedules the overlay's removal, resets the state and cancels its own
			// timer, so it reacts only once.
			if (!foregroundPackage.equals(service.lastLockedPackage)) {
				new Handler(Looper.getMainLooper())
						.post(new DelayedLockHideTask(this));

				// Resetting lastLockedPackage to "" lets the foreground checker lock that same app
				// again the next time it comes to the front.
				service.active = false;
				service.lastLockedPackage = "";
				timer.cancel();
			}
		}
	}
}
