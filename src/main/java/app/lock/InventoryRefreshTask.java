/*
 * Loads the inventory through IabHelper and posts the outcome to a handler.
 */
package app.lock;

import android.os.Handler;

import java.util.List;

public final class InventoryRefreshTask implements Runnable {

    private IabHelper helper;
    private final boolean refresh;
    private final List skus;
    private final Handler handler;
    private final QueryListener listener;

    public InventoryRefreshTask(IabHelper helper, boolean refresh, List skus, Handler handler, QueryListener listener) {
        this.helper = helper;
        this.refresh = refresh;
        this.skus = null;
        this.handler = handler;
        this.listener = listener;
    }

    public final void run() {
        // Assumes success; a caught IabException replaces this result and leaves inventory null.
        IabResult result = new IabResult(0, "Inventory refresh successful.");
        Inventory inventory = null;
        try {
           inventory = this.helper.queryInventory(this.refresh);
        } catch (IabException e) {
            result = e.result;
        }
        // The busy state is cleared before the listener is notified, so the listener can start
        // another operation.
        this.helper.currentOperation = "";
        this.helper.busy = false;
        // The listener runs on the handler's thread, not on this one.
        this.handler.post(new InventoryResultNotifier(this, this.listener, result, inventory));
    }
}
