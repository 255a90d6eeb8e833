/*
 * Talks to the billing service through its AIDL binder. startSetup binds the service and records
 * whether version 3 in-app billing is supported, and every later call checks this through
 * setupDone. launchPurchaseFlow opens the purchase screen and remembers the request code and
 * listener. handleActivityResult matches that request code, clears the busy state and reports a
 * Purchase parsed from the returned JSON. queryInventory runs synchronously on the caller's thread
 * and fills an Inventory with owned purchases and, optionally, their SKU details.
 */
package app.lock;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * In-app billing client (API 3) for "inapp" items. It binds the Play Store's billing service;
 * without one, setup reports a failure and nothing else runs.
 */
public final class IabHelper {
	/** Billing service responses 0 to 8, then this client's own errors -1000 to -1010. */
	private static final String[] RESPONSES = { "OK", "User Canceled", "Unknown", "Billing Unavailable",
			"Item unavailable", "Developer Error", "Error", "Item Already Owned", "Item not owned" };
	/**
	 * Indexed by -1000 - code, so -1000 is "Error" and -1010 is "Invalid consumption attempt".
	 */
	private static final String[] ERRORS = { "Error", "Remote exception during initialization",
			"Bad response received", "Purchase signature verification failed", "Send intent failed",
			"User cancelled", "Unknown purchase response", "Missing token", "Unknown error",
			"Subscriptions not available", "Invalid consumption attempt" };

	/**
	 * True only after a connected service answers 0 to isBillingSupported. A disconnect clears it.
	 */
	public boolean setupDone;
	public ServiceConnection serviceConnection;
	public Context context;
	/**
	 * Set on connect. It is null before setup and after a disconnect.
	 */
	public IInAppBillingService billingService;
	/** Told about the purchase flow in progress; handleActivityResult clears it. */
	public PurchaseListener purchaseListener;
	public String currentOperation = "";
	public boolean busy;
	public String logTag = "IabHelper";
	/**
	 * Request code of the purchase flow in progress. handleActivityResult ignores results with any
	 * other code.
	 */
	private int requestCode;

	public IabHelper(Context context) {
		this.context = context;
	}

	/** For example 7 gives "7:Item Already Owned" and -1005 gives "-1005:User cancelled". */
	public static String getResponseMessage(int code) {
		if (code >= 0 && code < RESPONSES.length)
			return code + ":" + RESPONSES[code];
		// Covers -1000 down to -1010 for the 11 entries. Codes such as 9 or -1011 give "9:Unknown"
		// and "-1011:Unknown".
		if (code <= -1000 && code > -1000 - ERRORS.length)
			return code + ":" + ERRORS[-1000 - code];
		return code + ":Unknown";
	}

	/**
	 * Binds the billing service and hands the setup result to the handler once it connects. A
	 * null binder or a failed bind gives response 3 (billing unavailable).
	 */
	public void startSetup(final ResultHandler handler) {
		serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				// asInterface gives null for a null binder, which is reported as response 3.
				billingService = IInAppBillingService.Stub.asInterface(binder);
				IabResult result;
				if (billingService == null) {
					result = new IabResult(3, "Billing service unavailable on device.");
				} else {
					try {
						// Asks whether API version 3 supports "inapp" items for this package.
						// Response 0 means yes.
						int response = billingService.isBillingSupported(3, context.getPackageName(), "inapp");
						setupDone = response == 0;
						result = new IabResult(response, setupDone ? "Setup successful." : "Error checking for billing v3 support.");
					} catch (RemoteException e) {
						result = new IabResult(-1001, "RemoteException while setting up in-app billing.");
					}
				}
				// Runs on the thread that delivers onServiceConnected, which is the main thread.
				handler.handleResult(result);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Every call then fails as not set up until onServiceConnected runs again.
				billingService = null;
				setupDone = false;
			}
		};
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Naming the package limits the bind to the store's billing service. Implicit service
		// intents without a package are refused on API 21 and up.
		intent.setPackage("com.android.vending");
		if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
			// Setup fails at once on the caller's thread, without waiting for a connection.
			serviceConnection = null;
			handler.handleResult(new IabResult(3, "Billing service unavailable on device."));
		}
	}

	/** Marks an operation as running; the code that runs it clears both fields when done. */
	public void startOperation(String operation) {
		currentOperation = operation;
		busy = true;
	}

	/**
	 * Opens the purchase screen for the SKU with the request code. Failures to start go straight
	 * to the listener; otherwise handleActivityResult reports the outcome.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener) {
		// Checked before anything else, so the listener gets response 3 and no operation is marked
		// busy.
		if (!setupDone || billingService == null) {
			listener.onPurchaseFinished(new IabResult(3, "Billing is not set up."), null);
			return;
		}
		startOperation("launchPurchaseFlow");
		IabResult failure;
		try {
			Bundle buyIntent = billingService.getBuyIntent(3, context.getPackageName(), sku, "inapp", "");
			// A missing RESPONSE_CODE counts as 0.
			int response = buyIntent.getInt("RESPONSE_CODE", 0);
			if (response == 0) {
				PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
				// Both are stored only when the screen is actually launched, so a failed launch
				// leaves no pending flow.
				this.requestCode = requestCode;
				this.purchaseListener = listener;
				activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
				return;
			}
			failure = new IabResult(response, "Unable to buy item");
		} catch (IntentSender.SendIntentException e) {
			failure = new IabResult(-1004, "Failed to send intent.");
		} catch (RemoteException e) {
			failure = new IabResult(-1001, "Remote exception while starting purchase flow");
		}
		// Failures clear the busy state here because no activity result will arrive to clear it.
		currentOperation = "";
		busy = false;
		listener.onPurchaseFinished(failure, null);
	}

	/**
	 * Reads the purchase screen's result for the pending request code and tells the purchase
	 * listener. Only RESULT_OK with response 0 and readable purchase data is a purchase.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with another request code, or with no flow pending, are ignored. Clearing the
		// listener next means each result is handled only once.
		if (requestCode != this.requestCode || purchaseListener == null)
			return;
		PurchaseListener listener = purchaseListener;
		purchaseListener = null;
		currentOperation = "";
		busy = false;
		// Missing data gives -1002. An intent without RESPONSE_CODE counts as 0.
		int response = data == null ? -1002 : data.getIntExtra("RESPONSE_CODE", 0);
		IabResult result;
		Purchase purchase = null;
		if (resultCode == Activity.RESULT_CANCELED) {
			result = new IabResult(-1005, "User canceled.");
		} else if (resultCode != Activity.RESULT_OK || response != 0) {
			// For example, RESULT_OK with response 7 reports 7, while another result code with
			// response 0 reports -1006.
			result = new IabResult(response == 0 ? -1006 : response, "Problem purchasing item.");
		} else {
			try {
				// Any exception thrown while reading the purchase JSON is reported as -1002 with
				// no purchase.
				purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"));
				result = new IabResult(0, "Success");
			} catch (Exception e) {
				result = new IabResult(-1002, "Failed to parse purchase data.");
			}
		}
		listener.onPurchaseFinished(result, purchase);
	}

	/**
	 * Loads the owned items and, when asked, their SKU details. Runs on a worker thread; every
	 * failure is thrown as an IabException.
	 */
	public Inventory queryInventory(boolean querySkuDetails) throws IabException {
		// Copied to a local so a disconnect during the query cannot null it between the check and
		// its use.
		IInAppBillingService service = billingService;
		if (!setupDone || service == null)
			throw new IabException(3, "Billing is not set up.");
		Inventory inventory = new Inventory();
		try {
			Bundle owned = service.getPurchases(3, context.getPackageName(), "inapp", null);
			int response = owned.getInt("RESPONSE_CODE", 0);
			if (response != 0)
				throw new IabException(response, "Error refreshing inventory (querying owned items).");
			// Purchases are keyed by SKU, so a later entry with the same SKU replaces an earlier
			// one.
			for (String json : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
				Purchase purchase = new Purchase(json);
				inventory.purchases.put(purchase.sku, purchase);
			}
			// Skipped when nothing is owned, so an empty inventory costs one service call.
			if (querySkuDetails && !inventory.purchases.isEmpty()) {
				Bundle query = new Bundle();
				// Details are asked only for owned SKUs.
				query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(inventory.purchases.keySet()));
				Bundle details = service.getSkuDetails(3, context.getPackageName(), "inapp", query);
				response = details.getInt("RESPONSE_CODE", 0);
				if (response != 0)
					throw new IabException(response, "Error refreshing inventory (querying prices of items).");
				for (String json : details.getStringArrayList("DETAILS_LIST")) {
					SkuDetails skuDetails = new SkuDetails(json);
					inventory.skuDetails.put(skuDetails.productId, skuDetails);
				}
			}
		} catch (RemoteException e) {
			// The checked exceptions are rewrapped with codes -1001 and -1002, so callers handle
			// one exception type. Response errors thrown above pass through unchanged.
			throw new IabException(-1001, "Remote exception while refreshing inventory.", e);
		} catch (JSONException e) {
			throw new IabException(-1002, "Error parsing JSON response while refreshing inventory.", e);
		}
		return inventory;
	}
}
