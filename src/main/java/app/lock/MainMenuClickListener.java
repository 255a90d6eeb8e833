/*
 * Routes each tap on the main settings screen to its action by switching on the clicked view's id.
 * Checkbox rows flip their box and commit the new state to the activity's shared preferences right
 * away. Other rows open dialogs by numeric id, start this app's screens with
 * startActivityForResult and a request code, or hand off to system intents for store search,
 * email, sharing and security settings. The listener keeps only the activity reference, which
 * supplies preferences, billing and dialogs, and holds no state of its own.
 */
package app.lock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.bridelio.datepassword.MainActivity;
import com.bridelio.datepassword.R;

public final class MainMenuClickListener
		implements View.OnClickListener {
	
	/**
	 * Host screen: its dialogs are shown by id here, and results of every startActivityForResult
	 * call below come back to it.
	 */
	private MainActivity activity;
	
	public MainMenuClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Only the three checkbox cases put values into this editor and commit them.
		SharedPreferences.Editor prefsEditor = MainActivity.getPrefs(activity).edit();
		switch (v.getId()) {
		case R.id.more_app: {
			Context context = activity;
			// If starting the store search throws, such as when no app handles the view intent, a
			// second view intent is tried; an exception from that second start is not caught.
			try {
				context.startActivity(new Intent("android.intent.action.VIEW",
						Uri.parse("http://play.google.com/store/search?q=pub:Example+Apps")));
			} catch (Exception e) {
				context.startActivity( new Intent("android.intent.action.VIEW",
						Uri.parse("http://play.google.com/store/search?q=pub:"
								+ "Example Apps")));
			}
			return;
		}
		case R.id.feedback: {

			Context context = activity;
			String appName = RateUsHelper.getSubject(context);
			try {
				Intent email = new Intent(Intent.ACTION_SEND);
				email.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@support.example" });
				email.putExtra(Intent.EXTRA_SUBJECT, appName);
				String manufacturer = Build.MANUFACTURER;
				String model = Build.MODEL;
				// Avoids repeating the brand: manufacturer "abc" with model "abc 1" gives
				// sanitize("abc 1"), while model "1" gives sanitize("abc") + " 1".
				String manufacturerModel = model.startsWith(manufacturer) ? RateUsHelper.sanitize(model)
						: (RateUsHelper.sanitize(manufacturer) + " " + model);
				email.putExtra(Intent.EXTRA_TEXT, "Manufacturer-" + manufacturer + "\n" + "Model-" + manufacturerModel
						+ "\n" + "SDK version-" + Build.VERSION.SDK_INT + "\n" + "OS Version-"
						+ Build.VERSION.RELEASE + "\n");
				// The message/rfc822 type limits the handlers offered to email-capable apps.
				email.setType("message/rfc822");

				context.startActivity(email);
			} catch (Exception exception) {
				// With no mail handler, the click ends with a toast instead of an uncaught
				// exception.
				Toast.makeText(context, "Mailing Service Unavailable.", Toast.LENGTH_SHORT).show();
				return;
			}
		}
			break;
		case R.id.select_date_slot_layout: {
			System.out.println("date slot password-----");
			// Type 1, also the default when nothing is stored, picks dialog 104; any other stored
			// type picks 105.
			int selectedLockType = MainActivity.getPrefs(activity).getInt("selected_lock_type",
					1);
			if (selectedLockType == 1) {
				activity.showDialog(104);
			} else {
				activity.showDialog(105);
			}
			break;
		}
		case R.id.time_format_layout: {
			CheckBox checkbox = (CheckBox) activity.findViewById(R.id.checkbox_24hour_format);
			// Tapping the whole row toggles the box, and the preference is written from the box's
			// new state, so view and stored value stay in step.
			checkbox.setChecked(!checkbox.isChecked());
			prefsEditor.putBoolean("is_24hour_format", checkbox.isChecked());
			// commit() writes synchronously, so the value is saved before the handler returns.
			prefsEditor.commit();
			System.out.println("vibration enabled " + checkbox.isChecked());
			break;
		}
		case R.id.vibration_enable: {
			CheckBox checkbox = (CheckBox) activity.findViewById(R.id.checkbox_vibration);
			checkbox.setChecked(!checkbox.isChecked());
			prefsEditor.putBoolean("date_password_vibration", checkbox.isChecked());
			prefsEditor.commit();
			System.out.println("vibration enabled");
			break;
		}
		case R.id.text_change_theme: {
			activity.showDialog(10);
			break;
		}
		case R.id.locktype_layout: {
			Intent locktypeChangeIntent = new Intent(activity, LockTypeActivity.class);
			locktypeChangeIntent.putExtra("is_start_for_locktype_change", true);
			// The extra tells the lock-type screen it was opened to change the type; its result
			// returns with request code 13.
			activity.startActivityForResult(locktypeChangeIntent, 13);
			break;
		}
		case R.id.lockscreen_enable: {
			CheckBox checkbox = (CheckBox) activity.findViewById(R.id.checkbox_lockscreen);
			checkbox.setChecked(!checkbox.isChecked());
			prefsEditor.putBoolean("lock_enable", checkbox.isChecked());
			prefsEditor.commit();
			break;
		}
		case R.id.remove_default_lockscreen: {
			try {
				// Opens the system screen for setting a device password; where that action cannot
				// be started, the user is told to change it by hand.
				activity.startActivityForResult(new Intent("android.app.action.SET_NEW_PASSWORD"), 9);
			} catch (Exception localException3) {
				Toast.makeText(activity, "You have to change this setting manually.", Toast.LENGTH_SHORT).show();
				return;
			}
		}
			break;
		case R.id.change_pin: {
			// Type 3, also the default when unset, gets a PIN length of 2; every other type gets
			// 4.
			int selectedLockType = MainActivity.getPrefs(activity).getInt("selected_lock_type", 3);
			Intent changePinIntent = new Intent(activity, PinActivity.class);
			changePinIntent.putExtra("is_start_for_change_pin", true);
			if (selectedLockType == 3)
				changePinIntent.putExtra("pin_length", 2);
			else
				changePinIntent.putExtra("pin_length", 4);
			activity.startActivityForResult(changePinIntent, 14);
			break;
		}
		case R.id.show_notification_layout: {
			activity.startActivityForResult(new Intent("android.settings.ACCESSIBILITY_SETTINGS"),
					10);
			break;
		}
		case R.id.text_applock: {
			// Without the stored buypro flag, dialog 20 is shown instead of the app lock screen.
			if (MainActivity.getPrefs(activity).getBoolean("buypro", false)) {
				activity.startActivityForResult(new Intent(activity, AppLockActivity.class), 19);
				break;
			}
			activity.showDialog(20);
			break;
		}
		case R.id.text_security_question: {
			Intent forgotPasswordIntent = new Intent(activity, SecurityQuestionActivity.class);
			forgotPasswordIntent.putExtra("is_start_for_change_question", true);
			activity.startActivityForResult(forgotPasswordIntent, 15);
			break;
		}
		case R.id.text_lockpreview: {
			Intent previewIntent = new Intent(activity, LockActivity.class);
			// The key contains spaces, so the lock screen must read exactly "is start for preview"
			// to enter preview mode.
			previewIntent.putExtra("is start for preview", true);
			activity.startActivityForResult(previewIntent, 12);
			break;
		}
		case R.id.share: {
			Context context = activity;

			String shareContent = "Amazing and unique way to lock your phone is now here. Checkout and Download this Screenlock-Date Password app from Google Play.";

			// Html.fromHtml turns the anchor markup into styled text; concatenating it keeps only
			// its characters, so the shared text shows the store address as plain text.
			shareContent += "Download it today from: "
					+ Html.fromHtml("<a href=\"http://play.google.com/store/apps/details?id=com.bridelio.datepassword\"> http://play.google.com/store/apps/details?id=com.bridelio.datepassword");
			Intent i = new Intent();
			i.setAction(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_TEXT, shareContent);
			i.putExtra(Intent.EXTRA_SUBJECT, "ScreenLock-Date Password");
			// createChooser shows the picker every time rather than a remembered default app.
			context.startActivity(Intent.createChooser(i, "Share Via"));
			break;
		}
		case R.id.text_buy_pro: {
			MainActivity.getBillingHelper(activity).purchase(
					activity, MainActivity.getProProductId(activity), activity);
			break;
		}
		case R.id.rate_us: {
			RateUsHelper.rateApp(activity);
			break;
		}
		}
	}

	

}
