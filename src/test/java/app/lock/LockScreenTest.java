/*
 * Drives the lock screens under Robolectric: the LockActivity keypad and its recovery flow, the
 * key built from stored preferences, and the MonitorService overlay that appears on screen-off, on
 * boot or when a locked app comes to the front. setUp writes one preference set (PIN 1234, lock
 * type 2, a question and its answer) that the screens read, and it clears the static
 * TimeLockView.sInstance and MonitorService.inCall. Services started through startMonitor are kept
 * so tearDown can destroy them, and the AppLockStore singleton is dropped afterwards. Broadcasts
 * and posted work run only when idle() drains the main looper, so most steps send something and
 * then idle.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bridelio.datepassword.AppBroadcastReceiver;
import com.bridelio.datepassword.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
	private Application app;
	private SharedPreferences prefs;
	/**
	 * Every controller built by startMonitor; tearDown destroys each one so a service's receivers
	 * and work from one test can't act in the next.
	 */
	private final List<ServiceController<MonitorService>> monitors = new ArrayList<>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("date_password_lock", Context.MODE_PRIVATE);
		// Type 2 makes the key the PIN alone (see theLockKeyFollowsTypeAndDateSlot), so typing
		// 1234 unlocks in every test that leaves these values. commit() writes synchronously, so
		// the values are stored before any screen reads them.
		prefs.edit().putBoolean("is_password_save", true).putInt("selected_lock_type", 2).putString("pin", "1234")
				.putString("security_question", "Pet?").putString("security_answer", "Rex").commit();
		// Static state is reset so an overlay or a call flag left by an earlier test can't change
		// what this test sees.
		TimeLockView.sInstance = null;
		MonitorService.inCall = false;
	}

	@After
	public void tearDown() {
		for (ServiceController<MonitorService> monitor : monitors) {
			monitor.destroy();
		}
		TimeLockView.sInstance = null;
		// Dropping the store singleton keeps the packages a test added to lockedPackages from
		// reaching a later test through getInstance.
		AppLockStore.instance = null;
	}

	private static String today(String pattern) {
		// Current date in the given SimpleDateFormat pattern, for example the two-digit day for
		// "dd"; the expected keys and date labels are built from it.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private static void idle() {
		// Runs everything queued on the paused main looper; this is when sent broadcasts and
		// posted UI work are actually delivered.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks one keypad button per character, in order; digits must hold only 0 to 9, because
	 * digitId indexes a ten-entry table.
	 */
	private static void type(View root, String digits) {
		for (char c : digits.toCharArray()) {
			root.findViewById(digitId(c)).performClick();
		}
	}

	private static int digitId(char c) {
		int[] ids = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7,
				R.id.btn_8, R.id.btn_9};
		// The offset from '0' picks the button, for example '7' - '0' = 7 selects btn_7.
		return ids[c - '0'];
	}

	/** Ends the shake animation the way the view system would, so its listener runs. */
	private static void endShake(View field) throws Exception {
		// The listener sits in the private mListener field of android.view.animation.Animation, so
		// it is read by reflection. The tests expect the field to be emptied only once
		// onAnimationEnd has run.
		java.lang.reflect.Field listener = android.view.animation.Animation.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((android.view.animation.Animation.AnimationListener) listener.get(field.getAnimation()))
				.onAnimationEnd(field.getAnimation());
	}

	private static boolean shown(View view) {
		// A view counts as shown while it has a parent, which holds while it is attached to a
		// window.
		return view.getParent() != null;
	}

	@Test
	public void lockActivityUnlocksWithTheKeyAndShakesOnAWrongOne() throws Exception {
		ActivityController<LockActivity> controller = Robolectric.buildActivity(LockActivity.class).setup();
		LockActivity lock = controller.get();
		View root = lock.getWindow().getDecorView();
		// Typing 1, 2, 9 and then cancel leaves "12", so cancel removes only the last digit.
		type(root, "129");
		root.findViewById(R.id.btn_cancel).performClick();
		assertEquals("12", lock.passwordField.getText().toString());
		// Two more 9s make the fourth digit and give "1299", which is not 1234, so a vibration and
		// a shake on the field are expected.
		type(root, "99");
		assertNotNull(shadowOf(app.getSystemService(android.os.Vibrator.class)).getMilliseconds());
		assertNotNull(lock.passwordField.getAnimation());
		// The field is emptied only when the shake ends, so the animation is finished by hand
		// before the check.
		endShake(lock.passwordField);
		assertEquals("", lock.passwordField.getText().toString());
		// Four correct digits finish the activity with RESULT_OK without any confirm press.
		type(root, "1234");
		assertTrue(lock.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
	}

	@Test
	public void previewHasNoWorkingForgotLink() {
		// With the preview extra set, clicking the forgot link must start no activity.
		Intent preview = new Intent(app, LockActivity.class).putExtra("is start for preview", true);
		LockActivity lock = Robolectric.buildActivity(LockActivity.class, preview).setup().get();
		lock.findViewById(R.id.forgot_password).performClick();
		assertNull(shadowOf(lock).getNextStartedActivity());
	}

	@Test
	public void forgotPasswordRecoversWithTheStoredAnswer() {
		LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
		// A positive height shows that setup() laid the link out before it is clicked.
		assertTrue(lock.findViewById(R.id.forgot_password).getHeight() > 0);
		lock.findViewById(R.id.forgot_password).performClick();
		Intent recovery = shadowOf(lock).getNextStartedActivityForResult().intent;
		assertEquals(RecoveryActivity.class.getName(), recovery.getComponent().getClassName());
		RecoveryActivity activity = Robolectric.buildActivity(RecoveryActivity.class, recovery).setup().get();
		assertEquals("Pet?", ((TextView) activity.findViewById(R.id.recovery_question_text)).getText().toString());
		EditText answer = activity.findViewById(R.id.recovery_answer);
		View submit = activity.findViewById(R.id.recovery_ok);
		// With no stored answer, submit only puts a prompt in the hint and the screen stays open.
		prefs.edit().remove("security_answer").commit();
		submit.performClick();
		assertEquals("Enter your answer", answer.getHint().toString());
		assertFalse(activity.isFinishing());
		prefs.edit().putString("security_answer", "Rex").commit();
		// A wrong answer shows a toast and clears the field. "rEX " then passes, so the comparison
		// ignores letter case and the trailing space.
		answer.setText("Max");
		submit.performClick();
		assertEquals("You Entered Wrong Answer.", ShadowToast.getTextOfLatestToast());
		assertEquals("", answer.getText().toString());
		assertFalse(activity.isFinishing());
		answer.setText("rEX ");
		submit.performClick();
		assertTrue(activity.isFinishing());
		// Handing RESULT_OK from recovery back to the lock screen finishes it as well, so a
		// recovered user gets past the lock.
		shadowOf(lock).receiveResult(recovery, Activity.RESULT_OK, null);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void theLockKeyFollowsTypeAndDateSlot() {
		// Type 1 ignores the PIN: slot 8 keys on the whole date as ddMMyyyy, and slot 4 keys on
		// the day alone.
		prefs.edit().putInt("selected_lock_type", 1).putInt("selected_date_slot", 8).commit();
		assertEquals(today("ddMMyyyy"), LockUtils.getLockKey(app));
		prefs.edit().putInt("selected_date_slot", 4).commit();
		assertEquals(today("dd"), LockUtils.getLockKey(app));
		// Type 3 puts the PIN first: with PIN 42, slot 5 gives "42" plus the month and slot 6
		// gives "42" plus the four-digit year. Type 2 drops the date and leaves "42".
		prefs.edit().putInt("selected_lock_type", 3).putString("pin", "42").putInt("selected_date_slot", 5).commit();
		assertEquals("42" + today("MM"), LockUtils.getLockKey(app));
		prefs.edit().putInt("selected_date_slot", 6).commit();
		assertEquals("42" + today("yyyy"), LockUtils.getLockKey(app));
		prefs.edit().putInt("selected_lock_type", 2).commit();
		assertEquals("42", LockUtils.getLockKey(app));
	}

	private MonitorService startMonitor(Intent intent) {
		// create() runs onCreate and startCommand(0, 1) runs onStartCommand with start id 1. The
		// controller is kept for tearDown.
		monitors.add(Robolectric.buildService(MonitorService.class, intent).create().startCommand(0, 1));
		return monitors.get(monitors.size() - 1).get();
	}

	private TimeLockView screenOff() {
		// The receiver's result is read from TimeLockView.sInstance. When the lock is off, the
		// tests expect an instance that exists but is detached.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		return TimeLockView.sInstance;
	}

	@Test
	public void screenOffShowsTheOverlayWhichUnlocksWithTheKey() throws Exception {
		// With the 24-hour flag, the AM/PM label is hidden and the time text is five characters
		// long. The SIM state is ready before the service starts.
		prefs.edit().putBoolean("is_24hour_format", true).commit();
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
		startMonitor(null);
		// Starting the monitor is expected to start a service in turn.
		assertNotNull(shadowOf(app).getNextStartedService());
		TimeLockView view = screenOff();
		assertTrue(shown(view.mRootView));
		assertEquals(today("dd/MM/yyyy"), ((TextView) view.mRootView.findViewById(R.id.date)).getText().toString());
		assertEquals(View.GONE, view.mRootView.findViewById(R.id.am_pm).getVisibility());
		TextView time = view.mRootView.findViewById(R.id.time);
		// The label is blanked first, so the length check proves that the TIME_TICK broadcast
		// rewrote it.
		time.setText("");
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle();
		assertEquals(5, time.getText().length());

		// Level 47 with plugged 1 must show "47%" and make the charging icon visible.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 47).putExtra("plugged", 1));
		idle();
		assertEquals("47%", ((TextView) view.mRootView.findViewById(R.id.battery_level)).getText().toString());
		assertEquals(View.VISIBLE, view.mRootView.findViewById(R.id.battery_charging).getVisibility());

		// A wrong key shakes the field, and the field is only empty after the shake ends.
		type(view.mRootView, "1299");
		endShake(view.mPasswordField);
		assertEquals("", view.mPasswordField.getText().toString());
		// The right key removes the overlay, and the next screen-off attaches it again, so
		// unlocking doesn't stop later locks.
		type(view.mRootView, "1234");
		assertFalse(shown(view.mRootView));
		assertTrue(shown(screenOff().mRootView));
		// Showing the overlay twice must leave exactly one signal-strength listener, so a second
		// showing registers no extra listener.
		assertEquals(1, signalListeners(view));
	}

	private static int signalListeners(TimeLockView view) throws Exception {
		// getListenersForFlags is a non-public method of Robolectric's ShadowTelephonyManager, so
		// it is reached by reflection. It is used to collect the listeners registered for
		// LISTEN_SIGNAL_STRENGTHS.
		java.lang.reflect.Method listeners = ShadowTelephonyManager.class.getDeclaredMethod("getListenersForFlags", int.class);
		listeners.setAccessible(true);
		int count = 0;
		// The result is only iterated, so the count works for whatever Iterable the shadow
		// returns.
		for (Object listener : (Iterable<?>) listeners.invoke(shadowOf(view.mContext.getSystemService(TelephonyManager.class)),
				PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)) {
			count++;
		}
		return count;
	}

	@Test
	public void overlayNeedsTheLockEnabledAndASavedPassword() {
		startMonitor(null);
		// Each condition is tested on its own: first the lock disabled with a password saved, then
		// the lock enabled with no password saved. In neither case may the overlay attach.
		prefs.edit().putBoolean("lock_enable", false).commit();
		assertFalse(shown(screenOff().mRootView));
		prefs.edit().putBoolean("lock_enable", true).putBoolean("is_password_save", false).commit();
		assertFalse(shown(screenOff().mRootView));
	}

	private View recoveryWindow() {
		// Returns the first RecoverPasswordView among all views the shadow window manager holds,
		// or null when none is attached.
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
		for (View v : views) {
			if (v instanceof RecoverPasswordView) {
				return v;
			}
		}
		return null;
	}

	@Test
	public void overlayRecoveryChecksTheStoredAnswer() {
		startMonitor(null);
		TimeLockView view = screenOff();
		// The overlay's forgot link must be laid out before it is clicked.
		assertTrue(view.mForgotPassword.getHeight() > 0);
		view.mForgotPassword.performClick();
		View recovery = recoveryWindow();
		assertEquals("Pet?", ((TextView) recovery.findViewById(R.id.recovery_question_text)).getText().toString());
		EditText answer = recovery.findViewById(R.id.recovery_answer);
		// With the answer removed, submit only sets the hint, and both the recovery window and the
		// overlay stay attached.
		prefs.edit().remove("security_answer").commit();
		recovery.findViewById(R.id.recovery_ok).performClick();
		assertEquals("Enter you answer", answer.getHint().toString());
		assertTrue(shown(recovery));
		assertTrue(shown(view.mRootView));
		prefs.edit().putString("security_answer", "Rex").commit();
		// A wrong answer closes the recovery window but keeps the overlay. This differs from the
		// activity flow, which keeps its screen open and clears the field.
		answer.setText("Max");
		recovery.findViewById(R.id.recovery_ok).performClick();
		assertFalse(shown(recovery));
		assertTrue(shown(view.mRootView));

		// A new recovery window is fetched because the earlier one was removed. "REX " matches
		// despite case and the trailing space, and success removes both windows and opens
		// LockTypeActivity.
		view.mForgotPassword.performClick();
		recovery = recoveryWindow();
		((EditText) recovery.findViewById(R.id.recovery_answer)).setText("REX ");
		recovery.findViewById(R.id.recovery_ok).performClick();
		assertFalse(shown(recovery));
		assertFalse(shown(view.mRootView));
		assertEquals(LockTypeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void callsAndAlarmsHideAndShowTheOverlay() {
		startMonitor(null);
		TimeLockView view = screenOff();
		TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
		// The shadow call state and the broadcast's EXTRA_STATE are set to agree. Ringing must
		// detach the overlay, and returning to idle must attach it again.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE")
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
		idle();
		assertFalse(shown(view.mRootView));
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE")
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
		idle();
		assertTrue(shown(view.mRootView));

		// The deskclock alarm alert and alarm done actions hide the overlay and then show it
		// again, in the same way as a call.
		app.sendBroadcast(new Intent("com.android.deskclock.ALARM_ALERT"));
		idle();
		assertFalse(shown(view.mRootView));
		app.sendBroadcast(new Intent("com.android.deskclock.ALARM_DONE"));
		idle();
		assertTrue(shown(view.mRootView));
	}

	private static ActivityManager.RunningAppProcessInfo process(String name, int importance) {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		info.processName = name;
		info.importance = importance;
		return info;
	}

	/**
	 * Importance given to the process treated as in front; the bank process gets it, so its lock
	 * is expected.
	 */
	private static final int FRONT = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;

	@Test
	public void aLockedAppGetsTheOverlayUntilTheUserLeavesIt() throws Exception {
		// The service is created but not started, and the checker is run once by hand, so the test
		// decides when the foreground is examined.
		MonitorService service = Robolectric.buildService(MonitorService.class).create().get();
		AppLockStore.getInstance(app).lockedPackages.add("com.example.bank");
		ActivityManager am = app.getSystemService(ActivityManager.class);
		// The app's own process has foreground-service importance, which ranks below FRONT, so the
		// bank process is the one in front.
		shadowOf(am).setProcesses(Arrays.asList(
				process(app.getPackageName(), ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE),
				process("com.example.bank", FRONT)));
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		new ForegroundAppChecker(service, new android.os.Handler(Looper.getMainLooper()), Collections.emptyList()).run();
		idle();
		TimeLockView view = TimeLockView.sInstance;
		assertTrue(shown(view.mRootView));
		// The app-lock overlay hides the forgot link, and the service marks itself active.
		assertEquals(View.GONE, view.mForgotPassword.getVisibility());
		assertTrue(service.active);

		// Back on the overlay must start the home screen rather than unlock.
		view.mRootView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

		// Once a launcher is in front, something other than the test thread must clear
		// service.active. The loop waits at most 100 × 20 ms = 2 s.
		shadowOf(am).setProcesses(Collections.singletonList(process("com.example.launcher", FRONT)));
		for (int i = 0; i < 100 && service.active; i++) {
			Thread.sleep(20);
		}
		assertFalse(service.active);
		idle();
		// The overlay is expected to be gone only after queued work and a further 300 ms of looper
		// time have run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertFalse(shown(view.mRootView));
	}

	@Test
	public void aLockedAppIsNotMarkedLockedWhenItsOverlayCannotBeShown() {
		MonitorService service = Robolectric.buildService(MonitorService.class).create().get();
		// A screen-off overlay is attached first. The app-lock overlay then can't be shown, and
		// the service must not mark itself active.
		new ScreenOffReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
		assertTrue(shown(TimeLockView.sInstance.mRootView));
		AppLockStore.getInstance(app).lockedPackages.add("com.example.bank");
		shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process("com.example.bank", FRONT)));
		new ForegroundAppChecker(service, new android.os.Handler(Looper.getMainLooper()), Collections.emptyList()).run();
		idle();
		assertFalse(service.active);
	}

	@Test
	public void aSecondStartRegistersNothingNewAndDestroyStopsThePoll() throws Exception {
		// Two start commands (ids 1 and 2) must still leave exactly one ScreenOffReceiver
		// registered.
		ServiceController<MonitorService> monitor = Robolectric.buildService(MonitorService.class).create()
				.startCommand(0, 1).startCommand(0, 2);
		int screenReceivers = 0;
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
			screenReceivers += wrapper.broadcastReceiver instanceof ScreenOffReceiver ? 1 : 0;
		}
		assertEquals(1, screenReceivers);
		// Waits at most 250 × 20 ms = 5 s for foregroundPackage to be set, so destroy comes after
		// the work has started.
		for (int i = 0; i < 250 && monitor.get().foregroundPackage == null; i++) {
			Thread.sleep(20); // the poll's first run has looked at the foreground
		}
		monitor.destroy();
		// The bank is locked and put in front only after destroy. 300 ms later lastLockedPackage
		// must still be empty, showing that nothing checked the foreground after destroy.
		AppLockStore.getInstance(app).lockedPackages.add("com.example.bank");
		shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process("com.example.bank", FRONT)));
		Thread.sleep(300);
		assertEquals("", monitor.get().lastLockedPackage);
	}

	@Test
	public void bootStartsTheMonitorWhichShowsTheLock() {
		// Boot completion must start the service with boot_completed set. Starting the monitor
		// with that intent shows the lock at once, without a screen-off.
		new AppBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent service = shadowOf(app).getNextStartedService();
		assertTrue(service.getBooleanExtra("boot_completed", false));
		startMonitor(service);
		assertTrue(shown(TimeLockView.sInstance.mRootView));
	}
}
