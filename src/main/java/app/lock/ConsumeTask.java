/*
 * Consumes a list of purchases one by one on whatever thread runs it. For each purchase it calls
 * the billing service's consume with version 3, the package name and the purchase token. The
 * purchase then ends with either a success result or the result carried by the caught
 * IabException, so results stay in purchase order. After the loop it clears the helper's operation
 * state and, when a holder is present, posts ConsumeFinishTask to the handler with the purchases
 * and results.
 */
package app.lock;

import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

public final class ConsumeTask implements Runnable {

    private IabHelper helper;
    private final ArrayList purchases;
    private final ConsumeCallback callback;
    private final Handler handler;
    private final BillingHolder holder;

    public ConsumeTask(IabHelper helper, ArrayList purchases, ConsumeCallback callback, Handler handler, BillingHolder holder) {
        this.helper = helper;
        this.purchases = purchases;
        this.callback = null;
        this.handler = handler;
        this.holder = holder;
    }
    public final void run() {
    	ArrayList results = new ArrayList();
        for (Purchase purchase : (ArrayList<Purchase>) this.purchases) {
            try {
            	this.helper.startOperation("consume");
                try {
                    String token = purchase.token;
                    String sku = purchase.sku;
                    // A null or empty token never reaches the service and is treated as a failure
                    // for this purchase.
                    if ((token != null) && (!token.equals(""))) {
                        int response = helper.billingService.consume(3, helper.context.getPackageName(), token);
                        if (response != 0) {
                            IabHelper.getResponseMessage(response);
                            throw new IabException(response, "Error consuming sku " + sku);
                        }
                    } else {
                        String error = "Can't consume " + sku + ". No token.";
                        Log.e(helper.logTag, "In-app billing error: " + error);
                        throw new IabException(-1007, "PurchaseInfo is missing token for sku: " + sku + " " + purchase);
                    }
                } catch (RemoteException e) {
                    throw new IabException(-1001, "Remote exception while consuming. PurchaseInfo: " + purchase, e);
                } catch (Exception e) {
                    throw new IabException(-1008, "Remote exception while consuming. PurchaseInfo: " + purchase, e);
                }

                // Reached only when the service returned 0 for this token.
                results.add(new IabResult(0, "Successful consume of sku " + purchase.sku));
            } catch (IabException e) {
                results.add(e.result);
            }
        }
        // Reset once after every purchase has been tried, not after each one.
        helper.currentOperation = "";
        helper.busy = false;
        // With a null holder, no follow-up runs and the results are discarded.
        if (this.holder != null)
    	handler.post(new ConsumeFinishTask(this, this.holder, this.purchases, results));
    }
}
