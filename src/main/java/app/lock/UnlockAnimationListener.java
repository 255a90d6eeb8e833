/*
 * Empties the lock screen's password field, reached through the PasswordKeypadListener's activity,
 * once an animation ends; the start and repeat callbacks do nothing.
 */
package app.lock;

import android.view.animation.Animation;

/**
 * Clears the lock screen's typed entry when the shake after a wrong key ends.
 */
final class UnlockAnimationListener implements Animation.AnimationListener {
	private PasswordKeypadListener keypadListener;

	UnlockAnimationListener(PasswordKeypadListener keypadListener) {
		this.keypadListener = keypadListener;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Clearing here rather than at the start keeps the wrong entry on screen throughout the
		// shake.
		keypadListener.activity.passwordField.setText("");
	}
}
