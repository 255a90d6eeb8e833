/*
 * Foreground service that keeps the app's background watchers running. It registers screen,
 * phone-state and alarm receivers, starts a 100 ms timer that checks the foreground app against
 * the installed home launchers, and re-arms the time lock when started at boot. onStartCommand may
 * run many times: the screenReceiver null check limits receivers and timer to a single set, while
 * the boot check and the LockScreenService start repeat on every call.
 */
package app.lock;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;

import java.util.Date;
import java.util.List;
import java.util.Timer;

public class MonitorService extends Service {
    protected String foregroundPackage;
    private ScreenOffReceiver screenReceiver;
	private PhoneStateReceiver phoneStateReceiver;
    private AlarmReceiver alarmReceiver;
    String lastLockedPackage = "";
    boolean active;
    static MonitorService instance;
    public static boolean inCall = false;
	private DisplayMetrics metrics;
	private java.util.Timer pollTimer;

	@Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }

    // runs a task every 50ms on its own timer; the task receives the timer so it can cancel it
    static void startFastTimer(MonitorService service) {
        Timer timer = new Timer();
        // The first run fires at once because the start date is now, then every 50 ms; schedule
        // uses fixed delay, so a slow run pushes later runs back instead of bunching them.
        timer.schedule(new ForegroundPollTask(service, timer), new Date(), 50L);
    }
	
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        instance = this;
		metrics = getResources().getDisplayMetrics();
        // A service needs a notification object to be promoted to the foreground, which makes the
        // system less likely to kill it; here that object is empty.
        startForeground(1, new Notification());
        // Receivers and the poll are set up once, on the first start command.
        if (screenReceiver == null) {
            IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            screenFilter.setPriority(999);
            screenFilter.addAction(Intent.ACTION_SCREEN_ON);
            screenReceiver = new ScreenOffReceiver();
            registerReceiver(screenReceiver, screenFilter);
		
			IntentFilter phoneFilter = new IntentFilter("android.intent.action.PHONE_STATE");
            phoneFilter.setPriority(999);
            phoneStateReceiver = new PhoneStateReceiver();
            registerReceiver(phoneStateReceiver, phoneFilter);

            registerAlarmReceiver();
		
            // init the timer
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			List<ResolveInfo> launchers = getPackageManager().queryIntentActivities(startMain, 0);
			// The Handler binds to the looper of the thread running onStartCommand, which is the
			// main thread for a service, so the checker's timer thread can post work back to it.
			final Handler handler = new Handler();
			pollTimer = new Timer();
			pollTimer.schedule(new ForegroundAppChecker(this, handler, launchers), new Date(), 100); // poll every 100ms
        }
        if (intent != null && intent.getBooleanExtra("boot_completed", false)) {
			SharedPreferences prefs = getSharedPreferences("date_password_lock", Context.MODE_PRIVATE);
			boolean passwordSaved = prefs.getBoolean("is_password_save", false);
			// The lock is re-armed only when a password was saved; a missing enable flag counts as
			// enabled.
			boolean lockEnabled = prefs.getBoolean("lock_enable", true);
			if (passwordSaved && lockEnabled) {
				if (TimeLockView.sInstance == null) {
					 TimeLockView.sInstance = new TimeLockView(this, false);
				}
				TimeLockView.sInstance.activateLock();
			}
        }
        startService(new Intent(this, LockScreenService.class));
        return START_STICKY; // run until explicitly stopped.
    }


    private void registerAlarmReceiver() {
        IntentFilter alarmFilter = new IntentFilter();
        for (int i = 0; i < AlarmActions.alarmActions.length; i++) {
            alarmFilter.addAction(AlarmActions.alarmActions[i]);
        }
        alarmReceiver = new AlarmReceiver();
        registerReceiver(alarmReceiver, alarmFilter);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        // The receivers are null when no start command ever ran, and unregistering a receiver that
        // was never registered throws, hence each guard.
        if (alarmReceiver != null)
            unregisterReceiver(alarmReceiver);
        if (screenReceiver != null)
            unregisterReceiver(screenReceiver);
        if (phoneStateReceiver != null)
			unregisterReceiver(phoneStateReceiver);
        if (pollTimer != null)
            pollTimer.cancel();
    }
}
