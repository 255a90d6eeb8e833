/*
 * Receives the result of an inventory query, passes the inventory to the main activity on success
 * and clears the billing helper's pending flag in every case. It also republishes a set of string
 * resource ids as constants. The two-argument constructor supplies both collaborators:
 * onQueryFinished reads mOwner on every call and mActivity only on success.
 */
package app.lock;

import com.bridelio.datepassword.MainActivity;
import com.bridelio.datepassword.R;

public final class PurchaseInventoryListener implements QueryListener {
	
	/**
	 * Each constant copies the matching R.string id, so it names the same string resource as
	 * R.string does.
	 */
	public static final int auth_client_needs_enabling_title = R.string.auth_client_needs_enabling_title;
	public static final int auth_client_needs_installation_title= R.string.auth_client_needs_installation_title;
	public static final int auth_client_needs_update_title = R.string.auth_client_needs_update_title;
	public static final int auth_client_play_services_err_notification_msg = R.string.auth_client_play_services_err_notification_msg;
	public static final int auth_client_requested_by_msg = R.string.auth_client_requested_by_msg;
	public static final int auth_client_using_bad_version_title = R.string.auth_client_using_bad_version_title;
	public static final int common_google_play_services_enable_button= R.string.common_google_play_services_enable_button;
	public static final int common_google_play_services_enable_text = R.string.common_google_play_services_enable_text;
	public static final int common_google_play_services_enable_title = R.string.common_google_play_services_enable_title;
	public static final int common_google_play_services_install_button = R.string.common_google_play_services_install_button;
	public static final int common_google_play_services_install_text_phone = R.string.common_google_play_services_install_text_phone;
	public static final int common_google_play_services_install_text_tablet = R.string.common_google_play_services_install_text_tablet;
	public static final int common_google_play_services_install_title = R.string.common_google_play_services_install_title;
	public static final int common_google_play_services_invalid_account_text =  R.string.common_google_play_services_invalid_account_text;
	public static final int common_google_play_services_invalid_account_title = R.string.common_google_play_services_invalid_account_title;
	public static final int common_google_play_services_network_error_text =  R.string.common_google_play_services_network_error_text;
	public static final int common_google_play_services_network_error_title = R.string.common_google_play_services_network_error_title;
	public static final int common_google_play_services_unknown_issue= R.string.common_google_play_services_unknown_issue;
	public static final int common_google_play_services_unsupported_date_text = R.string.common_google_play_services_unsupported_date_text;
	public static final int common_google_play_services_unsupported_text = R.string.common_google_play_services_unsupported_text;
	public static final int common_google_play_services_unsupported_title= R.string.common_google_play_services_unsupported_title;
	public static final int common_google_play_services_update_button = R.string.common_google_play_services_update_button;
	public static final int common_google_play_services_update_text =R.string.common_google_play_services_update_text;
	public static final int common_google_play_services_update_title = R.string.common_google_play_services_update_title;
	public static final int common_signin_button_text = R.string.common_signin_button_text;
	public static final int common_signin_button_text_long =R.string.common_signin_button_text_long;
	public static final int location_client_powered_by_google = R.string.location_client_powered_by_google;
	
	/**
	 * Declared as BillingListener but assigned a MainActivity, so MainActivity must implement
	 * BillingListener; it receives the inventory on success.
	 */
	private BillingListener mActivity;
	
	/**
	 * Its inventoryPending flag is cleared each time a query answers.
	 */
	private BillingHelper mOwner;

	public PurchaseInventoryListener(BillingHelper owner, MainActivity mainActivity) {
		this.mOwner = owner;
		this.mActivity = mainActivity;
	}

	/**
	 * Leaves both collaborators null.
	 */
	public PurchaseInventoryListener() {
	}

	@Override
	public final void onQueryFinished(IabResult result,Inventory inv) {
		// Only response code 0 counts as success; any other code skips the report, and the
		// inventory argument goes unused.
		boolean success = result.responseCode == 0;

		
		if (success) {
			this.mActivity.reportInventory(inv);
			// Debug trace, printed only after a successful report.
			System.out
					.println("success BillingService.getPurchasedInventory(...).new QueryInventoryFinishedListener() {...}.onQueryInventoryFinished() 22222");
		} 

		// Cleared on success and failure alike, after any report to the activity.
		this.mOwner.inventoryPending = false;
	}
}
