/*
 * Static helpers that pass accessibility delegate work through plain Object handles. createBridge
 * wraps a callback in an AccessibilityDelegateBridge, and the other two methods cast a handle to
 * the platform View.AccessibilityDelegate and forward the call to it.
 */
package app.lock;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

class AccessibilityDelegateCompat
{

    public static Object createBridge(AccessibilityDelegateCallback accessibilitydelegatecallback)
    {
        return new AccessibilityDelegateBridge(accessibilitydelegatecallback);
    }

    public static Object getNodeProvider(Object obj, View view)
    {
        // obj must be a View.AccessibilityDelegate, or the cast throws ClassCastException; the
        // same holds for performAction.
        return ((View.AccessibilityDelegate) obj).getAccessibilityNodeProvider(view);
    }

    public static boolean performAction(Object obj, View view, int i, Bundle bundle)
    {
        return ((View.AccessibilityDelegate) obj).performAccessibilityAction(view, i, bundle);
    }

    /**
     * Its methods mirror those of View.AccessibilityDelegate, but node info and the node provider
     * are passed as Object so implementers need no platform node types in their signatures.
     */
    public static interface AccessibilityDelegateCallback
    {

        public abstract void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityevent);

        public abstract void sendAccessibilityEvent(View view, int eventType);

        public abstract void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityevent);

        public abstract Object getAccessibilityNodeProvider(View view);

        public abstract void onInitializeAccessibilityNodeInfo(View view, Object obj);

        public abstract void sendAccessibilityEventUnchecked(View view, AccessibilityEvent accessibilityevent);

        public abstract boolean onRequestSendAccessibilityEvent(ViewGroup viewgroup, View view, AccessibilityEvent accessibilityevent);

        public abstract boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityevent);

        public abstract boolean performAccessibilityAction(View view, int action, Bundle arguments);
    }
}
