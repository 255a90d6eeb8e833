/*
 * Shows a help screen that sets one bundled font from the app's assets on the header and on every
 * explanatory text view. Two views get HTML-styled text: an underlined headline and a line with a
 * coloured span. Leaving with back returns RESULT_OK to the caller.
 */
package app.lock;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.bridelio.datepassword.R;

public class HelpActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		// Loaded once from the assets folder and shared by every text view below.
		Typeface typeface = Typeface.createFromAsset(getAssets(), "Champagne_Limousines_Bold.ttf");
		((TextView)findViewById(R.id.header)).setTypeface(typeface);
		TextView timeSlotHeadLine = (TextView)findViewById(R.id.time_slot_headline);
		timeSlotHeadLine.setTypeface(typeface);
		// Html.fromHtml turns the u tag into an underline span. A plain setText would show the
		// tags as literal text.
		timeSlotHeadLine.setText(Html.fromHtml("<u>System's Current Time Slot</u> :"));
		((TextView)findViewById(R.id.full_time)).setTypeface(typeface);
		((TextView)findViewById(R.id.hour_time)).setTypeface(typeface);
		((TextView)findViewById(R.id.minute_time)).setTypeface(typeface);
		((TextView)findViewById(R.id.digits)).setTypeface(typeface);
		((TextView)findViewById(R.id.password_info)).setTypeface(typeface);
		TextView time = (TextView)findViewById(R.id.time);
		time.setTypeface(typeface);
		time.setText(Html.fromHtml("<font color=\"#6A9AC3\">System's Current Time Slot </font>Whichever You Have Selected"));
	}
	@Override
	public void onBackPressed() {
		// Sets the result before super.onBackPressed finishes the activity, so the caller receives
		// RESULT_OK.
		setResult(Activity.RESULT_OK);
		super.onBackPressed();
	}
	

}
