package app.lock;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

/**
 * Adapts the framework provider to a ServiceCallback that works with plain Objects. Every call is
 * forwarded unchanged.
 */
final class AccessibilityNodeProviderWrapper extends AccessibilityNodeProvider {
    final ServiceBridge.ServiceCallback bridge;

    AccessibilityNodeProviderWrapper(ServiceBridge.ServiceCallback cb) {
        this.bridge = cb;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
    	// The callback must return an AccessibilityNodeInfo here, otherwise the cast throws
    	// ClassCastException.
    	return (AccessibilityNodeInfo) this.bridge.getItem(virtualViewId);
    }

    @Override
    public final List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
    	return (List) this.bridge.loadChildren(text, virtualViewId);
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
    	return this.bridge.performAction(virtualViewId, action, arguments);
    }
}
