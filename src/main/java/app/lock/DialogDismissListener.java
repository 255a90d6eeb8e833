/*
 * On click, closes the given theme dialog and asks the activity to remove its managed dialog with
 * id 50, so that a later show builds it afresh.
 */
package app.lock;

import android.app.Activity;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
	private ThemeDialog	dialog;
	private final Activity	activity;

	public DialogDismissListener(ThemeDialog dialog, Activity context) {
		this.dialog = dialog;
		activity = context;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		activity.removeDialog(50);
	}
}
