/*
 * Lets a Object-based NodeProviderCallback serve as a real AccessibilityNodeProvider. The system
 * calls the three overrides with a virtual view id, and each returns what the callback gives back,
 * cast to the platform node type where needed.
 */
package app.lock;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

/**
 * The platform provider built by NodeProviderCompat.createAdapter: each call goes to the callback
 * unchanged, and the callback's Objects must be AccessibilityNodeInfos.
 */
final class NodeProviderAdapter extends AccessibilityNodeProvider {
	final NodeProviderCompat.NodeProviderCallback callback;

	NodeProviderAdapter(NodeProviderCompat.NodeProviderCallback callback) {
		this.callback = callback;
	}

	@Override
	public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
		return (AccessibilityNodeInfo) callback.createAccessibilityNodeInfo(virtualViewId);
	}

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
		// The raw cast reuses the callback's List<Object> as a List<AccessibilityNodeInfo>,
		// without copying it or checking its elements.
		return (List) callback.findAccessibilityNodeInfosByText(text, virtualViewId);
	}

	@Override
	public boolean performAction(int virtualViewId, int action, Bundle arguments) {
		return callback.performAction(virtualViewId, action, arguments);
	}
}
