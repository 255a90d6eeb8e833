/*
 * Runs after the foreground poll and schedules a LockDeactivator for the shared TimeLockView on
 * the main looper. If no view exists yet, it first builds one from the MonitorService instance.
 */
package app.lock;

import android.os.Handler;
import android.os.Looper;

/**
 * Removes the shared TimeLockView's app-lock overlay on the main thread 300 ms after the poll task
 * sees the foreground change.
 */
final class DelayedLockHideTask implements Runnable {
	private ForegroundPollTask	pollTask;

	DelayedLockHideTask(ForegroundPollTask pollTask) {
		this.pollTask = pollTask;
	}

	@Override
	public final void run() {
		MonitorService service = MonitorService.instance;
		// Creates the shared lock view on first use.
		if (TimeLockView.sInstance == null) {
			TimeLockView.sInstance = new TimeLockView(
					service, false);
		}
		TimeLockView view = TimeLockView.sInstance;
		// The 300 ms delay counts from this run. The Handler targets the main looper whichever
		// thread runs the task.
		new Handler(Looper.getMainLooper()).postDelayed(
				new LockDeactivator(view), 300L);
	}
}
