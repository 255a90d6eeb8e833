/*
 * Dialog button listener that calls the MainActivity's onFinishRequested for whichever button is
 * pressed, and does nothing if it was built with a null activity.
 */
package app.lock;

import android.content.DialogInterface;

import com.bridelio.datepassword.MainActivity;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
	private final MainActivity mainActivity;

	public MainDialogClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		if (mainActivity != null) {
			mainActivity.onFinishRequested();
		}
	}
}
