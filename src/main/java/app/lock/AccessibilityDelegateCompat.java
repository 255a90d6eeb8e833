package app.lock;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * These helpers take Object so callers need not name View.AccessibilityDelegate. obj must be one,
 * or the cast throws ClassCastException.
 */
class AccessibilityDelegateCompat
{

    public static Object createBridge(AccessibilityDelegateCallback accessibilitydelegatecallback)
    {
        return new AccessibilityDelegateBridge(accessibilitydelegatecallback);
    }

    public static Object getNodeProvider(Object obj, View view)
    {
        return ((View.AccessibilityDelegate) obj).getAccessibilityNodeProvider(view);
    }

    public static boolean performAction(Object obj, View view, int i, Bundle bundle)
    {
        return ((View.AccessibilityDelegate) obj).performAccessibilityAction(view, i, bundle);
    }

    public static interface AccessibilityDelegateCallback
    {

        public abstract void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityevent);

        public abstract void onFocusChanged(View view, int i);

        public abstract void populateAccessibilityEvent(View view, AccessibilityEvent accessibilityevent);

        public abstract Object getProvider(View view);

        public abstract void setNodeInfo(View view, Object obj);

        public abstract void sendAccessibilityEvent(View view, AccessibilityEvent accessibilityevent);

        public abstract boolean interceptEvent(ViewGroup viewgroup, View view, AccessibilityEvent accessibilityevent);

        public abstract boolean dispatchEvent(View view, AccessibilityEvent accessibilityevent);

        public abstract boolean performAction(View view, int i, Bundle bundle);
    }
}
