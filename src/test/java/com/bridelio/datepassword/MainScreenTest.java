/*
 * Walks MainActivity and the screens it opens: the first-launch choice of lock type and security
 * question, PIN entry, the settings rows, hand-offs to system screens, the review prompt on back,
 * the theme dialog, the help and share screens, and the notification icons on the overlay.
 * Robolectric records each started activity rather than running it. A test takes the intent from
 * getNextStartedActivityForResult, builds the target with start(), and hands its result back with
 * receiveResult. The screens share the date_password_lock preferences, which the tests also read
 * and write. setUp resets the static lockScreenPending flag, the BillingHelper instance and the
 * overlay singleton.
 */
package com.bridelio.datepassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.bridelio.datepassword.service.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.lock.BillingHelper;
import app.lock.HelpActivity;
import app.lock.LockActivity;
import app.lock.LockTypeActivity;
import app.lock.MonitorService;
import app.lock.PinActivity;
import app.lock.SecurityQuestionActivity;
import app.lock.ShareAppActivity;
import app.lock.TimeLockView;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("date_password_lock", Context.MODE_PRIVATE);
		MainActivity.lockScreenPending = true;
		BillingHelper.instance = null;
		TimeLockView.sInstance = null;
	}

	private ActivityController<MainActivity> setUpMain() {
		// Marks setup as done so MainActivity shows its main screen rather than first asking for a
		// lock type.
		prefs.edit().putBoolean("is_first_launch", false).putBoolean("is_password_save", true).commit();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Drains every activity MainActivity started while being created, so a later
		// getNextStartedActivity returns only what a test's own click started.
		while (shadowOf(controller.get()).getNextStartedActivity() != null) {
		}
		return controller;
	}

	private static <T extends Activity> T start(Class<T> type, IntentForResult request) {
		// Checks that the request targets the expected class, then builds the activity from that
		// same intent so its extras arrive.
		assertEquals(type.getName(), request.intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, request.intent).setup().get();
	}

	private static void press(Activity activity, String keys) {
		for (char key : keys.toCharArray()) {
			// 'D' presses done, 'C' presses clear, and a digit indexes the button table; for
			// example, "12D" presses 1, 2 and then done.
			int id = key == 'D' ? R.id.btn_done : key == 'C' ? R.id.btn_clear
					: new int[] {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6,
							R.id.btn_7, R.id.btn_8, R.id.btn_9}[key - '0'];
			activity.findViewById(id).performClick();
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
	}

	@Test
	public void firstLaunchChoosesDateOnlyThenTheQuestion() {
		// With no first-launch flag stored, the main screen first asks for a lock type, with
		// request code 17.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		IntentForResult typeRequest = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(17, typeRequest.requestCode);
		LockTypeActivity type = start(LockTypeActivity.class, typeRequest);
		// Date only stores type 1 and shows a confirm dialog whose message ends with today's
		// ddMMyyyy. Its button_buy_pro confirms, and the screen finishes with RESULT_OK.
		type.findViewById(R.id.only_time).performClick();
		assertEquals(1, prefs.getInt("selected_lock_type", 0));
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(message(confirm).endsWith(new SimpleDateFormat("ddMMyyyy").format(new Date())));
		confirm.findViewById(R.id.button_buy_pro).performClick();
		idle();
		assertTrue(type.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(type).getResultCode());

		// Handing OK back makes the main screen ask for a security question next. Without a
		// choice, the question stored is the first entry of the security_question array.
		shadowOf(main).receiveResult(typeRequest.intent, Activity.RESULT_OK, null);
		IntentForResult questionRequest = shadowOf(main).getNextStartedActivityForResult();
		SecurityQuestionActivity question = start(SecurityQuestionActivity.class, questionRequest);
		((EditText) question.findViewById(R.id.answer)).setText("Rex");
		question.findViewById(R.id.done).performClick();
		assertTrue(question.isFinishing());
		assertEquals(app.getResources().getStringArray(R.array.security_question)[0],
				prefs.getString("security_question", ""));
		// After the question, the flags switch to password saved and not first launch. Started
		// services without a component are skipped until MonitorService is found.
		shadowOf(main).receiveResult(questionRequest.intent, Activity.RESULT_OK, null);
		assertFalse(prefs.getBoolean("is_first_launch", true));
		assertTrue(prefs.getBoolean("is_password_save", false));
		Intent service;
		do {
			service = shadowOf(app).getNextStartedService();
		} while (service.getComponent() == null);
		assertEquals(MonitorService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void pinOnlyAndPinPlusDateStoreTheirType() {
		LockTypeActivity type = Robolectric.buildActivity(LockTypeActivity.class).setup().get();
		// PIN only takes four digits entered twice and stores the PIN. Once the result is back,
		// type 2 is stored and a dialog shows "PIN\neg - 1234".
		type.findViewById(R.id.pin_only).performClick();
		IntentForResult pinRequest = shadowOf(type).getNextStartedActivityForResult();
		PinActivity pin = start(PinActivity.class, pinRequest);
		press(pin, "1234D1234D");
		assertEquals("1234", prefs.getString("pin", ""));
		assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
		shadowOf(type).receiveResult(pinRequest.intent, Activity.RESULT_OK, null);
		assertEquals(2, prefs.getInt("selected_lock_type", 0));
		assertTrue(message(ShadowDialog.getLatestDialog()).contains("PIN\neg - 1234"));

		type = Robolectric.buildActivity(LockTypeActivity.class).setup().get();
		// PIN+date asks for a 2-digit PIN through pin_length. After both entries, a date-slot
		// dialog stores slot 5 for radio2, and the returned result stores type 3 with a key of the
		// PIN followed by the month.
		type.findViewById(R.id.pin_time).performClick();
		pinRequest = shadowOf(type).getNextStartedActivityForResult();
		assertEquals(2, pinRequest.intent.getIntExtra("pin_length", 0));
		pin = start(PinActivity.class, pinRequest);
		press(pin, "12D12D");
		((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup)).check(R.id.radio2);
		assertEquals(5, prefs.getInt("selected_date_slot", 0));
		assertEquals("12", prefs.getString("pin", ""));
		assertTrue(pin.isFinishing());
		shadowOf(type).receiveResult(pinRequest.intent, Activity.RESULT_OK, null);
		assertEquals(3, prefs.getInt("selected_lock_type", 0));
		assertTrue(message(ShadowDialog.getLatestDialog()).endsWith("12" + new SimpleDateFormat("MM").format(new Date())));
	}

	@Test
	public void backDuringFirstLaunchClosesTheApp() {
		// Back on either first-launch screen, with its real result code and data handed back, must
		// finish MainActivity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		LockTypeActivity type = start(LockTypeActivity.class, request);
		type.onBackPressed();
		shadowOf(main).receiveResult(request.intent, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
		assertTrue(main.isFinishing());

		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		request = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
		request = shadowOf(main).getNextStartedActivityForResult();
		SecurityQuestionActivity question = start(SecurityQuestionActivity.class, request);
		question.onBackPressed();
		shadowOf(main).receiveResult(request.intent, shadowOf(question).getResultCode(), shadowOf(question).getResultIntent());
		assertTrue(main.isFinishing());
	}

	@Test
	public void pinEntryNeedsTwoMatchingFullEntries() {
		PinActivity pin = Robolectric.buildActivity(PinActivity.class).setup().get();
		// A short entry toasts and stays on the first stage, and a full entry moves to Confirm
		// PIN. A mismatched confirmation toasts and returns to Enter PIN. Only two equal entries
		// store the PIN and finish.
		press(pin, "12D");
		assertEquals("Please enter 4 digit PIN", ShadowToast.getTextOfLatestToast());
		press(pin, "3456C9D");
		assertEquals("Confirm PIN", ((TextView) pin.findViewById(R.id.enter_pin)).getText().toString());
		press(pin, "1234D");
		assertEquals("password does not match", ShadowToast.getTextOfLatestToast());
		assertEquals("Enter PIN", ((TextView) pin.findViewById(R.id.enter_pin)).getText().toString());
		assertFalse(pin.isFinishing());
		press(pin, "1239D1239D");
		assertEquals("1239", prefs.getString("pin", ""));
		assertTrue(pin.isFinishing());
	}

	@Test
	public void securityQuestionTakesAnOwnQuestionAndRefusesBlanks() {
		SecurityQuestionActivity activity = Robolectric.buildActivity(SecurityQuestionActivity.class).setup().get();
		Spinner spinner = activity.findViewById(R.id.spinner_security_question);
		EditText other = activity.findViewById(R.id.other_security_question);
		assertEquals(View.GONE, other.getVisibility());
		// The last spinner item is the own-question entry. Once the looper delivers the selection,
		// the own-question field becomes visible.
		spinner.setSelection(spinner.getCount() - 1);
		idle();
		assertEquals("Other?", spinner.getSelectedItem());
		assertEquals(View.VISIBLE, other.getVisibility());
		((EditText) activity.findViewById(R.id.answer)).setText("Sam");
		// With the own question left blank, done refuses with a toast. Once it is filled, the
		// question is stored without its trailing space.
		activity.findViewById(R.id.done).performClick();
		assertEquals("Fill blank field.", ShadowToast.getTextOfLatestToast());
		other.setText("Best friend? ");
		activity.findViewById(R.id.done).performClick();
		assertEquals("Best friend?", prefs.getString("security_question", ""));
		assertEquals("Sam", prefs.getString("security_answer", ""));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void mainScreenFollowsTheStoredTypeAndOpensItsScreens() {
		// Type 3, slot 4 and PIN 73 must give the labels PIN+Date and Date Only, with the
		// date-slot row visible.
		prefs.edit().putInt("selected_lock_type", 3).putInt("selected_date_slot", 4).putString("pin", "73").commit();
		ActivityController<MainActivity> controller = setUpMain();
		MainActivity main = controller.get();
		assertEquals("PIN+Date", text(main, R.id.locktype_name));
		assertEquals("Date Only", text(main, R.id.dateslot_name));
		assertEquals(View.VISIBLE, main.findViewById(R.id.select_date_slot_layout).getVisibility());

		// Clicking each row flips its checkbox and stores the flipped value. The old value is
		// passed as the getBoolean default, so a missing write fails the check.
		int[][] rows = {{R.id.vibration_enable, R.id.checkbox_vibration}, {R.id.lockscreen_enable, R.id.checkbox_lockscreen},
				{R.id.time_format_layout, R.id.checkbox_24hour_format}};
		String[] keys = {"date_password_vibration", "lock_enable", "is_24hour_format"};
		for (int i = 0; i < rows.length; i++) {
			boolean before = ((CheckBox) main.findViewById(rows[i][1])).isChecked();
			main.findViewById(rows[i][0]).performClick();
			assertEquals(!before, ((CheckBox) main.findViewById(rows[i][1])).isChecked());
			assertEquals(!before, prefs.getBoolean(keys[i], before));
		}

		// pin_length follows the lock type: 2 here for PIN+Date, and 4 after the switch to PIN
		// Only, although the stored PIN stays "73".
		assertEquals(2, click(main, R.id.change_pin).getIntExtra("pin_length", 0));
		assertTrue(click(main, R.id.locktype_layout).getBooleanExtra("is_start_for_locktype_change", false));
		assertTrue(click(main, R.id.text_security_question).getBooleanExtra("is_start_for_change_question", false));
		Intent preview = click(main, R.id.text_lockpreview);
		assertEquals(LockActivity.class.getName(), preview.getComponent().getClassName());
		assertTrue(preview.getBooleanExtra("is start for preview", false));

		// System.out is captured while the date-slot row is clicked, and the captured text must
		// not contain "73" followed by today's day.
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log));
		main.findViewById(R.id.select_date_slot_layout).performClick();
		System.setOut(out);
		assertFalse(log.toString().contains("73" + new SimpleDateFormat("dd").format(new Date())));
		((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup)).check(R.id.radio0);
		idle();
		assertEquals(8, prefs.getInt("selected_date_slot", 0));
		assertEquals("Full Date", text(main, R.id.dateslot_name));
		assertTrue(message(ShadowDialog.getLatestDialog()).contains("PIN + Current System Date"));

		prefs.edit().putInt("selected_lock_type", 2).commit();
		// pause/resume is enough for the labels and the row visibility to follow the new type,
		// without recreating the activity.
		controller.pause().resume();
		assertEquals("PIN Only", text(main, R.id.locktype_name));
		assertEquals(View.GONE, main.findViewById(R.id.select_date_slot_layout).getVisibility());
		assertEquals(4, click(main, R.id.change_pin).getIntExtra("pin_length", 0));
	}

	@Test
	public void rowsHandOffToTheSystem() {
		ActivityController<MainActivity> controller = setUpMain();
		MainActivity main = controller.get();
		// These rows start system or external intents, for example the system action for setting a
		// new password.
		assertEquals("android.app.action.SET_NEW_PASSWORD", click(main, R.id.remove_default_lockscreen).getAction());
		assertEquals("android.settings.ACCESSIBILITY_SETTINGS", click(main, R.id.show_notification_layout).getAction());
		assertEquals("OFF", text(main, R.id.notification_status));
		// The status turns ON once accessibility is enabled and the colon-separated list of
		// enabled services includes this app's NotificationService. Resuming checks again.
		Settings.Secure.putInt(main.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
		Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
				"other/.Service:com.bridelio.datepassword/com.bridelio.datepassword.service.NotificationService");
		controller.pause().resume();
		assertEquals("ON", text(main, R.id.notification_status));

		Intent mail = click(main, R.id.feedback);
		// The feedback mail begins with a manufacturer line and carries a fixed subject.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Manufacturer-" + Build.MANUFACTURER + "\n"));
		assertEquals("Date Password 1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		Intent share = click(main, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Download it today from: "));
		assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.bridelio.datepassword"),
				click(main, R.id.rate_us).getData());
		assertEquals(Intent.ACTION_VIEW, click(main, R.id.more_app).getAction());

		// With checkActivities on, an intent that no activity resolves fails to start, and the
		// rows are expected to show their toasts instead.
		shadowOf(app).checkActivities(true);
		main.findViewById(R.id.remove_default_lockscreen).performClick();
		assertEquals("You have to change this setting manually.", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.feedback).performClick();
		assertEquals("Mailing Service Unavailable.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksForAReviewFromTheSecondPressWhenOnline() {
		MainActivity main = setUpMain().get();
		// The first back press finishes at once. A later press, on a fresh MainActivity, shows the
		// review dialog while a network is active.
		main.onBackPressed();
		assertTrue(main.isFinishing());

		main = setUpMain().get();
		main.onBackPressed();
		AlertDialog review = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(review.isShowing());
		// Yes records ReviewDone, opens a view intent and finishes. After ReviewDone is reset, No
		// just finishes. With no active network, back finishes without the dialog.
		review.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(app.getSharedPreferences("Review_pref_data", 0).getBoolean("ReviewDone", false));
		assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
		assertTrue(main.isFinishing());

		app.getSharedPreferences("Review_pref_data", 0).edit().putBoolean("ReviewDone", false).commit();
		main = setUpMain().get();
		main.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(main.isFinishing());

		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		main = setUpMain().get();
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void themeDialogStoresTheChosenSource() {
		MainActivity main = setUpMain().get();
		// With a camera feature present, the camera button starts request 101. Handing back OK
		// stores source 1 and a path ending in screen_lock.jpg.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		main.showDialog(10);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_camera).performClick();
		IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(101, camera.requestCode);
		shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals(1, prefs.getInt("theme_selected_from", -1));
		assertTrue(prefs.getString("theme_path", "").endsWith("screen_lock.jpg"));

		main.showDialog(10);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_gallery).performClick();
		IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(102, gallery.requestCode);
		// A content URI outside the media images path is refused with a toast (request 102). A
		// media URI is stored as theme_path with source 2, and the default button stores source 0.
		shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://other/images/3")));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Only picture select from mobile gallery"));
		shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertEquals(2, prefs.getInt("theme_selected_from", -1));
		assertEquals("content://media/external/images/media/7", prefs.getString("theme_path", ""));

		main.showDialog(10);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_default).performClick();
		assertEquals(0, prefs.getInt("theme_selected_from", -1));
	}

	@Test
	public void helpShareAndTimeSlotScreens() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		assertEquals("System's Current Time Slot :", text(help, R.id.time_slot_headline));

		// One plain-text ACTION_SEND target is registered, so the share grid has one item.
		// Clicking it sends the app's store link to that package.
		ResolveInfo chat = new ResolveInfo();
		chat.activityInfo = new ActivityInfo();
		chat.activityInfo.packageName = "com.whatsapp";
		chat.activityInfo.name = "com.whatsapp.Share";
		chat.nonLocalizedLabel = "Chat";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);
		ShareAppActivity share = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
		assertEquals("Share Via", text(share, R.id.header));
		GridView grid = share.findViewById(R.id.gridview);
		grid.performItemClick(null, 0, 0);
		Intent sent = shadowOf(share).getNextStartedActivity();
		assertEquals("com.whatsapp", sent.getPackage());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.bridelio.datepassword"));

		MainActivity main = setUpMain().get();
		// Clicking item 2 in dialog 11's list stores 2 under "time slot selection".
		main.showDialog(11);
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertEquals(2, prefs.getInt("time slot selection", -1));
	}

	@Test
	public void notificationServiceShowsEachAppIconOnce() {
		prefs.edit().putBoolean("is_password_save", true).commit();
		// The overlay must be active before notifications arrive. Two events from the same package
		// must add a single icon to mHorizontalLayout.
		TimeLockView.sInstance = new TimeLockView(app, false);
		TimeLockView.sInstance.activateLock();
		shadowOf(app.getPackageManager()).setApplicationIcon("com.example.chat", new ColorDrawable(Color.RED));
		NotificationService service = Robolectric.setupService(NotificationService.class);
		for (int i = 0; i < 2; i++) {
			AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
			event.setPackageName("com.example.chat");
			service.onAccessibilityEvent(event);
		}
		assertEquals(1, TimeLockView.sInstance.mHorizontalLayout.getChildCount());
	}
}
