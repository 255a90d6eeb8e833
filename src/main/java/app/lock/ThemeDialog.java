/*
 * Builds one of two custom dialogs, each 85 percent of the screen wide on a transparent window
 * background. The MainActivity constructor shows the theme layout with the bundled font on its
 * header and four option buttons. The Activity constructor reuses the buy-pro layout to describe
 * the lock chosen in the date_password_lock preferences, with an example key from LockUtils. Its
 * OK button closes the dialog through DialogDismissListener.
 */
package app.lock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridelio.datepassword.MainActivity;
import com.bridelio.datepassword.R;

public final class ThemeDialog extends Dialog {

	@SuppressWarnings("deprecation")
	public ThemeDialog(final MainActivity activity) {
		super(activity);

		LinearLayout content = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.dialog_theme_layout, null);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// requestFeature has to run before setContentView, because Android rejects window feature
		// requests once content has been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(content);
		// The width is 85 percent of the screen in pixels. For example, a 1080-pixel-wide screen
		// gives 918.
		int width = (int)(activity.getResources().getDisplayMetrics().widthPixels*0.85);
		content.setLayoutParams(new FrameLayout.LayoutParams(width,FrameLayout.LayoutParams.WRAP_CONTENT));
		
		Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "Champagne_Limousines_Bold.ttf");
		((TextView)findViewById(R.id.header)).setTypeface(typeface);
		((TextView)findViewById(R.id.button_camera)).setTypeface(typeface);
		((TextView)findViewById(R.id.button_default)).setTypeface(typeface);
		((TextView)findViewById(R.id.button_gallery)).setTypeface(typeface);
		((TextView)findViewById(R.id.button_themes)).setTypeface(typeface);
		
	}
	
	@SuppressWarnings("deprecation")
	public ThemeDialog(Activity ownerActivity) {
		super(ownerActivity);
		System.out.println("DialogHelp.DialogHelp()");
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View mainView = LayoutInflater.from(ownerActivity).inflate(R.layout.dialog_buy_pro, null);
		DisplayMetrics displayMetrics = ownerActivity.getResources().getDisplayMetrics();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(displayMetrics.widthPixels*0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
		setContentView(mainView);
		mainView.setLayoutParams(params);
		SharedPreferences preferences = ownerActivity.getSharedPreferences("date_password_lock", Context.MODE_PRIVATE);
		// Lock type defaults to 1, the date-only mode, when nothing is stored.
		int selectedLockType = preferences.getInt("selected_lock_type", 1);
		String passwordDescription = null;
		// Type 1 describes date-only locking and type 2 describes a plain PIN. Any other type is
		// treated as PIN plus a date part, chosen by the stored slot.
		if(selectedLockType == 1){
			passwordDescription = "Current System Date";
		}else if(selectedLockType == 2){
			passwordDescription = "PIN";
		}else{
			passwordDescription = "PIN + ";
			String slotDescription = null;
			// Slots 8, 4, 5 and 6 each map to a description of the date part that is added to the
			// PIN. Slot 8 is also the default.
			int selectedDateSlot = preferences.getInt("selected_date_slot", 8);
			switch (selectedDateSlot) {
			case 8:
				slotDescription = "Current System Date";
				break;
			case 4:
				slotDescription = "Current System Date Only";
				break;
			case 5:
				slotDescription = "Month of Current System Date";
				break;
			case 6:
				slotDescription = "Year of Current System Date";
				break;

			default:
				break;
			}
			passwordDescription += slotDescription;
		}
		// Appends a live example of the current key, so the text matches what the lock screen will
		// expect right now.
		String message = "Now your screen lock password would be "+passwordDescription+"\neg - "+LockUtils.getLockKey(ownerActivity);
		((TextView)mainView.findViewById(R.id.message)).setText(message);
		((Button)mainView.findViewById(R.id.button_buy_pro)).setText("OK");
		// The button's label is replaced with OK, and the listener gets both the dialog and its
		// owner activity.
		findViewById(R.id.button_buy_pro).setOnClickListener(new DialogDismissListener(this,ownerActivity));
	}

}
