/*
 * Dialog on a transparent window that shows a radio group of date slots at 85% of the screen
 * width. A DateSlotCheckedListener, given this dialog, the activity and the pin, handles the
 * choice. Backing out of the dialog also finishes the host activity when that host is a
 * PinActivity.
 */
package app.lock;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.bridelio.datepassword.R;

public final class SlotSelectionDialog extends Dialog {
	private Activity activity;
	
	public SlotSelectionDialog(Activity activity, String pin) {
		super(activity);
		this.activity = activity;
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View content = LayoutInflater.from(activity).inflate(R.layout.dialog_date_slot_selection, null);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (metrics.widthPixels * .85), FrameLayout.LayoutParams.WRAP_CONTENT);

		setContentView(content);
		// The params are applied after setContentView has attached the content; for example, a
		// 1080 px wide screen gives a 918 px dialog.
		content.setLayoutParams(lp);
		final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(new DateSlotCheckedListener(this, activity, pin));
	}

	@Override
	public final void onBackPressed() {
		if (activity instanceof PinActivity) {
			activity.finish();
		}
		super.onBackPressed();
	}
}
