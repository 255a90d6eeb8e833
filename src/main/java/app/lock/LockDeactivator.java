/*
 * Runnable that takes a TimeLockView's root off the window manager. It then sets mActive, clears
 * the attempt text, hides the forgot-password link and unregisters the view's time receiver.
 */
package app.lock;

import android.view.View;

public final class LockDeactivator implements Runnable {
	private TimeLockView lockView;

	public LockDeactivator(TimeLockView lockView) {
		this.lockView = lockView;
	}

	@Override
	public final void run() {
		// The first step that throws skips every later step; for example, removeView throws when
		// the root is not attached.
		try {
			LockUtils.getWindowManager(lockView.mContext).removeView(lockView.mRootView);
			lockView.mActive = true;
			lockView.mAttemptText.setText("");
			lockView.mForgotPassword.setVisibility(View.GONE);
			lockView.mContext.unregisterReceiver(lockView.timeTickReceiver);
		} catch (Exception _ex) {
			System.out.println("catch block deactivate lock");
		}
	}
}
