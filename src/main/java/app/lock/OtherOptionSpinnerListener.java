/*
 * Shows a free-text question field when the spinner's selected entry reads "other?" in any letter
 * case, and hides it for any other entry, moving focus between that field and the answer field.
 */
package app.lock;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

final class OtherOptionSpinnerListener implements AdapterView.OnItemSelectedListener {
	private final Spinner		spinner;
	private SecurityQuestionActivity	activity;
	private final EditText		answer;
	private final EditText		other;

	OtherOptionSpinnerListener(SecurityQuestionActivity activity,
			Spinner spinner, EditText answer, EditText other) {
		this.activity = activity;
		this.spinner = spinner;
		this.answer = answer;
		this.other = other;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent,
			View view, int position, long id) {
		// The entry is read from the spinner itself rather than from position and is cast to
		// String, so the spinner must hold strings.
		String selectedItem = (String) spinner.getSelectedItem();
		if (selectedItem.equalsIgnoreCase("other?")) {
			answer.clearFocus();
			other.setVisibility(View.VISIBLE);
			other.requestFocus();
		} else {
			// Any other entry hides the field again and moves focus back to the answer field.
			answer.requestFocus();
			other.setVisibility(View.GONE);
		}
	}

	/**
	 * When nothing is selected, both fields are left as they are.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
