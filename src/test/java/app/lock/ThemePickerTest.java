/*
 * Exercises the wallpaper picker reached from MainActivity's theme dialog. ThemePager pages
 * through eight bundled backgrounds, PageIndicator marks the current page, and choosing a page
 * stores its drawable id, which LockActivity later shows. Every test starts with openPicker, which
 * stores preferences that make MainActivity skip first-launch setup and then builds the picker
 * from the intent MainActivity started. A page check compares currentPage, the scroll offset and
 * the indicator together. The last test writes a fragment through SavedState into a Parcel and
 * reads it back.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bridelio.datepassword.MainActivity;
import com.bridelio.datepassword.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ThemePickerTest {
	/**
	 * Bundled backgrounds in page order; page i must show BG[i], so page 2 shows bg3.
	 */
	private static final int[] BG = { R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4,
			R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8 };

	private SharedPreferences prefs;
	private MainActivity main;
	private Intent pickerIntent;
	private ThemeSelectionActivity picker;
	private ThemePager pager;

	/** MainActivity (not first launch), theme dialog 10, its "themes" button, then the picker it starts. */
	private void openPicker() {
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("date_password_lock", Context.MODE_PRIVATE);
		// Stored so MainActivity opens its main screen instead of the first-launch flow.
		prefs.edit().putBoolean("is_first_launch", false).putBoolean("is_password_save", true).commit();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.showDialog(10);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_themes).performClick();
		// Started intents are taken in order until the one for ThemeSelectionActivity appears,
		// which skips anything MainActivity started earlier.
		do {
			pickerIntent = shadowOf(main).getNextStartedActivityForResult().intent;
		} while (!ThemeSelectionActivity.class.getName().equals(pickerIntent.getComponent().getClassName()));
		picker = Robolectric.buildActivity(ThemeSelectionActivity.class, pickerIntent).setup().get();
		pager = (ThemePager) picker.findViewById(R.id.pager);
		// A positive width shows that setup() laid the pager out; the page × width checks depend
		// on it.
		assertTrue(pager.getWidth() > 0);
	}

	/** The drawable resource shown by the page the pager is scrolled to. */
	private int shownBackground() {
		shadowOf(Looper.getMainLooper()).idle(); // lays out pages just added
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// The visible page is the child whose left edge equals the scroll offset; for example,
			// on a 480-wide pager page 2 starts at 960.
			if (page.getLeft() == pager.getScrollX()) {
				ImageView image = (ImageView) page.findViewById(R.id.preview_image);
				// The source resource id of the page's bitmap tells which background was loaded.
				return shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId();
			}
		}
		// 0 means no child starts at the scroll offset, and 0 matches no BG entry.
		return 0;
	}

	/** Drags a finger from fromX to toX over the given time and lifts it. */
	private void swipe(float fromX, float toX, long millis) {
		long t = SystemClock.uptimeMillis();
		// Down, a midway move, the end move and up all share the down time t. The event times
		// spread over millis, so the pager sees a speed of distance divided by millis.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + millis / 2, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_MOVE, toX, 50, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	private void assertPage(int page) {
		assertEquals(page, pager.currentPage);
		// The scroll must land exactly on page × width; for example, page 7 of a 480-wide pager
		// sits at 3360.
		assertEquals(page * pager.getWidth(), pager.getScrollX());
		PageIndicator indicator = (PageIndicator) picker.findViewById(R.id.indicator);
		for (int i = 0; i < indicator.getChildCount(); i++) {
			// Only the current page's indicator child may be selected.
			assertEquals(i == page, indicator.getChildAt(i).isSelected());
		}
	}

	@Test
	public void opensOnFirstOfEightPagesEachShowingItsBackground() {
		openPicker();
		assertPage(0);
		assertEquals(8, ((PageIndicator) picker.findViewById(R.id.indicator)).getChildCount());
		for (int i = 0; i < 8; i++) {
			pager.setCurrentItem(i);
			assertEquals(BG[i], shownBackground());
		}
	}

	@Test
	public void swipeAndSetCurrentItemMoveOnePageAndStopAtEnds() {
		openPicker();
		int w = pager.getWidth();
		// Slow drags across 80% of the width: dragging right at page 0 stays on page 0, and
		// dragging left moves to page 1.
		swipe(w * 0.1f, w * 0.9f, 2000);
		assertPage(0);
		swipe(w * 0.9f, w * 0.1f, 2000);
		assertPage(1);
		assertEquals(R.drawable.bg2, shownBackground());
		// Out-of-range indexes clamp, so 99 goes to the last page, 7. A drag past the last page
		// stays on 7, and -1 clamps to page 0.
		pager.setCurrentItem(99);
		assertPage(7);
		swipe(w * 0.9f, w * 0.1f, 2000);
		assertPage(7);
		swipe(w * 0.1f, w * 0.9f, 2000);
		assertPage(6);
		pager.setCurrentItem(-1);
		assertPage(0);
	}

	@Test
	public void shortSwipeMovesOnlyWhenFlungInItsDirection() {
		openPicker();
		int w = pager.getWidth();
		// A drag of 20% of the width over 4 s is too slow and stays on page 0. The same drag in 20
		// ms counts as a fling and moves one page in its direction.
		swipe(w * 0.6f, w * 0.4f, 4000);
		assertPage(0);
		swipe(w * 0.6f, w * 0.4f, 20);
		assertPage(1);
		swipe(w * 0.4f, w * 0.6f, 20);
		assertPage(0);
		// a move within the touch slop is a tap, not a swipe
		swipe(w * 0.5f, w * 0.5f - 1, 10);
		assertPage(0);
	}

	@Test
	public void setWallpaperStoresCurrentPageDrawableAndLockScreenShowsIt() {
		openPicker();
		pager.setCurrentItem(2);
		// Set Wallpaper stores the current page's drawable under theme_id (bg3 for page 2) and
		// finishes with RESULT_OK.
		picker.findViewById(R.id.theme_setWallpaper).performClick();
		assertEquals(R.drawable.bg3, prefs.getInt("theme_id", 0));
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertTrue(picker.isFinishing());

		// Handing the result to MainActivity stores source 3 in theme_selected_from, and a new
		// LockActivity then shows bg3 as its background.
		shadowOf(main).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals(3, prefs.getInt("theme_selected_from", 0));
		LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
		ImageView bg = (ImageView) lock.findViewById(R.id.bg);
		assertEquals(R.drawable.bg3, shadowOf(((BitmapDrawable) bg.getDrawable()).getBitmap()).getCreatedFromResId());
	}

	@Test
	public void backReturnsOkWithIsBackpressedAndStoresNothing() {
		openPicker();
		pager.setCurrentItem(4);
		// Back returns RESULT_OK with is_backpressed set rather than cancelling, and MainActivity
		// must then write neither theme key.
		picker.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		assertTrue(result.getBooleanExtra("is_backpressed", false));

		shadowOf(main).receiveResult(pickerIntent, Activity.RESULT_OK, result);
		assertFalse(prefs.contains("theme_id"));
		assertFalse(prefs.contains("theme_selected_from"));
	}

	@Test
	public void savedStateReadsBackAndInstantiatesSameFragmentClassWithArguments() {
		openPicker();
		ThemePreviewFragment fragment = ThemePreviewFragment.newInstance(3);
		// Arguments, an index, a tag and the hidden flag are set before writing, and each must
		// come back on the copy.
		fragment.arguments = new Bundle();
		fragment.arguments.putString("key", "value");
		fragment.setIndex(4, null);
		fragment.tag = "theme";
		fragment.hidden = true;
		Parcel parcel = Parcel.obtain();
		new SavedState(fragment).writeToParcel(parcel, 0);
		// Rewinds to the start so createFromParcel reads exactly what writeToParcel wrote.
		parcel.setDataPosition(0);
		BaseFragment copy = SavedState.CREATOR.createFromParcel(parcel).instantiate(picker, null);
		parcel.recycle();

		assertEquals(ThemePreviewFragment.class, copy.getClass());
		assertEquals("value", copy.arguments.getString("key"));
		assertEquals(4, copy.index);
		assertEquals("theme", copy.tag);
		// The copy must also come back with fromLayout true and the picker's fragmentManager.
		assertTrue(copy.hidden && copy.fromLayout);
		assertSame(picker.fragmentManager, copy.fragmentManager);

		try {
			// An unknown class name must raise a RuntimeException whose message names that class.
			BaseFragment.instantiate(picker, "app.lock.NoSuchFragment", null);
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("app.lock.NoSuchFragment"));
		}
	}
}
