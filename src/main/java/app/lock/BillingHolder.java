/*
 * Mutable holder for a BillingHelper reference, passed to tasks so they all reach the same owner.
 */
package app.lock;

public final class BillingHolder {

    public BillingHelper owner;
    public BillingHolder(BillingHelper owner) {
        this.owner = owner;
    }

    public BillingHolder() {
    }
}
