/*
 * Lays all page views side by side at multiples of the pager's width and shows one of them by
 * scrolling the pager itself to currentPage * width. setAdapter sizes pages, and setCurrentItem
 * creates or drops page views and tells the indicator. onMeasure and onLayout give every child the
 * pager's full size. Touches reach handleTouch from both onInterceptTouchEvent and onTouchEvent: a
 * down records the start, a move past the touch slop starts a drag that follows the finger, and up
 * or cancel picks the final page through setCurrentItem.
 */
package app.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Shows one page of a {@link FragmentPagerAdapterBase} at a time, full size, and moves one page by
 * a horizontal swipe. A swipe moves on when it is dragged over half the width or flung in its
 * direction; otherwise the page snaps back. Only the current page and its neighbours have views.
 */
public class ThemePager extends ViewGroup {
	private FragmentPagerAdapterBase adapter;
	/** Views of the pages, null for pages more than one away from the current one. */
	private View[] pages = new View[0];
	/** The page shown, from 0. */
	int currentPage;
	/** Told when the current page changes; set by {@link PageIndicator#setViewPager}. */
	PageIndicator indicator;

	private final int touchSlop;
	private final int minFlingVelocity;
	private VelocityTracker velocityTracker;
	private int activePointerId;
	private float downX;
	private boolean dragging;

	public ThemePager(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = ViewConfigurationCompat.getScaledTouchSlop(config);
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
	}

	/** Replaces the pages and shows the first one. */
	public void setAdapter(FragmentPagerAdapterBase adapter) {
		removeAllViews();
		this.adapter = adapter;
		pages = new View[adapter.getCount()];
		// -1 makes the first setCurrentItem count as a change.
		currentPage = -1;
		setCurrentItem(0);
	}

	int getPageCount() {
		return pages.length;
	}

	/** Shows the page at item, kept within the first and last page. */
	public void setCurrentItem(int item) {
		// Clamps the item: with 5 pages, item 7 shows page 4 and item -2 shows page 0. With no
		// pages, page becomes 0 and the loop below does nothing.
		int page = Math.max(0, Math.min(item, pages.length - 1));
		boolean changed = page != currentPage;
		currentPage = page;
		for (int i = 0; i < pages.length; i++) {
			// Keeps views only for pages page - 1 through page + 1; for page 3 of 6 that is pages
			// 2, 3 and 4.
			boolean near = Math.abs(i - page) <= 1;
			if (near && pages[i] == null) {
				pages[i] = adapter.createPageView(i);
				// createPageView may return null. The null stays in pages, so a later
				// setCurrentItem asks the adapter again.
				if (pages[i] != null) {
					addView(pages[i]);
				}
			} else if (!near && pages[i] != null) {
				removeView(pages[i]);
				pages[i] = null;
			}
		}
		// Before the first layout getWidth() is 0, so this scrolls to 0; onLayout repeats the
		// scroll once the width is known.
		scrollTo(page * getWidth(), 0);
		if (changed && indicator != null) {
			indicator.onPageSelected(page);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < pages.length; i++) {
			if (pages[i] != null) {
				// Page i spans i * width to (i + 1) * width: with width 1080, page 2 spans 2160 to
				// 3240.
				pages[i].layout(i * width, 0, (i + 1) * width, b - t);
			}
		}
		// During a drag the scroll follows the finger, so a layout pass must not snap it back to
		// the current page.
		if (!dragging) {
			scrollTo(currentPage * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		handleTouch(event);
		// Returning true once a drag starts takes the gesture from the children; the child gets
		// ACTION_CANCEL and later events go to onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		handleTouch(event);
		// Always true, so this view keeps receiving the gesture even when no child took the down
		// event.
		return true;
	}

	/**
	 * A down event may come here twice (from onInterceptTouchEvent and then onTouchEvent), so it
	 * only resets.
	 */
	private void handleTouch(MotionEvent event) {
		int width = getWidth();
		if (pages.length == 0 || width == 0) {
			return;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			activePointerId = event.getPointerId(0);
			downX = event.getX();
			dragging = false;
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			} else {
				velocityTracker.clear();
			}
			velocityTracker.addMovement(event);
			break;
		case MotionEvent.ACTION_MOVE: {
			// Only the pointer that went down first is followed; once it is gone its index is -1
			// and moves are ignored.
			int index = event.findPointerIndex(activePointerId);
			if (velocityTracker == null || index < 0) {
				return;
			}
			velocityTracker.addMovement(event);
			float dx = event.getX(index) - downX;
			if (!dragging && Math.abs(dx) > touchSlop) {
				dragging = true;
				if (getParent() != null) {
					// Stops ancestors from intercepting the rest of the gesture once it has become
					// a horizontal drag.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			if (dragging) {
				// Finger left (dx < 0) reveals the next page; no further than the first or last.
				int x = (int) (currentPage * width - dx);
				// With width 1000 on page 1, dx -300 scrolls to 1300; on page 0, dx 200 gives
				// -200, which is clamped to 0.
				scrollTo(Math.max(0, Math.min(x, (pages.length - 1) * width)), 0);
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			if (velocityTracker == null) {
				return;
			}
			int page = currentPage;
			int index = event.findPointerIndex(activePointerId);
			// A cancel, or a gesture that never became a drag, keeps the current page, and
			// setCurrentItem scrolls back to it.
			if (dragging && index >= 0 && event.getActionMasked() == MotionEvent.ACTION_UP) {
				velocityTracker.addMovement(event);
				// 1000 gives the velocity in pixels per second, the unit of minFlingVelocity.
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = VelocityCompat.getVelocity(velocityTracker, activePointerId);
				float dx = event.getX(index) - downX;
				// A fling counts only if it points the same way as the drag: a fast left fling
				// after a left drag moves on, but after a right drag it does not.
				boolean flung = Math.abs(velocity) > minFlingVelocity && (velocity < 0) == (dx < 0);
				if (flung || Math.abs(dx) > width / 2) {
					// Moving the finger left goes to the next page. page may step past the first
					// or last page here, and setCurrentItem clamps it.
					page += dx < 0 ? 1 : -1;
				}
			}
			// The tracker is released after every gesture, so the next down obtains a new one.
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			setCurrentItem(page);
			break;
		}
		}
	}
}
