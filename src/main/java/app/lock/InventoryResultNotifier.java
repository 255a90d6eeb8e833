/*
 * Delivers a stored inventory query result to a QueryListener when run.
 */
package app.lock;

final class InventoryResultNotifier implements Runnable {
    private InventoryRefreshTask task;
    private final QueryListener listener;
    private final IabResult result;
    private final Inventory inventory;
    InventoryResultNotifier(InventoryRefreshTask task, QueryListener listener, IabResult result, Inventory inventory) {
        this.task = task;
        this.listener = listener;
        this.result = result;
        this.inventory = inventory;
    }
    public final void run() {
        // The inventory is null when the query threw, so listeners should check the result first.
        this.listener.onQueryFinished(this.result, this.inventory);
    }
}
