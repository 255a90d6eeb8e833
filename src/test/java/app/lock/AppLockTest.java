/*
 * Robolectric tests of app locking, from the list screen down to the saved store. setUp clears the
 * AppLockStore singleton and registers three fake launcher apps. The tests open AppLockActivity,
 * tap rows, search, lock all, reload the store and run one ForegroundAppChecker pass. The last
 * test goes through MainActivity's purchase gate with a BillingServiceStandIn bound as the billing
 * service. The helpers read each row's package and the resource its lock icon came from, and
 * settle advances the main looper so posted work and animations finish.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.vending.billing.BillingServiceStandIn;
import com.bridelio.datepassword.MainActivity;
import com.bridelio.datepassword.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

	/**
	 * Package names of the fake launcher apps that setUp registers.
	 */
	private static final String CAMERA = "com.example.camera", CALC = "com.example.calc", MAIL = "com.example.mail";

	@Before
	public void setUp() {
		// Drops the cached store, so each test loads it from saved preferences instead of reusing
		// a previous test's instance.
		AppLockStore.instance = null;
		// Registered in the order Mail, Camera, calculator, the order the list tests expect. The
		// lower-case "calculator" is still matched by the search "CA".
		for (String[] app : new String[][] {{MAIL, "Mail"}, {CAMERA, "Camera"}, {CALC, "calculator"}}) {
			addLauncher(app[0], app[0] + ".Main", app[1]);
		}
	}

	private static void addLauncher(String packageName, String activity, String label) {
		Context context = RuntimeEnvironment.getApplication();
		// The app list is expected to query launcher activities with this same intent.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = activity;
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		// nonLocalizedLabel is what ResolveInfo.loadLabel returns, so no label resource is needed.
		info.nonLocalizedLabel = label;
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(launcher, info);
	}

	/** Opens the list as MainActivity's text_applock does. */
	private static AppLockActivity open() {
		// setup runs the activity through create, start, resume and visible, so the list exists
		// before a test reads it.
		return Robolectric.buildActivity(AppLockActivity.class).setup().get();
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.app_list);
	}

	private static String pkg(ListView list, int p) {
		return ((ResolveInfo) list.getAdapter().getItem(p)).activityInfo.applicationInfo.packageName;
	}

	/** The drawable resource the row's lock icon was decoded from. */
	private static int lockIcon(ListView list, int p) {
		ImageView icon = (ImageView) list.getAdapter().getView(p, null, list).findViewById(R.id.app_lock);
		// The shadow bitmap records the resource it was decoded from, which the tests compare with
		// R.drawable.lock or R.drawable.unlock.
		return shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromResId();
	}

	private static void settle() {
		// Advances the paused main looper by one second and runs whatever becomes due, such as
		// animation steps and their end callbacks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void listShowsOtherAppsAndRowTapTogglesLock() {
		ListView list = list(open());
		ArrayList<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			shown.add(pkg(list, i));
		assertEquals(Arrays.asList(MAIL, CAMERA, CALC), shown); // not this app, which is launchable too
		assertEquals(R.drawable.unlock, lockIcon(list, 0));

		// Tapping the first row, Mail, stores [MAIL] and switches its icon to lock; the second tap
		// reverses both.
		shadowOf(list).performItemClick(0);
		assertEquals(Arrays.asList(MAIL), AppLockStore.getInstance(list.getContext()).lockedPackages);
		assertEquals(R.drawable.lock, lockIcon(list, 0));

		shadowOf(list).performItemClick(0);
		assertTrue(AppLockStore.getInstance(list.getContext()).lockedPackages.isEmpty());
		assertEquals(R.drawable.unlock, lockIcon(list, 0));
	}

	@Test
	public void searchFiltersByLabelPrefixAndBackClosesItThenLeaves() {
		AppLockActivity a = open();
		ListView list = list(a);
		EditText search = (EditText) a.findViewById(R.id.search_text);
		// The visibility checks below depend on SearchOpenAnimationListener, which runs only after
		// settle lets the animation end.
		a.findViewById(R.id.ic_search).performClick();
		settle();
		assertEquals(View.VISIBLE, search.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ic_back).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ic_search).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.header).getVisibility());

		search.setText("CA");
		// "CA" keeps Camera and calculator and drops Mail, so CALC moves to position 1.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(CALC, pkg(list, 1));
		// A tap on a filtered row locks that row's app, not the one at that position in the full list.
		shadowOf(list).performItemClick(0);
		assertEquals(Arrays.asList(CAMERA), AppLockStore.getInstance(a).lockedPackages);

		// The first back only closes the search and restores the full list; only the second back
		// finishes the activity with RESULT_OK.
		a.onBackPressed();
		settle();
		assertFalse(a.isFinishing());
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("", search.getText().toString());
		assertEquals(View.GONE, search.getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ic_back).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ic_search).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.header).getVisibility());

		a.onBackPressed();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}

	@Test
	public void lockAllLocksEveryAppThenUnlocksAllWhenAnyIsLocked() {
		// Runs AsyncTasks inline on the calling thread, so lock all's background work is done
		// before the checks.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		addLauncher(CAMERA, CAMERA + ".Video", "Video"); // a second row for the camera app
		AppLockActivity a = open();
		ListView list = list(a);

		a.findViewById(R.id.ic_lock_all).performClick();
		settle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Four rows but three packages: the camera's second row adds no second stored entry.
		assertEquals(Arrays.asList(MAIL, CAMERA, CALC), AppLockStore.getInstance(a).lockedPackages);
		for (int i = 0; i < 4; i++)
			assertEquals(R.drawable.lock, lockIcon(list, i));
		// One tap on a row of the camera app unlocks it.
		shadowOf(list).performItemClick(1);
		assertEquals(Arrays.asList(MAIL, CALC), AppLockStore.getInstance(a).lockedPackages);
		assertEquals(R.drawable.unlock, lockIcon(list, 1));

		// With an app still locked the button unlocks all, and the result is checked straight away
		// without settle.
		a.findViewById(R.id.ic_lock_all).performClick();
		assertTrue(AppLockStore.getInstance(a).lockedPackages.isEmpty());
		assertEquals(R.drawable.unlock, lockIcon(list, 2));
		// The emptied list was saved, not just swapped in memory.
		AppLockStore.instance = null;
		assertTrue(AppLockStore.getInstance(a).lockedPackages.isEmpty());
	}

	@Test
	public void restartReadsSavedListAndMonitorSeesLockedApp() {
		ListView list = list(open());
		shadowOf(list).performItemClick(0);
		AppLockStore before = AppLockStore.getInstance(list.getContext());

		AppLockStore.instance = null; // a restart of the process
		// get() without create() only constructs the service; the store is then loaded from what
		// the first half saved.
		MonitorService service = Robolectric.buildService(MonitorService.class).get();
		AppLockStore after = AppLockStore.getInstance(service);
		assertNotSame(before, after);
		assertEquals(Arrays.asList(MAIL), after.lockedPackages);

		ActivityManager am = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(MAIL, MAIL + ".Main");
		// Both the task list and the process list report Mail in the foreground, so the checker
		// finds it whichever one it reads.
		shadowOf(am).setTasks(Arrays.asList(task));
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = MAIL;
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf(am).setProcesses(Arrays.asList(process));
		// One direct call to run performs a single check on the calling thread.
		new ForegroundAppChecker(service, new Handler(Looper.getMainLooper()), new ArrayList<ResolveInfo>()).run();
		assertEquals(MAIL, service.lastLockedPackage);
	}

	@Test
	public void appLockMenuShowsPurchaseDialogUntilProIsBought() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Written with commit, so the values are stored before MainActivity is built.
		app.getSharedPreferences("date_password_lock", 0).edit()
				.putBoolean("is_first_launch", false).putBoolean("is_password_save", true).commit();
		// Drops any cached helper, so MainActivity creates one that binds to the billing service
		// registered below.
		BillingHelper.instance = null;
		BillingServiceStandIn billing = new BillingServiceStandIn(app);
		// A bindService call for this action and package connects to billing.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(
				"com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "Billing"), billing);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		BillingHelper helper = MainActivity.getBillingHelper(main);
		// Alternates running the main looper and sleeping until the helper has no inventory query
		// pending and no save running. It runs at least once and stops after 500 tries, about five
		// seconds of sleep.
		for (int i = 0; i < 500 && (i == 0 || helper.inventoryPending || helper.saving); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Drains every started-activity intent, so the null check below sees only what the App
		// Lock tap starts.
		while (shadowOf(main).getNextStartedActivity() != null)
			; // the lock screen MainActivity opens on start

		main.findViewById(R.id.text_applock).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Without the pro item, the tap shows PurchaseDialog and starts no activity.
		assertTrue(dialog instanceof PurchaseDialog);
		assertNull(shadowOf(main).getNextStartedActivity());

		dialog.findViewById(R.id.button_buy_pro).performClick();
		// Delivers, as the result of request 100, a successful response carrying the purchase data
		// the billing service recorded for "datepassword".
		shadowOf(main).callOnActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", billing.recordPurchase("datepassword")));
		main.findViewById(R.id.text_applock).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
		// After the purchase, the same tap opens AppLockActivity for a result with request code
		// 19.
		assertEquals(19, opened.requestCode);
		assertEquals(AppLockActivity.class.getName(), opened.intent.getComponent().getClassName());
	}
}
