/*
 * Static pass-through returning a view's overscroll mode via View.getOverScrollMode.
 */
package app.lock;

import android.view.View;

class OverScrollHelper {
    public static int getOverScrollMode(final View v) {
        return v.getOverScrollMode();
    }
}
