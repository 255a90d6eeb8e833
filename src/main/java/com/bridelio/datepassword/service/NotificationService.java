/*
 * Adds the posting app's icon to the TimeLockView currently held in sInstance, for each
 * accessibility event it receives. An event is skipped when no view exists or its package was
 * already added. The package is recorded only after its icon is added, so a package whose icon
 * cannot be loaded is tried again on its next event.
 */
package com.bridelio.datepassword.service;

import android.accessibilityservice.AccessibilityService;
import android.content.pm.PackageManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

import app.lock.TimeLockView;

/**
 * Accessibility service that shows, on the lock overlay's notification row, the icon of each app
 * that posts a notification while the overlay exists; once per package.
 */
public class NotificationService extends AccessibilityService {

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		TimeLockView view = TimeLockView.sInstance;
		if (view == null) {
			return;
		}
		// A null package name becomes the string "null" here instead of throwing.
		String packageName = String.valueOf(event.getPackageName());
		if (view.mNotificationPackages.contains(packageName)) {
			return;
		}
		try {
			ImageView icon = new ImageView(view.mContext);
			icon.setImageDrawable(getPackageManager().getApplicationIcon(packageName));
			view.mHorizontalLayout.addView(icon);
			view.mNotificationPackages.add(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onInterrupt() {
	}
}
