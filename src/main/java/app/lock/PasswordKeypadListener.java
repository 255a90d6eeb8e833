/*
 * Handles every key on the lock screen's numeric keypad. It edits LockActivity's password field,
 * then checks the field against the current key from LockUtils after each press. A digit key
 * appends that digit, cancel removes the last character, and forgot-password clears the field and
 * opens RecoveryActivity. When the entry reaches the key's length, a match clears MainActivity's
 * pending-lock flag and finishes the activity with RESULT_OK. A mismatch vibrates if that is
 * enabled and shakes the field.
 */
package app.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bridelio.datepassword.MainActivity;
import com.bridelio.datepassword.R;

final class PasswordKeypadListener implements View.OnClickListener {
	LockActivity activity;

	PasswordKeypadListener(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Gives feedback on every press, before the key is handled.
		LockActivity.vibrateIfEnabled(activity);

		String password = activity.passwordField.getText().toString();
		switch (v.getId()) {
		case R.id.btn_0:
			activity.passwordField.setText(password + "0");
			break;

		case R.id.btn_1:
			activity.passwordField.setText(password + "1");
			break;

		case R.id.btn_2:
			activity.passwordField.setText(password + "2");
			break;

		case R.id.btn_3:
			activity.passwordField.setText(password + "3");
			break;

		case R.id.btn_4:
			activity.passwordField.setText(password + "4");
			break;

		case R.id.btn_5:
			activity.passwordField.setText(password + "5");
			break;

		case R.id.btn_6:
			activity.passwordField.setText(password + "6");
			break;

		case R.id.btn_7:
			activity.passwordField.setText(password + "7");
			break;

		case R.id.btn_8:
			activity.passwordField.setText(password + "8");
			break;

		case R.id.btn_9:
			activity.passwordField.setText(password + "9");
			break;

		case R.id.btn_cancel:
			// Removes one trailing character. On an empty field it does nothing.
			if (activity.passwordField.getText().toString().length() > 0) {
				String currentPassword = activity.passwordField.getText().toString();
				currentPassword = currentPassword.substring(0, currentPassword.length() - 1);
				activity.passwordField.setText(currentPassword);
			}
			break;
		case R.id.forgot_password:
			// The field is cleared before RecoveryActivity starts under request code 104, so no
			// partial entry remains when the user returns.
			activity.passwordField.setText("");
			activity.startActivityForResult(new Intent(activity,RecoveryActivity.class), 104);
			break;
		default:
			break;
		}
		// The check runs after every key, including cancel and forgot-password, so it always sees
		// the field's updated text.
		String passwordEntered = activity.passwordField.getText().toString();
		String currentPassword =  LockUtils.getLockKey(activity);
		System.out.println("LockPreviewActivity.enclosing_method()----pass---"+"    dhghdfhgfd   "+passwordEntered.equalsIgnoreCase(currentPassword));
		System.out.println("current password length()----"+currentPassword.length());
		System.out.println("current password length()----"+passwordEntered.length());
		System.out.println("LockPreviewActivity.enclosing_method()---"+passwordEntered.equalsIgnoreCase(currentPassword)+"   "+(currentPassword!=null && currentPassword.length() == passwordEntered.length()));
		// Nothing is compared until the entry is as long as the key. With a four-character key,
		// the first three presses only add digits, and the fourth decides whether the attempt
		// passes or fails.
		if (currentPassword!=null && currentPassword.length() == passwordEntered.length()) {
			// The comparison ignores case.
			if (passwordEntered.equalsIgnoreCase(currentPassword)) {
				System.out.println("LockPreviewActivity.clickListener.new OnClickListener() {...}.onClick()");
				MainActivity.lockScreenPending = false;
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
				System.out.println("LockPreviewActivity.clickListener.new OnClickListener() {...}.onClick()-----");
			} else {
			    SharedPreferences prefs = activity.getSharedPreferences("date_password_lock", Context.MODE_PRIVATE);
			    // Vibration on a wrong entry defaults to on when the preference was never written.
			    boolean dateModeWithVibration = prefs.getBoolean("date_password_vibration", true);
			    if(dateModeWithVibration){
			    	Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(500);
			    }
				Animation anim = AnimationUtils.loadAnimation(activity, R.anim.translate_anim);
				// UnlockAnimationListener receives this listener, so it can act on the same
				// activity when the shake ends.
				anim.setAnimationListener(new UnlockAnimationListener(this));
				activity.passwordField.startAnimation(anim);
			}
		}
	
	}

}
