/*
 * Reacts to a setup result for a BillingHelper. On success it marks the inventory as loaded,
 * optionally starts an inventory query and saves unmanaged keys if there are any.
 */
package app.lock;

public final class ResultHandler {

    private BillingHelper owner;
    private boolean refreshAfter;
    public ResultHandler(BillingHelper owner, boolean refreshAfter) {
        this.owner = owner;
        this.refreshAfter = refreshAfter;
    }

    /**
     * Leaves owner null, so this instance must not be given a result with response code 0.
     */
    public ResultHandler() {
    }
    
    public final void handleResult(IabResult result) {
        // A failed result changes nothing on the owner.
        if (result.responseCode == 0) {
            this.owner.inventoryLoaded = true;
            if (this.refreshAfter) {
            	try {
            		// Errors starting the query are only printed, and key saving below still
            		// happens.
            		this.owner.queryInventoryAsync(this.owner.listener);
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            } 
            // Saving is skipped when there are no keys, so an empty set never overwrites the file.
            if (this.owner.unmanagedKeys.size() > 0) {
                this.owner.saveUnmanagedKeys();
            }
        }
    }
}
