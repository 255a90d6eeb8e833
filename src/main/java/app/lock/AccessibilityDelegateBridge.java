/*
 * Forwards every accessibility call the platform makes on a view's delegate to an
 * AccessibilityDelegateCallback and returns the callback's answer unchanged. The bridge keeps no
 * state besides that callback, so the callback alone decides how the host view behaves.
 * getAccessibilityNodeProvider is the only method that narrows a type: it casts the callback's
 * Object result.
 */
package app.lock;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * The platform delegate built by AccessibilityDelegateCompat.createBridge: each call goes to the
 * callback method of the same signature.
 */
final class AccessibilityDelegateBridge extends View.AccessibilityDelegate {
	/**
	 * Receives every call. It is set once by the constructor and never replaced.
	 */
	final AccessibilityDelegateCompat.AccessibilityDelegateCallback callback;

	AccessibilityDelegateBridge(AccessibilityDelegateCompat.AccessibilityDelegateCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
		// The callback's boolean goes back to the platform unchanged, just as for the other
		// boolean-returning methods here.
		return callback.dispatchPopulateAccessibilityEvent(host, event);
	}

	@Override
	public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
		callback.onInitializeAccessibilityEvent(host, event);
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
		callback.onInitializeAccessibilityNodeInfo(host, info);
	}

	@Override
	public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
		callback.onPopulateAccessibilityEvent(host, event);
	}

	@Override
	public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
		return callback.onRequestSendAccessibilityEvent(host, child, event);
	}

	@Override
	public void sendAccessibilityEvent(View host, int eventType) {
		callback.sendAccessibilityEvent(host, eventType);
	}

	@Override
	public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
		callback.sendAccessibilityEventUnchecked(host, event);
	}

	/** The callback's Object must be an AccessibilityNodeProvider or null. */
	@Override
	public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
		// Null passes through the cast. Any object that is not an AccessibilityNodeProvider fails
		// here with ClassCastException.
		return (AccessibilityNodeProvider) callback.getAccessibilityNodeProvider(host);
	}

	@Override
	public boolean performAccessibilityAction(View host, int action, Bundle args) {
		// Both the action id and its arguments bundle reach the callback as given. A null bundle
		// is not replaced.
		return callback.performAccessibilityAction(host, action, args);
	}
}
