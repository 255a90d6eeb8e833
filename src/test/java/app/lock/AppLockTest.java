package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import com.bridelio.datepassword.MainActivity;
import com.bridelio.datepassword.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

	private static final String CAMERA = "com.example.camera", CALC = "com.example.calc", MAIL = "com.example.mail";

	@Before
	public void setUp() {
		AppLockStore.instance = null;
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		for (String[] app : new String[][] {{CAMERA, "Camera"}, {CALC, "calculator"}, {MAIL, "Mail"}}) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = app[0];
			info.activityInfo.name = app[0] + ".Main";
			info.activityInfo.applicationInfo = new ApplicationInfo();
			info.activityInfo.applicationInfo.packageName = app[0];
			info.nonLocalizedLabel = app[1];
			shadowOf(context.getPackageManager()).addResolveInfoForIntent(launcher, info);
		}
	}

	/** Opens the list as MainActivity's text_applock does. */
	private static AppLockActivity open() {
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
		return shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromResId();
	}

	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void listShowsOtherAppsAndRowTapTogglesLock() {
		ListView list = list(open());
		ArrayList<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			shown.add(pkg(list, i));
		Collections.sort(shown);
		assertEquals(Arrays.asList(CALC, CAMERA, MAIL), shown);
		assertEquals(R.drawable.unlock, lockIcon(list, 0));

		shadowOf(list).performItemClick(0);
		assertEquals(Arrays.asList(pkg(list, 0)), AppLockStore.getInstance(list.getContext()).lockedPackages);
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
		a.findViewById(R.id.ic_search).performClick();
		settle();
		assertEquals(View.VISIBLE, search.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ic_back).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ic_search).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.header).getVisibility());

		search.setText("CA");
		assertEquals(2, list.getAdapter().getCount());
		// A tap on a filtered row locks that row's app, not the one at that position in the full list.
		String second = pkg(list, 1);
		assertTrue(second.equals(CALC) || second.equals(CAMERA));
		shadowOf(list).performItemClick(1);
		assertEquals(Arrays.asList(second), AppLockStore.getInstance(a).lockedPackages);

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
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AppLockActivity a = open();
		ListView list = list(a);

		a.findViewById(R.id.ic_lock_all).performClick();
		settle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ArrayList<String> locked = new ArrayList<String>(AppLockStore.getInstance(a).lockedPackages);
		Collections.sort(locked);
		assertEquals(Arrays.asList(CALC, CAMERA, MAIL), locked);
		for (int i = 0; i < 3; i++)
			assertEquals(R.drawable.lock, lockIcon(list, i));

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
		int mail = pkg(list, 0).equals(MAIL) ? 0 : pkg(list, 1).equals(MAIL) ? 1 : 2;
		shadowOf(list).performItemClick(mail);
		AppLockStore before = AppLockStore.getInstance(list.getContext());

		AppLockStore.instance = null; // a restart of the process
		MonitorService service = Robolectric.buildService(MonitorService.class).get();
		AppLockStore after = AppLockStore.getInstance(service);
		assertNotSame(before, after);
		assertEquals(Arrays.asList(MAIL), after.lockedPackages);

		ActivityManager am = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(MAIL, MAIL + ".Main");
		shadowOf(am).setTasks(Arrays.asList(task));
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = MAIL;
		shadowOf(am).setProcesses(Arrays.asList(process));
		new ForegroundAppChecker(service, new Handler(Looper.getMainLooper()), new ArrayList<ResolveInfo>()).run();
		assertEquals(MAIL, service.label);
	}

	@Test
	public void appLockMenuNeedsProElseShowsPurchaseDialog() {
		RuntimeEnvironment.getApplication().getSharedPreferences("date_password_lock", Context.MODE_PRIVATE).edit()
				.putBoolean("is_first_launch", false).putBoolean("is_password_save", true).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		while (shadowOf(main).getNextStartedActivity() != null)
			;
		main.findViewById(R.id.text_applock).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseDialog);
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		// The purchase arrives through the app's own restore path.
		Inventory inventory = new Inventory();
		inventory.purchases.put("datepassword", null);
		main.reportInventory(inventory);
		main.findViewById(R.id.text_applock).performClick();
		assertEquals(new ComponentName(main, AppLockActivity.class),
				shadowOf(main).getNextStartedActivityForResult().intent.getComponent());
	}
}
