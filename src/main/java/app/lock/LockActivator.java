/*
 * Runs on the handler's thread to show the shared TimeLockView as a full-screen opaque window. It
 * first creates that view with the service as context if none exists yet. It hides the view's
 * status bar, its forgot-password control and its horizontal layout, then gives the root view
 * focus along with a key listener. Only after a successful show does it mark the service active
 * and start the fast timer.
 */
package app.lock;

import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import com.bridelio.datepassword.R;

final class LockActivator implements Runnable {
	private ForegroundAppChecker	checker;

	LockActivator(ForegroundAppChecker checker) {
		this.checker = checker;
	}

	@Override
	public final void run() {
		MonitorService service = checker.service;
		if (TimeLockView.sInstance == null) {
			TimeLockView.sInstance = new TimeLockView(
					service, false);
		}
		TimeLockView view = TimeLockView.sInstance;

		System.out.println("TimeLockView.activateAppLock()");
		try {

			view.init();

			// TYPE_PHONE lets the window sit above other apps, and MATCH_PARENT in both directions
			// with FLAG_FULLSCREEN covers the whole screen.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.OPAQUE);
			
			view.mRootView.findViewById(R.id.status_bar).setVisibility(View.INVISIBLE);
			view.mForgotPassword.setVisibility(View.GONE);
			
			view.showWindow(params);
			view.mHorizontalLayout.setVisibility(View.INVISIBLE);
			view.mRootView.setFocusableInTouchMode(true);
			view.mRootView.setOnKeyListener(new LockKeyListener(view));
			view.mRootView.requestFocus();
		} catch (Exception e) {
			System.out.println("catch block activate lock");
			return;
		}
		// Runs only when the window was shown, so a failed lock is not marked active.
		checker.service.active = true;
		MonitorService.startFastTimer(checker.service);
	}
}
