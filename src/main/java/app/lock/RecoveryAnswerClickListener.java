/*
 * Checks the typed recovery answer against the "security_answer" preference. On a match it stores
 * "00" under "date_password" and finishes the activity with RESULT_OK.
 */
package app.lock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class RecoveryAnswerClickListener implements
		View.OnClickListener {
	private final EditText		answer;
	private final SharedPreferences	preferences;
	private RecoveryActivity		activity;

	RecoveryAnswerClickListener(RecoveryActivity activity,
			EditText answer, SharedPreferences preferences) {
		this.activity = activity;
		this.answer = answer;
		this.preferences = preferences;
	}

	@Override
	public final void onClick(View v) {

		String typedAnswer = answer.getText().toString().trim();
		String storedAnswer = preferences.getString("security_answer",
				"");
		// The typed answer is trimmed and compared with the stored one ignoring case. An empty
		// answer never matches.
		if (!typedAnswer.isEmpty() && typedAnswer.equalsIgnoreCase(storedAnswer)) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("date_password", "00");
			editor.commit();

			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			// This branch tests the untrimmed text, so an answer made only of spaces counts as
			// non-empty: it gets the wrong-answer toast and the field is cleared, not just the
			// hint.
			if (answer.getText().toString().isEmpty()) {
				answer.setHint("Enter your answer");
			} else {
				Toast.makeText(activity,
						"You Entered Wrong Answer.",
						Toast.LENGTH_SHORT).show();
				answer.setText("");
			}
		}
	}
}
