/*
 * Two dialogs with a transparent window background, each sized to 85 percent of the screen width
 * and as tall as its content. The MainActivity constructor shows the buy-pro layout. The Activity
 * constructor shows the time-only layout and sends radio group changes to a SlotSelectionListener.
 */
package app.lock;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.bridelio.datepassword.MainActivity;
import com.bridelio.datepassword.R;

public final class PurchaseDialog extends Dialog {

	public PurchaseDialog(MainActivity context) {
		super(context);
		getWindow().setBackgroundDrawable(
				new ColorDrawable(
						Color.TRANSPARENT));
		View contentView = LayoutInflater
				.from(context)
				.inflate(R.layout.dialog_buy_pro, null);

		DisplayMetrics metrics = context
				.getResources()
				.getDisplayMetrics();

		int WIDTH_PERCENTAGE = 85;

		// Example: on a screen 1080 pixels wide, 1080 * 0.85 gives 918 pixels. Dividing by 100.0
		// keeps the fraction, whereas the integer division 85 / 100 would give zero.
		int width = (int) (metrics.widthPixels * (WIDTH_PERCENTAGE / 100.0));

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				width, FrameLayout.LayoutParams.WRAP_CONTENT);

		this.setContentView(contentView);
		contentView.setLayoutParams(lp);
	}

	public PurchaseDialog (Activity context)
	{
		super(context);
		this.getWindow().setBackgroundDrawable(
				new ColorDrawable(
						Color.TRANSPARENT));
		View contentView = LayoutInflater
				.from(context)
				.inflate(R.layout.dialog_only_time, null);

		DisplayMetrics metrics = context
				.getResources()
				.getDisplayMetrics();

		int WIDTH_PERCENTAGE = 85;

		int width = (int) (metrics.widthPixels * (WIDTH_PERCENTAGE / 100.0));

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				width, FrameLayout.LayoutParams.WRAP_CONTENT);

		this.setContentView(contentView);
		
		contentView.setLayoutParams(lp);

		// The group is looked up in the dialog's content, so this lookup works only after
		// setContentView has run.
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		
		radioGroup.setOnCheckedChangeListener(new SlotSelectionListener(this, context));
	}

}
