/*
 * Callback receiving a purchase attempt's result and the resulting purchase.
 */
package app.lock;

public abstract interface PurchaseListener {
	public abstract void onPurchaseFinished(IabResult result, Purchase purchase);
}
