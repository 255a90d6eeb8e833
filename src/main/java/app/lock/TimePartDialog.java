/*
 * Title-less dialog that lists three time-part choices and marks the one stored under "time slot
 * selection" in the "date_password_lock" preferences. The constructor reads that stored index into
 * selectedSlot, styles the texts, and binds a TimePartAdapter and a TimeSlotClickListener to the
 * list. The adapter reads selectedSlot each time it binds a row, so a changed value shows on rows
 * bound afterwards.
 */
package app.lock;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridelio.datepassword.MainActivity;
import com.bridelio.datepassword.R;

public final class TimePartDialog extends Dialog {
	 /**
	  * Index into the adapter's labels, 0 to 2. It defaults to 0, the first label, when nothing is
	  * stored.
	  */
	 int selectedSlot;
	TimePartAdapter adapter;
	SharedPreferences preferences;

	 final class TimePartAdapter extends BaseAdapter {
		private TimePartDialog dialog;
		private String[] labels = { "Full Time", "Hour Time", "Minute Time" };
		
		@Override
		public final int getCount() {
			return this.labels.length;
		}

		@Override
		public final Object getItem(final int position) {
			return this.labels[position];
		}

		@Override
		public final long getItemId(final int position) {
			return position;
		}

		@Override
		public final View getView(final int position, final View convertView, final ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				// Rows are recycled, and a holder is attached once per view and then reused. The
				// selected state is set on every bind because a recycled row keeps its previous
				// state.
				view = dialog.getLayoutInflater().inflate(R.layout.time_part_view, null);
			}
			if (view.getTag() == null) {
				final TimeSlotHolder holder = new TimeSlotHolder(dialog, view, parent.getContext());
				view.setTag(holder);
			}

			final TimeSlotHolder holder = (TimeSlotHolder) view.getTag();
			holder.timeSlotText.setText(this.labels[position]);
		    System.out.println("in getView position = " + position + "  prev = " + dialog.selectedSlot);
			// Only the row at selectedSlot shows its radio selected; a stored index outside 0 to 2
			// selects none.
			if (position == dialog.selectedSlot) {
				holder.radioIcon.setSelected(true);
			} else {
				holder.radioIcon.setSelected(false);
			}
			return view;
		}

		/**
		 * The constructor is private, so only the dialog creates the adapter. It captures the
		 * enclosing dialog for inflating rows and reading selectedSlot.
		 */
		private TimePartAdapter() {
			this.dialog = TimePartDialog.this;
		}
	}

	public TimePartDialog(final MainActivity activity) {
		super(activity);
		final LinearLayout contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_time_part_layout, null);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// requestFeature must run before setContentView, or the framework throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(contentView);
		// Dialog width is 90% of screen width, truncated; for example, 1080 pixels gives 972.
		final double px = 0.90 * getContext().getResources().getDisplayMetrics().widthPixels;
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) px,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(params);
		preferences = getContext().getSharedPreferences("date_password_lock", Context.MODE_PRIVATE);
		selectedSlot = preferences.getInt("time slot selection", 0);
		System.out.println("init() prev=" + selectedSlot);

		final Typeface type = Typeface.createFromAsset(getContext().getAssets(), "Champagne_Limousines_Bold.ttf");
		((TextView) findViewById(R.id.header)).setTypeface(type);

		final TextView innerText = ((TextView) findViewById(R.id.time_slot_text));
		innerText.setTypeface(type);
		innerText.setText(Html.fromHtml("Ex-Two Password Digit <strong>+</strong> Selected Time Slot, Will be your Password"));

		final ListView list = (ListView) findViewById(R.id.list);
		adapter = new TimePartAdapter();
		list.setAdapter(adapter);
		list.setOnItemClickListener(new TimeSlotClickListener(this));
	}
}
