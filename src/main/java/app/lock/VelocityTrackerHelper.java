/*
 * Returns one pointer's horizontal speed, valid only after computeCurrentVelocity.
 */
package app.lock;

import android.view.VelocityTracker;

class VelocityTrackerHelper {
    public static float getXVelocity(VelocityTracker vt, int pointerID) {
        return vt.getXVelocity(pointerID);
    }
}
