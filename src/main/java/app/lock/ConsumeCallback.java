package app.lock;

/**
 * The callback type ConsumeTask takes. ConsumeTask reports through its BillingHolder instead, so
 * it has no members.
 */
public abstract interface ConsumeCallback {
}
