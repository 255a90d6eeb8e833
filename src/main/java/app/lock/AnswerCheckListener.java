/*
 * Handles the submit tap on the password-recovery overlay. The typed answer is checked against the
 * stored security answer. A match closes the overlay, opens LockTypeActivity and deactivates the
 * shared TimeLockView lock.
 */
package app.lock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

public final class AnswerCheckListener implements View.OnClickListener {
    private final EditText answerField;
    private final SharedPreferences preferences;
    private final WindowManager windowManager;
    private final RecoverPasswordView lockView;

    public AnswerCheckListener(final EditText answerField,
	    final SharedPreferences preferences,
	    final WindowManager windowManager,
	    final RecoverPasswordView lockView) {
	this.answerField = answerField;
	this.preferences = preferences;
	this.windowManager = windowManager;
	this.lockView = lockView;
    }

    @Override
    public final void onClick(final View v) {
	// The answer is trimmed and compared ignoring case, so " Paris " matches a stored "paris".
	final String answer = this.answerField.getText().toString().trim();
	if (!answer.isEmpty() && answer
		.equalsIgnoreCase(this.preferences.getString("security_answer", ""))) {
	    this.windowManager.removeView(this.lockView);
	    System.out
		    .println("TimeLockView.showPaswordRecoveryView(...).new OnClickListener() {...}.onClick()");
	    if (TimeLockView.sInstance != null) {
		final Intent intent = new Intent(TimeLockView.sInstance.mContext, LockTypeActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an activity,
		// such as a service or the application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		TimeLockView.sInstance.mContext.startActivity(intent);
		TimeLockView.sInstance.deactivateLock();
	    }
	} else {
	    // This check uses the untrimmed text. An empty field only gets a hint and the overlay
	    // stays open. Any other failing input, including whitespace-only text, closes the overlay.
	    if (this.answerField.getText().toString().isEmpty()) {
		this.answerField.setHint("Enter you answer");
	    } else {
		this.windowManager.removeView(this.lockView);
	    }
	}
    }
}
