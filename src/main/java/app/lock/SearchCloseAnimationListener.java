/*
 * Does the hiding for AppLockActivity's search close only once the close animation has finished;
 * the start and repeat callbacks do nothing.
 */
package app.lock;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the search closes, hides the back arrow and the search field.
 */
final class SearchCloseAnimationListener implements Animation.AnimationListener {

	private final AppLockActivity activity;

	SearchCloseAnimationListener(AppLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Both views are hidden at the end rather than the start, so they stay visible while the
		// animation plays.
		activity.backButton.setVisibility(View.GONE);
		activity.searchText.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
