/*
 * Shows a fixed message as a short Toast, using the BillingHelper's context, each time it is run.
 */
package app.lock;

import android.widget.Toast;

public final class ErrorToastTask implements Runnable {
    private BillingHelper helper;
    private final String message;
    public ErrorToastTask(BillingHelper helper, String message) {
        this.helper = helper;
        this.message = message;
    }
    /**
     * Shows the message using the helper's context.
     */
    public final void run() {
        Toast.makeText(this.helper.context, this.message, Toast.LENGTH_SHORT).show();
    }
}
