/*
 * Draws one dot per page of a ThemePager and keeps the selected dot in step with the pager.
 * setViewPager rebuilds the dots from the pager's page count, registers this view as the pager's
 * indicator and selects the current page. After that, ThemePager calls onPageSelected whenever its
 * page changes. Each dot's look comes from a StateListDrawable, so setSelected alone switches a
 * dot between the opaque and the translucent white oval.
 */
package app.lock;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page of a {@link ThemePager}; the dot of the current page is selected.
 */
public class PageIndicator extends LinearLayout {

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	/** Shows the pager's pages and follows its current page. */
	public void setViewPager(ThemePager pager) {
		// Clears the dots of any earlier pager, so a second call does not add a second row.
		removeAllViews();
		int count = pager.getPageCount();
		// 8 dp in pixels: at density 2 a dot is 16 px square with 8 px margins, so neighbouring
		// dots sit 16 px apart.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			View dot = new View(getContext());
			StateListDrawable states = new StateListDrawable();
			// The selected state must be added before the empty state set, which matches every
			// state; StateListDrawable uses the first match, so the other order would leave every
			// dot translucent.
			states.addState(new int[] { android.R.attr.state_selected }, oval(0xFFFFFFFF));
			states.addState(new int[0], oval(0x66FFFFFF));
			dot.setBackgroundDrawable(states);
			LayoutParams params = new LayoutParams(size, size);
			params.setMargins(size / 2, size / 2, size / 2, size / 2);
			addView(dot, params);
		}
		pager.indicator = this;
		onPageSelected(pager.currentPage);
	}

	/** Selects the dot of the given page. */
	void onPageSelected(int page) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == page);
		}
	}

	private static GradientDrawable oval(int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.OVAL);
		drawable.setColor(color);
		return drawable;
	}
}
