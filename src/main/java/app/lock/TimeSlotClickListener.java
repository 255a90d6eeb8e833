/*
 * Handles a tap on a time-slot row. It marks the row's radio icon, records the position as
 * TimePartDialog's selectedSlot and redraws the list. It then stores the position under the time
 * slot selection key and removes dialog 11 from the owner activity.
 */
package app.lock;

import android.view.View;
import android.widget.AdapterView;

final class TimeSlotClickListener implements AdapterView.OnItemClickListener {

	private TimePartDialog owner;

	TimeSlotClickListener(TimePartDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		System.out.println("in item click position = "+position+"  prev = "+owner.selectedSlot);
		TimeSlotHolder holder = (TimeSlotHolder) view.getTag();
		holder.radioIcon.setSelected(true);
		// selectedSlot must be set before notifyDataSetChanged, so the redrawn rows reflect the
		// new choice.
		owner.selectedSlot = position;
		owner.adapter.notifyDataSetChanged();
		owner.preferences.edit().putInt("time slot selection",position).commit();
		
		// removeDialog dismisses the cached dialog and discards it, so the next showDialog(11)
		// builds a fresh one.
		owner.getOwnerActivity().removeDialog(11);
	}

}
