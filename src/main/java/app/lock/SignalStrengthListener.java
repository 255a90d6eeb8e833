/*
 * Turns GSM signal-strength updates into one of five signal icons on the lock screen's root view.
 * Updates that are not GSM leave the icon untouched.
 */
package app.lock;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.widget.ImageView;

import com.bridelio.datepassword.R;

public final class SignalStrengthListener extends PhoneStateListener {
	private TimeLockView timeLockView;

	public SignalStrengthListener(final TimeLockView timeLockView) {
		this.timeLockView = timeLockView;
	}

	@Override
	public final void onSignalStrengthsChanged(final SignalStrength signalStrength) {
		if (signalStrength.isGsm()) {
			final int level = signalStrength.getGsmSignalStrength();
			int bars;
			// getGsmSignalStrength reports 0 to 31, with 99 meaning not known. Values of 2 or
			// less, and 99, show no bars. For example, 10 passes the >= 8 test for three bars and
			// signal_good.
			if (level <= 2 || level == 99)
				bars = 0;
			else if (level >= 12)
				bars = 4;
			else if (level >= 8)
				bars = 3;
			else if (level >= 5)
				bars = 2;
			else
				bars = 1;
			final ImageView img = (ImageView) this.timeLockView.mRootView
					.findViewById(R.id.signal_strength);
			int resId;

			switch (bars) {
			case 0:
				resId = R.drawable.signal_none;
				break;
			case 1:
				resId = R.drawable.signal_poor;
				break;
			case 2:
				resId = R.drawable.signal_moderate;
				break;
			case 3:
				resId = R.drawable.signal_good;
				break;
			// The default covers four bars, the only value the chain above leaves.
			default:
				resId = R.drawable.signal_great;
				break;
			}

			img.setImageResource(resId);
			System.err.println(bars + "    " + bars);
		}
	}
}
