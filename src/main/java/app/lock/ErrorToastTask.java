package app.lock;

import android.widget.Toast;

public final class ErrorToastTask implements Runnable {
    private BillingHelper controller;
    private final String message;
    public ErrorToastTask(BillingHelper controller, String message) {
        this.controller = controller;
        this.message = message;
    }
    /**
     * Shows the message using the controller's context. Duration 0 is Toast.LENGTH_SHORT.
     */
    public final void run() {
        Toast.makeText(this.controller.context, this.message, 0).show();
    }
}
