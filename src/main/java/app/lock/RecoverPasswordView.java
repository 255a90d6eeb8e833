/*
 * A LinearLayout that inflates the recover_password layout and adds it as a single child filling
 * the view, with touch events handled as LinearLayout handles them.
 */
package app.lock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bridelio.datepassword.R;

public final class RecoverPasswordView extends LinearLayout {
	public RecoverPasswordView(Context context) {
		super(context);
		// Inflating with a null parent drops the root's layout params, so the size is given in
		// addView instead.
		View inflate = LayoutInflater.from(context).inflate(
				R.layout.recover_password, null);
		this.addView(inflate, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

	@Override
	public final boolean dispatchTouchEvent(
			MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
}
