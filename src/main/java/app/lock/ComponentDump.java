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

	/**
	 * Appends "Name{hexIdentityHash" and leaves the brace open. Anonymous classes have an empty
	 * simple name, so the text after the last dot of the full name is used, for example "Foo$1".
	 */
	public static void appendComponentInfo(ComponentCallbacks callbacks, StringBuilder builder) {
		if (callbacks == null) {
			builder.append("null");
		} else {
			String s2 = callbacks.getClass().getSimpleName();
			if (s2 == null || s2.length() <= 0) {
				s2 = callbacks.getClass().getName();
				int i = s2.lastIndexOf('.');
				if (i > 0) {
					s2 = s2.substring(i + 1);
				}
			}
			builder.append(s2);
			builder.append('{');
			builder.append(Integer.toHexString(System.identityHashCode(callbacks)));
		}
	}
}
