/*
 * Wraps android.widget.EdgeEffect behind static calls typed as Object, so callers can hold an
 * effect without naming its class. Each call casts the Object back, and passing anything else
 * throws ClassCastException.
 */
package app.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

/**
 * The API 14 calls behind EdgeEffectCompat: each takes the android.widget.EdgeEffect as an Object
 * and casts it.
 */
class EdgeEffectNative {
	public static Object createEdgeEffect(Context context) {
		return new EdgeEffect(context);
	}

	public static boolean draw(Object edgeEffect, Canvas canvas) {
		return ((EdgeEffect) edgeEffect).draw(canvas);
	}

	public static void finish(Object edgeEffect) {
		((EdgeEffect) edgeEffect).finish();
	}

	public static boolean isFinished(Object edgeEffect) {
		return ((EdgeEffect) edgeEffect).isFinished();
	}

	/** Returns true: the caller must redraw to show the pull. */
	public static boolean onPull(Object edgeEffect, float deltaDistance) {
		((EdgeEffect) edgeEffect).onPull(deltaDistance);
		// The result is fixed because EdgeEffect.onPull returns nothing.
		return true;
	}

	/** Returns true while the release animation still has to be drawn. */
	public static boolean onRelease(Object edgeEffect) {
		EdgeEffect effect = (EdgeEffect) edgeEffect;
		effect.onRelease();
		// isFinished is read after onRelease, so an effect that was already idle returns false.
		return !effect.isFinished();
	}

	public static void setSize(Object edgeEffect, int width, int height) {
		((EdgeEffect) edgeEffect).setSize(width, height);
	}
}
