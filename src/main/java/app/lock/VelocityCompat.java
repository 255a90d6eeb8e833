/*
 * Returns horizontal velocity from a VelocityTracker through a strategy picked once by SDK level.
 * From API 11 it asks VelocityTrackerHelper for the given pointer's X velocity. Below that, the
 * pointer id is ignored and the tracker's overall X velocity is used.
 */
package app.lock;

import android.os.Build;
import android.view.VelocityTracker;

public class VelocityCompat {
	static interface Impl {
		public float getVelocity(VelocityTracker velocity, int pointerId);
	}
	
	static class Api11Impl implements Impl {
		@Override
		public float getVelocity(VelocityTracker velocity, int pointerId) {
			return VelocityTrackerHelper.getXVelocity(velocity, pointerId);
		}
	}
	
	static class BaseImpl implements Impl {
		@Override
		public float getVelocity(VelocityTracker velocity, int pointerId) {
			return velocity.getXVelocity();
		}
	}
	
	static Impl impl;
	
	static {
        if (Build.VERSION.SDK_INT >= 11) {
            impl = new Api11Impl();
        } else {
            impl = new BaseImpl();
        }
    }
	
	public static float getVelocity(VelocityTracker velocity, int pointerId) {
        return impl.getVelocity(velocity, pointerId);
    }
}
