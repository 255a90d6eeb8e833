/*
 * Chooses system-date locking. It stores lock type 1 and date slot 8, commits them synchronously,
 * and then asks LockTypeActivity to show dialog 50.
 */
package app.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class SystemDateLockListener implements View.OnClickListener {

	private LockTypeActivity activity;

	SystemDateLockListener(LockTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SharedPreferences prefs = activity.getSharedPreferences("date_password_lock", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("selected_lock_type", 1);
		editor.putInt("selected_date_slot", 8);
		// commit writes before the dialog is shown, so anything the dialog reads from these
		// preferences sees the new values.
		editor.commit();
		
		activity.showDialog(50);
	}

}
