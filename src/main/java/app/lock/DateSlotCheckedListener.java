/*
 * Stores the slot chosen in a radio group under "selected_date_slot" in the app's private
 * preferences, then dismisses the dialog.
 */
package app.lock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.bridelio.datepassword.R;

final class DateSlotCheckedListener implements
		RadioGroup.OnCheckedChangeListener {
	private final String		pin;
	private SlotSelectionDialog	dialog;
	private final Activity		activity;

	DateSlotCheckedListener(SlotSelectionDialog dialog,
			Activity activity, String pin) {
		this.dialog = dialog;
		this.activity = activity;
		this.pin = pin;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group,
			int checkedId) {
		SharedPreferences prefs = activity
				.getSharedPreferences(
						"date_password_lock",
						Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();

		// Each of the four radio ids maps to a fixed slot value; any other id writes no slot, but
		// the rest of the method still runs.
		switch (checkedId) {
		case R.id.radio0:
			editor.putInt("selected_date_slot", 8);
			break;
		case R.id.radio1:
			editor.putInt("selected_date_slot", 4);
			break;
		case R.id.radio2:
			editor.putInt("selected_date_slot", 5);
			break;
		case R.id.radio3:
			editor.putInt("selected_date_slot", 6);
			break;
		}

		dialog.dismiss();

		// From PinActivity, the pin passed in is saved in the same commit and the activity
		// finishes with RESULT_OK; from any other activity only the slot is committed.
		if (activity instanceof PinActivity) {
			editor.putString("pin", pin);
			editor.commit();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			editor.commit();
		}
	}
}
