/*
 * Holds a component name with an enabled flag. It also writes a ComponentCallbacks as its short
 * class name, then '{' and its identity hash in hex, or writes "null" when the argument is null.
 */
package app.lock;

import android.content.ComponentCallbacks;

public final class ComponentDump {
	public String name;
	public boolean enabled;
	
	public ComponentDump(){}

	public ComponentDump(String name, boolean enabled) {
		this.name = name;
		this.enabled = enabled;
	}

	public static void appendComponentInfo(ComponentCallbacks callbacks, StringBuilder builder) {
		if (callbacks == null) {
			builder.append("null");
		} else {
			String name = callbacks.getClass().getSimpleName();
			// Anonymous classes have an empty simple name, so the full name after its last dot is
			// used instead; for example, a.b.Outer$1 gives Outer$1.
			if (name == null || name.length() <= 0) {
				name = callbacks.getClass().getName();
				int i = name.lastIndexOf('.');
				if (i > 0) {
					name = name.substring(i + 1);
				}
			}
			builder.append(name);
			builder.append('{');
			builder.append(Integer.toHexString(System.identityHashCode(callbacks)));
		}
	}
}
