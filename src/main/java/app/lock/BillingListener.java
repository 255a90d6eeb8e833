package app.lock;

/**
 * Callback for a purchased SKU and for a loaded inventory.
 */
public abstract interface BillingListener
{
  public abstract void reportPurchase(String sku);
  public abstract void reportInventory(Inventory inventory);
}
