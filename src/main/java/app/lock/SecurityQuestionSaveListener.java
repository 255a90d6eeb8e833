/*
 * Saves a security question and its answer to the app's private preferences and finishes with
 * RESULT_OK, or shows a toast when either one is blank.
 */
package app.lock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

final class SecurityQuestionSaveListener implements View.OnClickListener {
	private final Spinner		spinner;
	private SecurityQuestionActivity	activity;
	private final EditText		answer;
	private final EditText		question;

	SecurityQuestionSaveListener(SecurityQuestionActivity activity,
			EditText question, Spinner spinner,
			EditText answer) {
		this.activity = activity;
		this.question = question;
		this.spinner = spinner;
		this.answer = answer;
	}

	@Override
	public final void onClick(View v) {
		String questionStr;
		String answerStr;

		// When the custom question field is on screen, its text is the question; otherwise the
		// spinner's current entry is used. isShown is true only if the field and all its ancestors
		// are visible.
		if (question.isShown()) {
			questionStr = question.getText().toString();
		} else {
			questionStr = spinner.getSelectedItem()
					.toString();
		}

		answerStr = answer.getText().toString();

		// Emptiness is checked after trimming, so input made only of spaces is refused.
		if (answerStr.trim().isEmpty() || questionStr.trim().isEmpty()) {
			Toast.makeText(activity, "Fill blank field.",
					Toast.LENGTH_SHORT).show();
		} else {
			SharedPreferences prefs = activity
					.getSharedPreferences(
							"date_password_lock",
							Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			// Both values are stored trimmed, which matches the trimmed answer that recovery
			// compares against "security_answer".
			editor.putString("security_question",
					questionStr.trim());
			editor.putString("security_answer", answerStr
					.trim());
			editor.commit();

			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
