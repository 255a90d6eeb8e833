/*
 * Runs MainActivity through Robolectric's full create, start and resume setup and prints the
 * non-empty visible texts of its window. It then builds the activity that MainActivity asked to
 * start, passing it that same intent, and prints its texts too. The print helpers walk the decor
 * view tree depth first.
 */
package com.bridelio.datepassword;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): launches MainActivity on a fresh install through its real
 * lifecycle, prints the texts it shows, then starts and prints the activity it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		print(main);
		// This is null if MainActivity started nothing during setup, and the next line would then
		// throw a NullPointerException.
		Intent next = shadowOf(main).getNextStartedActivity();
		Activity opened = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		print(opened);
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getName());
		printTexts(activity.getWindow().getDecorView());
	}

	private static void printTexts(View view) {
		// isShown requires every ancestor to be visible, so texts inside hidden containers are
		// skipped.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
