/*
 * Closes a LockTypeActivity when its dialog goes away, using the activity reference passed to the
 * constructor.
 */
package app.lock;

import android.app.Activity;
import android.content.DialogInterface;

final class LockTypeDismissListener implements DialogInterface.OnDismissListener {
    private LockTypeActivity activity;

    LockTypeDismissListener(LockTypeActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Every dismissal, including a cancel, ends the activity with RESULT_OK.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The result is set before finish so that it reaches the caller's onActivityResult.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
