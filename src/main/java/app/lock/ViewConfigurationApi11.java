/*
 * Gives the paging touch slop of a ViewConfiguration, a call available from API level 11.
 */
package app.lock;

import android.view.ViewConfiguration;

class ViewConfigurationApi11 {
	/** From API 11 the touch slop for paging gestures, which is wider than the plain touch slop. */
	public static int getScaledTouchSlop(ViewConfiguration config) {
		return config.getScaledPagingTouchSlop();
	}
}
