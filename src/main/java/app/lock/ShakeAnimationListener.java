/*
 * Empties the mPasswordField of the TimeLockView given at construction once an animation ends; the
 * start and repeat callbacks do nothing.
 */
package app.lock;

import android.view.animation.Animation;

/**
 * Clears the overlay's typed entry when the shake after a wrong key ends.
 */
final class ShakeAnimationListener implements Animation.AnimationListener {
	private TimeLockView timeLockView;

	ShakeAnimationListener(TimeLockView timeLockView) {
		this.timeLockView = timeLockView;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Clearing at the end, not the start, keeps the wrong entry visible for as long as the
		// shake plays.
		timeLockView.mPasswordField.setText("");
	}
}
