/*
 * Wraps a BridgeCallback in a new AccessibilityNodeProviderWrapper on each call to wrap. The
 * result is typed as Object, and the interface lists the three hooks the wrapper forwards to.
 */
package app.lock;

import android.os.Bundle;

import java.util.List;

class NodeProviderBridge {

    /**
     * Each call builds a new wrapper around the callback.
     */
    public static Object wrap(BridgeCallback callback) {
        return new AccessibilityNodeProviderWrapper(callback);
    }

    /**
     * Methods must mirror AccessibilityNodeProviderCompat's hooks so the wrapper can forward to them.
     */
    interface BridgeCallback {
        boolean performAction(int virtualViewId, int action, Bundle arguments);
        List<Object> findAccessibilityNodeInfosByText(String text, int virtualViewId);
        Object createAccessibilityNodeInfo(int virtualViewId);
    }
}
