/*
 * An IntentException subtype that also records an integer position, passing the message and intent
 * to its superclass.
 */
package app.lock;

import android.content.Intent;

public final class IndexedIntentItem extends IntentException {
	private final int position;

	IndexedIntentItem(final int position, final String string, final Intent intent) {
		super(string, intent);
		this.position = position;
	}
}
