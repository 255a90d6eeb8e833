/*
 * Holds the text and radio icon views of one time-slot row, found in the given row view. The text
 * gets the LockUtils.loadFont typeface, and the icon is made non-clickable so it takes no clicks
 * itself.
 */
package app.lock;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridelio.datepassword.R;

public final class TimeSlotHolder {

	public TextView timeSlotText;
	public ImageView radioIcon;
	private TimePartDialog timePartDialog;

	public TimeSlotHolder(TimePartDialog timePartsDialog, View v, Context context) {
		this.timePartDialog = timePartsDialog;
		this.timeSlotText = (TextView) v.findViewById(R.id.time_slot);
		this.timeSlotText.setTypeface(LockUtils.loadFont(context));
		this.radioIcon = (ImageView) v.findViewById(R.id.time_part_radio);
		this.radioIcon.setClickable(false);
	}

	public TimeSlotHolder() {
	}
}
