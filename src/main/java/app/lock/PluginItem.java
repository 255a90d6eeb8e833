package app.lock;

/**
 * An item of a ServiceCompat provider: it wraps the platform node object (an
 * AccessibilityNodeInfo) that the provider hands to the framework.
 */
public class PluginItem {
	private final Object mObject;

	public PluginItem(Object object) {
		mObject = object;
	}

	public Object getObject() {
		return mObject;
	}
}
