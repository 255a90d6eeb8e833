/*
 * A TextView that takes a font file name from the TTFView styleable and loads that font from
 * assets as its typeface.
 */
package app.lock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bridelio.datepassword.R;

public class TtfTextView extends TextView {

	public TtfTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyTypeface(attrs);
	}

	private void applyTypeface(AttributeSet attrs) {
		if (null != attrs) {
			TypedArray typedArray = getContext().obtainStyledAttributes(
					attrs, R.styleable.TTFView);
			// Index 0 is the first attribute of the TTFView styleable; when it is unset, the
			// default typeface stays.
			String string = typedArray.getString(0);
			if (null != string) {
				setTypeface(Typeface.createFromAsset(getContext()
						.getAssets(), string));
			}
			// The typed array is recycled once read, as TypedArray requires.
			typedArray.recycle();
		}
	}

	public TtfTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTypeface(attrs);
	}

	public TtfTextView(Context context) {
		super(context);
		// Built from code there are no attributes, so the default typeface is kept.
		applyTypeface(null);
	}

}
