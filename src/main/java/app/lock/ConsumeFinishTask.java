/*
 * Runs after ConsumeTask, on the thread of the handler it was posted to, and updates the owner's
 * set of unmanaged keys. It pairs purchases with their consume results by index, then persists the
 * keys and clears the owner's saving flag.
 */
package app.lock;

import java.util.ArrayList;
import java.util.List;

final class ConsumeFinishTask implements Runnable {

    private ConsumeTask task;
    private final BillingHolder holder;
    private final List purchases;
    private final ArrayList results;

    ConsumeFinishTask(ConsumeTask task, BillingHolder holder, List purchases, ArrayList results) {
        this.task = task;
        this.holder = holder;
        this.purchases = purchases;
        this.results = results;
    }

    public final void run() {
        BillingHolder billingHolder = this.holder;
        List purchaseList = this.purchases;
        List resultList = this.results;
        int count;
        int j;
        // Without both lists nothing is removed, but the keys are still written and the flag is
        // still cleared below.
        if ((purchaseList != null) && (resultList != null)) {
            // Uses the shorter length so both lists can be read by index; for example, 3 purchases
            // and 2 results give count 2.
            if (purchaseList.size() > resultList.size()) {
                count = resultList.size();
            }else {
                count = purchaseList.size();
            }
            // Forget the keys whose purchase was consumed successfully
            for (j = 0; j < count; j++) {
                // A key is dropped only if both entries exist, the SKU is still listed and
                // consumption returned response code 0.
                if ((resultList.get(j) != null) && (purchaseList.get(j) != null)
                        && (billingHolder.owner.unmanagedKeys.contains(((Purchase) purchaseList.get(j)).sku))
                        && (((IabResult) resultList.get(j)).responseCode == 0)) {
                    billingHolder.owner.unmanagedKeys.remove(((Purchase) purchaseList.get(j)).sku);
                }
            }

        }
        // The file is rewritten whether or not any key was removed.
        BillingHelper owner = billingHolder.owner;
        ObjectFileStore.writeToFile(owner.context, owner.unmanagedKeys, "unmanagedkeys");
        // Cleared last, so it stays set until the write has finished.
        billingHolder.owner.saving = false;
    }
}
