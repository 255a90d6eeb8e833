/*
 * Radio-group listener that runs the same steps for every checked button. It saves lock type 1 to
 * the lock preferences, shows dialog 50 when the host is a LockTypeActivity, and then dismisses
 * the given PurchaseDialog.
 */
package app.lock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

final class SlotSelectionListener implements RadioGroup.OnCheckedChangeListener {
	private final Activity hostActivity;
	private PurchaseDialog dialog;

	SlotSelectionListener(PurchaseDialog dialog, Activity hostActivity) {
		this.dialog = dialog;
		this.hostActivity = hostActivity;
	}


	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		SharedPreferences.Editor editor = hostActivity.getSharedPreferences("date_password_lock", Context.MODE_PRIVATE).edit();
		editor.putInt( "selected_lock_type", 1 ) ;
		// commit writes synchronously, so the new type is stored before the next steps run.
		editor.commit(); 
		
		if(hostActivity instanceof LockTypeActivity){
			hostActivity.showDialog(50);
		}
		
		dialog.dismiss();
	}
}
