/*
 * Static pass-throughs to ValueAnimator.getFrameDelay and View.setLayerType that add no logic of
 * their own.
 */
package app.lock;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.view.View;

class ViewHelper {
    static long getFrameDelay() {
        return ValueAnimator.getFrameDelay();
    }

	public static void setLayerType(final View view, final int type, final Paint object) {
		view.setLayerType(type, object);		
	}
}
