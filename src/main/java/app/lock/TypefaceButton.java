/*
 * Button whose constructors all apply a font from the app's assets, named in the layout. The
 * code-only constructor passes null attributes and so keeps the default font.
 */
package app.lock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.bridelio.datepassword.R;

/**
 * Button that loads its font from an asset file named by the first R.styleable.TTFView attribute in
 * the layout.
 */
public class TypefaceButton extends Button {
	public TypefaceButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyTypefaceFromAttributes(attrs);
	}

	public TypefaceButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTypefaceFromAttributes(attrs);
	}

	public TypefaceButton(Context context) {
		super(context);
		applyTypefaceFromAttributes(null);
	}

	private void applyTypefaceFromAttributes(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TTFView);
			// getString returns null when the attribute is absent, which leaves the default
			// typeface in place.
			String typefaceName = typedArray.getString(0);
			if (null != typefaceName) {
				Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), typefaceName);
				setTypeface(typeface);
			}
			// recycle hands the TypedArray back for reuse, so it must not be read after this line.
			typedArray.recycle();
		}
	}
}
