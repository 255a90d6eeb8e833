/*
 * Finishes AppLockActivity's search opening after its animation ends by hiding the activity's
 * searchButton and header; the start and repeat callbacks do nothing.
 */
package app.lock;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the search opens, hides the search icon and the header; the search field and the back
 * arrow stay.
 */
final class SearchOpenAnimationListener implements Animation.AnimationListener {

	private final AppLockActivity activity;

	SearchOpenAnimationListener(AppLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Hiding waits for the animation's end, so the icon and the header remain on screen while
		// it runs.
		activity.searchButton.setVisibility(View.GONE);
		activity.header.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
