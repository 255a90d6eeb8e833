/*
 * Holds one platform node object so compat code can pass it around untyped; getObject returns
 * exactly what the constructor received, null included.
 */
package app.lock;

/**
 * An item of an AccessibilityNodeProviderCompat: it wraps the platform node object (an
 * AccessibilityNodeInfo) that the provider hands to the framework.
 */
public class AccessibilityNodeInfoCompat {
	private final Object mObject;

	public AccessibilityNodeInfoCompat(Object object) {
		mObject = object;
	}

	public Object getObject() {
		return mObject;
	}
}
