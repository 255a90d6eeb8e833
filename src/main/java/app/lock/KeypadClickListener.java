/*
 * Handles taps on the lock screen's keypad and forgot-password control, reading and writing state
 * on the given TimeLockView. Every tap may vibrate briefly. Forgot-password clears the entry and
 * adds a recovery overlay window whose submit button is wired to AnswerCheckListener. While the
 * lock is active, digit and cancel keys edit the password field. Once the entry reaches the stored
 * key's length, it either deactivates the lock or triggers a long vibration and a shake animation.
 */
package app.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridelio.datepassword.R;

public final class KeypadClickListener implements View.OnClickListener {
	private TimeLockView timeLockView;

	public KeypadClickListener(final TimeLockView lockView) {
		this.timeLockView = lockView;
	}

	@Override
	public final void onClick(final View v) {
		String password;
		// Vibration defaults to on when the preference was never saved; the 15 ms pulse is per-tap
		// feedback.
		final boolean vibrate = this.timeLockView.mPrefs
				.getBoolean("date_password_vibration", true);
		System.out
				.println("TimeLockView.clickListener.new OnClickListener() {...}.onClick()---"
						+ vibrate);
		if (vibrate) {
			final Vibrator vibrator = (Vibrator) this.timeLockView.mContext
					.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(15);
		}

		if (v.getId() == R.id.forgot_password) {
			this.timeLockView.mPasswordField.setText("");
			final Context context = this.timeLockView.mContext;
			// Any failure while building or adding the overlay, such as a refused window type, is
			// caught and only printed. The lock screen then stays as it was.
			try {
				final WindowManager windowManager = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				// TYPE_SYSTEM_ERROR with FLAG_SHOW_WHEN_LOCKED places the overlay above the lock
				// view, and OPAQUE hides whatever lies beneath it.
				final LayoutParams params = new LayoutParams(
						WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
						WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
								| WindowManager.LayoutParams.FLAG_FULLSCREEN
								| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
								| WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
						PixelFormat.OPAQUE);
				final RecoverPasswordView lockView = new RecoverPasswordView(context);
				params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				final Typeface type = Typeface.createFromAsset(context.getAssets(),
						"Champagne_Limousines_Bold.ttf");
				((TextView) lockView.findViewById(R.id.header)).setTypeface(type);
				((TextView) lockView.findViewById(R.id.header)).setText("");

				((TextView) lockView.findViewById(R.id.recovery_question)).setTypeface(type);
				final TextView questionText = ((TextView) lockView
						.findViewById(R.id.recovery_question_text));
				questionText.setTypeface(type);
				// AnswerCheckListener reads the answer from this same preferences file, so the
				// question and the answer come from one store.
				final SharedPreferences sharedPreferences = context.getSharedPreferences(
						"date_password_lock", Context.MODE_PRIVATE);
				final String question = sharedPreferences.getString("security_question", "");
				if (question != null) {
					questionText.setText(question);
				}

				final EditText answerField = ((EditText) lockView
						.findViewById(R.id.recovery_answer));
				answerField.setImeOptions(EditorInfo.IME_ACTION_DONE);
				((ImageView) lockView.findViewById(R.id.back))
						.setOnClickListener(new OverlayCloseListener(windowManager, lockView));

				answerField.setTypeface(type);
				final Button b = (Button) lockView.findViewById(R.id.recovery_ok);
				b.setTypeface(type);
				b.setText("Submit");
				b.setOnClickListener(new AnswerCheckListener(answerField, sharedPreferences,
						windowManager, lockView));

				params.gravity = Gravity.TOP | Gravity.RIGHT;
				windowManager.addView(lockView, params);
			} catch (final Exception ex) {
				System.out.println("catch block executed.");
			}
		}

		// The forgot-password tap also reaches this block when the lock is active. Its id matches
		// no case, so it only reruns the length check on the now-empty field.
		if (this.timeLockView.mActive) {
			final String text = this.timeLockView.mPasswordField.getText().toString();
			switch (v.getId()) {
			case R.id.btn_0:
				this.timeLockView.mPasswordField.setText(text + "0");
				break;
			case R.id.btn_1:
				this.timeLockView.mPasswordField.setText(text + "1");
				break;
			case R.id.btn_2:
				this.timeLockView.mPasswordField.setText(text + "2");
				break;
			case R.id.btn_3:
				this.timeLockView.mPasswordField.setText(text + "3");
				break;
			case R.id.btn_4:
				this.timeLockView.mPasswordField.setText(text + "4");
				break;
			case R.id.btn_5:
				this.timeLockView.mPasswordField.setText(text + "5");
				break;
			case R.id.btn_6:
				this.timeLockView.mPasswordField.setText(text + "6");
				break;
			case R.id.btn_7:
				this.timeLockView.mPasswordField.setText(text + "7");
				break;
			case R.id.btn_8:
				this.timeLockView.mPasswordField.setText(text + "8");
				break;
			case R.id.btn_9:
				this.timeLockView.mPasswordField.setText(text + "9");
				break;
			case R.id.btn_cancel:
				// Backspace drops the last character. On an empty field it does nothing, which
				// avoids calling substring with a negative end.
				if (this.timeLockView.mPasswordField.getText().toString().length() > 0) {
					final String st = this.timeLockView.mPasswordField.getText().toString()
							.substring(0,
									this.timeLockView.mPasswordField.getText().toString().length()
											- 1);
					this.timeLockView.mPasswordField.setText(st);
				}
				break;
			default:
				break;
			}

			// The entry is compared only when its length equals the key's. With a four-digit key,
			// the fourth digit decides between unlocking and rejection, and shorter input just
			// waits for more digits.
			password = LockUtils.getLockKey(this.timeLockView.mContext);
			if (this.timeLockView.mPasswordField.getText().toString().length() == password.length()) {
				if (this.timeLockView.mPasswordField.getText().toString().equals(password)) {
					this.timeLockView.deactivateLock();
					return;
				}
				// Rejection feedback is a 500 ms vibration if enabled, then the shake animation,
				// whose listener receives the TimeLockView.
				if (vibrate) {
					final Vibrator vibrator = (Vibrator) this.timeLockView.mContext
							.getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(500);
				}
				final Animation shakeAnimation = AnimationUtils.loadAnimation(
						this.timeLockView.mContext, R.anim.translate_anim);
				shakeAnimation.setAnimationListener(new ShakeAnimationListener(this.timeLockView));
				this.timeLockView.mPasswordField.startAnimation(shakeAnimation);
			}
		}

	}
}
