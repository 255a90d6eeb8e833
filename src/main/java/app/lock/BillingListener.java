package app.lock;

/**
 * Callback for billing errors and for a loaded inventory.
 */
public abstract interface BillingListener
{
  public abstract void reportError(String message);
  public abstract void reportInventory(Inventory inventory);
}
