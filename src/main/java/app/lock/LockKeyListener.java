/*
 * Handles keys on the lock overlay. Back is consumed on both key-down and key-up, and it opens the
 * home screen on key-up only. Every other key returns false and reaches the view as usual.
 */
package app.lock;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener of the overlay over a locked app. Back goes to the home screen instead of
 * revealing the app; the poll then removes the overlay. Other keys are left alone.
 */
final class LockKeyListener implements View.OnKeyListener {
	private TimeLockView timeLockView;

	LockKeyListener(TimeLockView timeLockView) {
		this.timeLockView = timeLockView;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		// Launching only on ACTION_UP keeps one press from opening the home screen twice.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			// Starting an activity from a context that is not an activity needs this flag.
			home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			timeLockView.mContext.startActivity(home);
		}
		return true;
	}
}
