/*
 * Finishes PinActivity with RESULT_OK as soon as the dialog it is attached to is dismissed.
 */
package app.lock;

import android.app.Activity;
import android.content.DialogInterface;

final class PinDismissListener implements DialogInterface.OnDismissListener {

	private PinActivity activity;

	PinDismissListener(PinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
