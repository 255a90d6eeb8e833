/*
 * Opens PinActivity under request code 8 without a pin_length extra, so the PIN has the default
 * length of 4.
 */
package app.lock;

import android.content.Intent;
import android.view.View;

final class PinSetupClickListener implements View.OnClickListener {

	private LockTypeActivity activity;

	PinSetupClickListener(LockTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, PinActivity.class), 8);
	}

}
