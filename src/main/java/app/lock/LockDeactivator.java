package app.lock;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Removes the lock view's root from the window manager, then resets the attempt text, the
 * forgot-password link and the tick receiver.
 */
public final class LockDeactivator implements Runnable {
	private TimeLockView lockView;

	public LockDeactivator(TimeLockView lockView) {
		this.lockView = lockView;
	}

	@Override
	public final void run() {
		try {
			((WindowManager) lockView.mContext.getSystemService(Context.WINDOW_SERVICE)).removeView(lockView.mRootView);
			lockView.mActive = true;
			lockView.mAttemptText.setText("");
			lockView.mForgotPassword.setVisibility(View.GONE);
			lockView.mContext.unregisterReceiver(lockView.timeTickReceiver);
		} catch (Exception _ex) {
			System.out.println("catch block deactivate lock");
		}
	}
}
