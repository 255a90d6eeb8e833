// Stands in for the Play Store's in-app billing service (a Binder of IInAppBillingService), which
// can't be had here. It answers unpaid: nothing is owned until a test records a purchase.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class BillingServiceStandIn extends IInAppBillingService.Stub {
	private final Context context;
	/** Purchase data JSON by SKU. */
	private final LinkedHashMap<String, String> owned = new LinkedHashMap<String, String>();

	public BillingServiceStandIn(Context context) {
		this.context = context;
	}

	/** Records an owned purchase of the SKU and returns its purchase data JSON. */
	public synchronized String recordPurchase(String sku) throws JSONException {
		String json = new JSONObject().put("productId", sku).put("purchaseToken", "token-" + sku)
				.put("packageName", context.getPackageName()).put("purchaseState", 0).toString();
		owned.put(sku, json);
		return json;
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		// The Play Store service answers according to the API version and type; this stub answers
		// 0 for all of them.
		return 0;
	}

	/** Knows no SKU details: the list is empty. */
	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		Bundle bundle = response(0);
		bundle.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
		return bundle;
	}

	/** An owned SKU answers 7 (already owned); otherwise the intent of a purchase screen. */
	@Override
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		if (owned.containsKey(sku))
			return response(7);
		Bundle bundle = response(0);
		bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0,
				new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku), PendingIntent.FLAG_IMMUTABLE));
		return bundle;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle bundle = response(0);
		// Unlike the Play Store service, this stub puts no INAPP_DATA_SIGNATURE_LIST and ignores
		// the continuation token, so every owned purchase comes back unsigned in a single page.
		bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(owned.keySet()));
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(owned.values()));
		return bundle;
	}

	/** 0 when the token's purchase was owned (it is dropped), 8 (not owned) otherwise. */
	@Override
	public synchronized int consume(int apiVersion, String packageName, String purchaseToken) {
		for (String sku : owned.keySet()) {
			if (purchaseToken.equals("token-" + sku)) {
				owned.remove(sku);
				return 0;
			}
		}
		return 8;
	}

	private static Bundle response(int code) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", code);
		return bundle;
	}
}
