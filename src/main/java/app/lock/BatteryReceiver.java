/*
 * Updates the battery area of the lock screen from battery broadcasts, writing into the root view
 * of the TimeLockView given at construction. The charging icon shows or hides by plug state. The
 * battery icon is one of eleven drawables chosen by percentage. The text shows the raw level
 * followed by a percent sign.
 */
package app.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridelio.datepassword.R;

public final class BatteryReceiver extends BroadcastReceiver {
	private TimeLockView timeLockView;

	public BatteryReceiver(final TimeLockView lock) {
		this.timeLockView = lock;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// Missing extras default to 0. That reads as unplugged and shows the empty icon with "0%".
		final int batteryLevel = intent.getIntExtra("level", 0);
		if (intent.getIntExtra("plugged", 0) == 0) {
			this.timeLockView.mRootView.findViewById(R.id.battery_charging).setVisibility(View.GONE);
		} else {
			this.timeLockView.mRootView.findViewById(R.id.battery_charging).setVisibility(View.VISIBLE);
		}

		int level;

		// Bands are ten points wide, centred on each drawable's figure. For example, 72 falls to
		// the >= 65 branch and shows battery_70p, while 4 shows battery_empty.
		if (batteryLevel >= 95) {
			level = R.drawable.battery_full;
		} else if (batteryLevel >= 85) {
			level = R.drawable.battery_90p;
		} else if (batteryLevel >= 75) {
			level = R.drawable.battery_80p;
		} else if (batteryLevel >= 65) {
			level = R.drawable.battery_70p;
		} else if (batteryLevel >= 55) {
			level = R.drawable.battery_60p;
		} else if (batteryLevel >= 45) {
			level = R.drawable.battery_50p;
		} else if (batteryLevel >= 35) {
			level = R.drawable.battery_40p;
		} else if (batteryLevel >= 25) {
			level = R.drawable.battery_30p;
		} else if (batteryLevel >= 15) {
			level = R.drawable.battery_20p;
		} else if (batteryLevel >= 5) {
			level = R.drawable.battery_10p;
		} else {
			level = R.drawable.battery_empty;
		}

		((ImageView) this.timeLockView.mRootView.findViewById(R.id.battery_icon))
				.setImageResource(level);
		((TextView) this.timeLockView.mRootView.findViewById(R.id.battery_level)).setText(batteryLevel
				+ "%");
	}
}
