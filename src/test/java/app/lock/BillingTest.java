/*
 * Drives MainActivity under Robolectric to check how BillingHelper talks to the in-app billing
 * service. The tests cover setup with no bound service, restoring an owned "datepassword" purchase
 * into the "buypro" preference, purchase results delivered through onActivityResult, consuming
 * saved unmanaged keys, the interstitial that only non-pro users see, and releasing the service on
 * destroy. setUp resets the static BillingHelper.instance and MainActivity.lockScreenPending
 * before every test. start() then pumps the main looper until the helper's worker threads have
 * reported. Assertions read the shared preferences and the "unmanagedkeys" file that the helper
 * writes.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.android.vending.billing.BillingServiceStandIn;
import com.bridelio.datepassword.MainActivity;
import com.bridelio.datepassword.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Mode 0 is Context.MODE_PRIVATE; the activity reads the same preference file, so the
		// tests can observe what it writes.
		prefs = app.getSharedPreferences("date_password_lock", 0);
		// Marks the app as already set up with a saved password, which is the state every test
		// assumes. commit is synchronous, so the values are stored before the activity starts
		// reading them.
		prefs.edit().putBoolean("is_first_launch", false).putBoolean("is_password_save", true).commit();
		BillingHelper.instance = null;
		// unlock() expects the started activity to have launched a lock screen for result.
		// unlockShowsTheInterstitialOnlyToNonProUsers re-arms this flag before its second start
		// for the same reason.
		MainActivity.lockScreenPending = true;
	}

	/** Registers the billing service stand-in for the intent IabHelper binds. */
	private BillingServiceStandIn register() {
		BillingServiceStandIn service = new BillingServiceStandIn(app);
		// The bind intent must equal the one IabHelper binds, both action and package, or
		// Robolectric will not hand over the service. Without this registration, setup fails as in
		// the first test.
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "Billing"), service);
		return service;
	}

	/** Starts MainActivity and waits until the billing worker threads' results are handled. */
	private ActivityController<MainActivity> start() throws InterruptedException {
		// setup() runs the activity through create, start and resume, which creates the billing
		// helper.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		BillingHelper helper = MainActivity.getBillingHelper(controller.get());
		// Idles the main looper so posted worker results get handled, then sleeps 10 ms. The 500
		// rounds give roughly 5 seconds in all. A null helper means there is nothing to wait for.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (helper == null || !helper.inventoryPending && !helper.saving)
				return controller;
			Thread.sleep(10);
		}
		fail("billing threads did not finish");
		// Never reached, since fail throws; the compiler still needs a return.
		return null;
	}

	private static Intent purchaseResult(int response, String purchaseData) {
		// Builds the result Intent with the two extras the purchase-result handler reads: the
		// response code and the purchase data string.
		return new Intent().putExtra("RESPONSE_CODE", response).putExtra("INAPP_PURCHASE_DATA", purchaseData);
	}

	private void saveKeys(String... keys) throws Exception {
		// The keys are stored with Java serialization as a Vector<String>. readKeys results can be
		// compared with Arrays.asList because Vector.equals accepts any List with the same
		// elements in the same order.
		ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput("unmanagedkeys", 0));
		out.writeObject(new Vector<String>(Arrays.asList(keys)));
		out.close();
	}

	private Object readKeys() throws Exception {
		ObjectInputStream in = new ObjectInputStream(app.openFileInput("unmanagedkeys"));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	private boolean isPro() {
		// Pro state is only the "buypro" flag, which defaults to false until a purchase or a
		// restore sets it.
		return prefs.getBoolean("buypro", false);
	}

	@Test
	public void withoutBillingServiceSetupFailsQuietlyAndBuyingSaysSo() throws Exception {
		MainActivity activity = start().get();
		BillingHelper helper = MainActivity.getBillingHelper(activity);
		// No service was registered, so binding fails and neither setup nor the inventory load
		// completes.
		assertFalse(helper.inventoryLoaded);
		assertFalse(helper.iabHelper.setupDone);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.text_buy_pro).getVisibility());

		activity.findViewById(R.id.text_buy_pro).performClick();
		// Clicking the buy row launches no purchase; the user only gets a toast.
		assertNull(shadowOf(activity).getLastIntentSenderRequest());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Billing is not set up."));
		assertFalse(isPro());
	}

	@Test
	public void restoreMarksProOnlyWhenTheInventoryHoldsIt() throws Exception {
		BillingServiceStandIn service = register();
		ActivityController<MainActivity> unpaid = start();
		assertTrue(MainActivity.getBillingHelper(unpaid.get()).inventoryLoaded);
		assertFalse(isPro());
		assertEquals(View.VISIBLE, unpaid.get().findViewById(R.id.text_buy_pro).getVisibility());
		// Destroying clears BillingHelper.instance, as the last test checks. The second start
		// therefore builds a new helper that queries the newly recorded purchase.
		unpaid.destroy();

		service.recordPurchase("datepassword");
		MainActivity activity = start().get();
		assertTrue(isPro());
		assertEquals(View.GONE, activity.findViewById(R.id.text_buy_pro).getVisibility());
	}

	@Test
	public void buyProRowStartsThePurchaseAndAProPurchaseMarksPro() throws Exception {
		BillingServiceStandIn service = register();
		MainActivity activity = start().get();
		activity.findViewById(R.id.text_buy_pro).performClick();
		assertEquals(100, shadowOf(activity).getLastIntentSenderRequest().requestCode);

		shadowOf(activity).callOnActivityResult(100, Activity.RESULT_OK,
				purchaseResult(0, service.recordPurchase("datepassword")));
		assertTrue(isPro());
		assertEquals(View.GONE, activity.findViewById(R.id.text_buy_pro).getVisibility());
	}

	@Test
	public void cancelledFailedOrOtherPurchasesLeaveProUnset() throws Exception {
		BillingServiceStandIn service = register();
		MainActivity activity = start().get();
		ShadowActivity shadow = shadowOf(activity);
		activity.findViewById(R.id.text_applock).performClick();
		// The buy button in the dialog opened from the applock row starts the same purchase flow,
		// under request code 100, as the buy row.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_buy_pro).performClick();
		assertEquals(100, shadow.getLastIntentSenderRequest().requestCode);
		shadow.callOnActivityResult(100, Activity.RESULT_CANCELED, null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("User canceled."));

		activity.findViewById(R.id.text_buy_pro).performClick();
		shadow.callOnActivityResult(100, Activity.RESULT_OK, purchaseResult(6, null));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Problem purchasing item."));

		activity.findViewById(R.id.text_buy_pro).performClick();
		// A successful purchase of a product other than "datepassword" leaves pro unset and the
		// buy row visible.
		shadow.callOnActivityResult(100, Activity.RESULT_OK, purchaseResult(0, service.recordPurchase("coins")));
		assertFalse(isPro());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.text_buy_pro).getVisibility());
	}

	@Test
	public void ownedUnmanagedKeyIsConsumedAndDroppedFromTheSavedKeys() throws Exception {
		BillingServiceStandIn service = register();
		service.recordPurchase("coins");
		saveKeys("coins", "gems");
		start();
		// "coins" is both owned and listed in the saved keys, so startup consumes it. Afterwards
		// it is missing from the API 3 "inapp" purchase list and from the rewritten key file.
		// "gems" was never owned and stays in the file.
		assertFalse(service.getPurchases(3, app.getPackageName(), "inapp", null)
				.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").contains("coins"));
		assertEquals(Arrays.asList("gems"), readKeys());
		assertFalse(isPro());
	}

	@Test
	public void unlockShowsTheInterstitialOnlyToNonProUsers() throws Exception {
		unlock(start().get());
		// For a non-pro user, unlocking logs three MMInterstitial lines, and the second one starts
		// with "display".
		assertEquals(3, ShadowLog.getLogsForTag("MMInterstitial").size());
		assertTrue(ShadowLog.getLogsForTag("MMInterstitial").get(1).msg.startsWith("display"));

		ShadowLog.reset();
		// A fresh registration with "datepassword" recorded, plus reset statics, makes the second
		// start restore pro before the unlock.
		register().recordPurchase("datepassword");
		BillingHelper.instance = null;
		MainActivity.lockScreenPending = true;
		MainActivity pro = start().get();
		assertTrue(isPro());
		unlock(pro);
		assertTrue(ShadowLog.getLogsForTag("MMInterstitial").isEmpty());
	}

	private static void unlock(MainActivity activity) {
		ShadowActivity.IntentForResult lock = shadowOf(activity).getNextStartedActivityForResult();
		// The lock screen is the activity started for result with request code 11. Answering
		// RESULT_OK counts as an unlock.
		assertEquals(11, lock.requestCode);
		shadowOf(activity).receiveResult(lock.intent, Activity.RESULT_OK, null);
	}

	@Test
	public void destroyReleasesTheBillingConnectionAndSavesTheKeys() throws Exception {
		register();
		saveKeys("gems");
		ActivityController<MainActivity> controller = start();
		BillingHelper helper = MainActivity.getBillingHelper(controller.get());
		// The connection is captured before destroy, because destroy nulls iabHelper.
		ServiceConnection connection = helper.iabHelper.serviceConnection;
		// Deleting the file means the keys read afterwards can only have been written by destroy.
		app.deleteFile("unmanagedkeys");

		controller.destroy();
		assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));
		assertNull(helper.iabHelper);
		assertNull(BillingHelper.instance);
		assertEquals(Arrays.asList("gems"), readKeys());
	}
}
