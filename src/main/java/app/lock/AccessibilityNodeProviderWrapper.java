/*
 * Lets code that only deals in plain Objects act as the framework's accessibility node provider.
 * The framework calls the three overrides below, and each one hands its arguments to the stored
 * BridgeCallback and casts the Object result back to the framework type.
 */
package app.lock;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

/**
 * Adapts the framework provider to a BridgeCallback that works with plain Objects. Every call is
 * forwarded unchanged.
 */
final class AccessibilityNodeProviderWrapper extends AccessibilityNodeProvider {
    final NodeProviderBridge.BridgeCallback callback;

    AccessibilityNodeProviderWrapper(NodeProviderBridge.BridgeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
    	// Any result of another type fails here with ClassCastException, while null passes through
    	// the cast.
    	return (AccessibilityNodeInfo) this.callback.createAccessibilityNodeInfo(virtualViewId);
    }

    @Override
    public final List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
    	return (List) this.callback.findAccessibilityNodeInfosByText(text, virtualViewId);
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
    	return this.callback.performAction(virtualViewId, action, arguments);
    }
}
