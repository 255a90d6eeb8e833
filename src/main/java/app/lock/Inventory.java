/*
 * Holds SKU details and purchases in maps.
 */
package app.lock;

import java.util.HashMap;

public final class Inventory {

    public HashMap skuDetails = new HashMap();
    public HashMap purchases = new HashMap();
    /**
     * Purchases are looked up by SKU; returns null if none is stored.
     */
    public final Purchase getPurchase(String sku) {
        return (Purchase) this.purchases.get(sku);
    }
}
