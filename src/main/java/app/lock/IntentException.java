package app.lock;

import android.content.Intent;

/**
 * A checked exception that pairs its message with the Intent it concerns, kept in a private final
 * field.
 */
public class IntentException extends Exception {
    private final Intent intent;
    public IntentException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }
}
