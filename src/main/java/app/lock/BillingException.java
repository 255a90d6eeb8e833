/*
 * Checked exception for billing failures, with an optional detail message.
 */
package app.lock;

public final class BillingException extends Exception {
    public BillingException(String message) {
        super(message);
    }

    public BillingException() {
    }

}
