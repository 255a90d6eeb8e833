/*
 * Coordinates billing for MainActivity around one IabHelper. init runs once: it loads the saved
 * unmanaged keys, then binds the billing service and starts setup. purchase and
 * handleActivityResult carry a single purchase flow. queryInventoryAsync and saveUnmanagedKeys run
 * inventory queries on worker threads, which report through a main-looper Handler. The
 * inventoryPending and saving flags stop a second query of each kind from starting, and init must
 * run first because every other method uses iabHelper.
 */
package app.lock;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bridelio.datepassword.MainActivity;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Runs billing for MainActivity: sets up the IabHelper, restores owned items, starts
 * purchases and consumes the purchases of the stored unmanaged keys.
 */
public final class BillingHelper {
	/** The helper MainActivity reuses; its onDestroy clears it. */
	public static BillingHelper instance;
	/**
	 * Null until init runs.
	 */
	public IabHelper iabHelper;
	/** True while init's IabHelper is in place. */
	public boolean ready;
	/** True once init has run, so it runs once. */
	public boolean initialized;
	public MainActivity context;
	/** SKUs whose owned purchases are to be consumed, kept in the file "unmanagedkeys". */
	public Vector unmanagedKeys = new Vector();
	/** Told about the inventory loaded after setup. */
	public QueryListener listener;
	/** Set by ResultHandler when setup succeeds. */
	public boolean inventoryLoaded;
	/**
	 * Set by queryInventoryAsync. While it is true, further calls return at once.
	 */
	public boolean inventoryPending;
	/**
	 * Set by saveUnmanagedKeys. While it is true, further calls return at once.
	 */
	public boolean saving;

	public BillingHelper(MainActivity context, BillingListener billingListener) {
		this.context = context;
	}

	/**
	 * Loads the stored keys and starts the billing setup; a successful setup (ResultHandler)
	 * loads the inventory and consumes the stored keys.
	 */
	public void init(Activity activity) {
		if (initialized)
			return;
		initialized = true;
		// A result that is not a Vector, null included, leaves the empty Vector in place.
		Object keys = ObjectFileStore.readFromFile(context, "unmanagedkeys");
		if (keys instanceof Vector)
			unmanagedKeys = (Vector) keys;
		listener = new PurchaseInventoryListener(this, context);
		iabHelper = new IabHelper(activity);
		ready = true;
		iabHelper.startSetup(new ResultHandler(this, true));
	}

	/** Queries the inventory with SKU details on a worker thread; one query at a time. */
	public void queryInventoryAsync(QueryListener queryListener) {
		if (inventoryPending)
			return;
		inventoryPending = true;
		iabHelper.startOperation("refresh inventory");
		// The worker thread keeps the blocking billing calls off the caller's thread. The Handler
		// is bound to the main looper whichever thread calls this.
		new Thread(new InventoryRefreshTask(iabHelper, true, null, new Handler(Looper.getMainLooper()),
				queryListener)).start();
	}

	/**
	 * Starts the purchase flow for the SKU with request code 100. A purchase reports its SKU to
	 * the listener; a failure shows its message.
	 */
	public void purchase(Activity activity, String sku, final BillingListener buyer) {
		// Request code 100 must match what MainActivity passes to handleActivityResult, otherwise
		// IabHelper ignores the result.
		iabHelper.launchPurchaseFlow(activity, sku, 100, new PurchaseListener() {
			@Override
			public void onPurchaseFinished(IabResult result, Purchase purchase) {
				// Failures, including billing not being set up, are shown through ErrorToastTask
				// on the UI thread. On success the purchase is non-null, since IabHelper builds
				// one only with result 0.
				if (result.isFailure())
					context.runOnUiThread(new ErrorToastTask(BillingHelper.this, result.message));
				else
					buyer.reportPurchase(purchase.sku);
			}
		});
	}

	/** Passes MainActivity's request 100 result to the purchase flow. */
	public void handleActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		iabHelper.handleActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Loads the owned items on a worker thread and consumes those of the stored keys through
	 * ConsumeTask; its ConsumeFinishTask drops the consumed keys and saves the rest. A failed
	 * query keeps the keys.
	 */
	public void saveUnmanagedKeys() {
		if (saving)
			return;
		saving = true;
		// Captured so the worker callbacks use this call's helper even if the field is later
		// replaced.
		final IabHelper helper = iabHelper;
		final Handler handler = new Handler(Looper.getMainLooper());
		helper.startOperation("refresh inventory");
		new Thread(new InventoryRefreshTask(helper, false, null, handler, new QueryListener() {
			@Override
			public void onQueryFinished(IabResult result, Inventory inventory) {
				if (result.isFailure()) {
					// Clearing the flag lets a later call retry. The stored keys stay untouched.
					saving = false;
					return;
				}
				ArrayList purchases = new ArrayList();
				// Keys not owned are skipped. For keys "a" and "b" with only "b" owned, one
				// purchase is consumed.
				for (Object key : unmanagedKeys) {
					if (inventory.getPurchase((String) key) != null)
						purchases.add(inventory.getPurchase((String) key));
				}
				// ConsumeTask is started even when the list is empty.
				new Thread(new ConsumeTask(helper, purchases, null, handler, new BillingHolder(BillingHelper.this)))
						.start();
			}
		})).start();
	}
}
