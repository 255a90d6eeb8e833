/*
 * Callback receiving an inventory query's result and the loaded inventory.
 */
package app.lock;

public abstract interface QueryListener {

  public abstract void onQueryFinished(IabResult result, Inventory inventory);
}
