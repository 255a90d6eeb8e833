/*
 * Opens PinActivity for a 2-digit PIN under request code 7. PinActivity hides two digit boxes and
 * later offers a date slot for this PIN.
 */
package app.lock;

import android.content.Intent;
import android.view.View;

final class TwoDigitPinClickListener implements View.OnClickListener {

	private LockTypeActivity activity;

	TwoDigitPinClickListener(LockTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, PinActivity.class);
		intent.putExtra("pin_length", 2);
		activity.startActivityForResult(intent, 7);
	}

}
