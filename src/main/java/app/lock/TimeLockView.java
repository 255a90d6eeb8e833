/*
 * Builds a full-screen lock overlay from a layout and adds it to the window manager, with a date
 * and time clock, a keypad, a password field and a row of notification icons. The constructor
 * inflates the layout once and calls init. activateLock checks the stored settings, reruns init,
 * shows the window and registers the signal, time-tick and battery listeners. deactivateLock
 * removes the window and unregisters the two receivers. All views share one KeypadClickListener
 * that is given this object, and the settings come from the date_password_lock preferences.
 */
package app.lock;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridelio.datepassword.R;

import java.util.ArrayList;

public final class TimeLockView {

	public FrameLayout mRootView;
	private TextView mDateText;
	private TextView mTimeText;
	private TextView mAmPmText;
	private ImageView mBackground;
	public SharedPreferences mPrefs;
	public Context mContext;
	public LinearLayout mHorizontalLayout;
	private boolean mIs24Hour;
	public EditText mPasswordField;
	public TextView mAttemptText;
	public TextView mForgotPassword;
	private KeypadClickListener mClickListener;
	private BatteryReceiver mBatteryReceiver;
	private SignalStrengthListener mSignalListener;

	public TimeTickReceiver timeTickReceiver;
	public static TimeLockView sInstance;

	public ArrayList<String> mNotificationPackages;
	public boolean mActive;

	public TimeLockView(Context context, boolean refresh) {
		mActive = true;
		// Created before init, which hands it to the header, the forgot-password text and the
		// keypad buttons.
		mClickListener = new KeypadClickListener(this);
		mContext = context;
		mRootView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.activity_lock, null);
		mPrefs = context.getSharedPreferences("date_password_lock", Context.MODE_PRIVATE);
		
		// Inflated here and not in init because a ViewStub can be inflated only once; init then
		// finds the status bar view inside the inflated layout.
		ViewStub stub = (ViewStub) mRootView.findViewById(R.id.status_bar_layout);
		stub.inflate(); // This will make visible the status bar
		init();
	}

	/**
	 * Runs again on every activateLock, re-resolving views and starting a fresh list of the packages
	 * whose notification icons the row shows.
	 */
	public final void init() {
		System.out.println("TimeLockView.init()---------" + mRootView);

		mRootView.findViewById(R.id.status_bar).getLayoutParams().height = LockUtils.getStatusBarHeight(mContext);
		
		mNotificationPackages = new ArrayList<String>();
		mHorizontalLayout = (LinearLayout) mRootView.findViewById(R.id.horizontal_scrollview_layout);

		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		mRootView.setLayoutParams(new FrameLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels));

		mPasswordField = (EditText) mRootView.findViewById(R.id.password);
		// The field is 60% of the shorter screen side; for example, 1080 x 1920 pixels gives 648
		// pixels in either orientation.
		mPasswordField.getLayoutParams().width = (int) (getSmallerDimension() * 0.60);

		mBackground = (ImageView) mRootView.findViewById(R.id.bg);
		LockUtils.applyTheme(mContext, mBackground);

		View headerLayout = mRootView.findViewById(R.id.header_layout);
		headerLayout.setClickable(true);
		headerLayout.setOnClickListener(mClickListener);

		mAttemptText = (TextView) mRootView.findViewById(R.id.attempt);
		mAttemptText.setText("");

		mForgotPassword = (TextView) mRootView.findViewById(R.id.forgot_password);
		mForgotPassword.setClickable(true);
		mForgotPassword.setOnClickListener(mClickListener);

		bindButtons();

		mDateText = (TextView) mRootView.findViewById(R.id.date);
		mTimeText = (TextView) mRootView.findViewById(R.id.time);
		mAmPmText = (TextView) mRootView.findViewById(R.id.am_pm);

		// Defaults to 12-hour format, in which case the AM/PM text stays visible.
		mIs24Hour = mPrefs.getBoolean("is_24hour_format", false);
		if (mIs24Hour) {
			mAmPmText.setVisibility(View.GONE);
		} else {
			mAmPmText.setVisibility(View.VISIBLE);
		}
		updateTimeText();
	}

	
	private int getSmallerDimension() {

		int width = mContext.getResources().getDisplayMetrics().widthPixels;
		int height = mContext.getResources().getDisplayMetrics().heightPixels;

		return (width < height) ? width : height;
	}

	
	public final void updateTimeText() {
		mDateText.setText(LockUtils.formatDate("dd/MM/yyyy"));
		// The AM/PM text is set even in 24-hour mode, where it is hidden.
		mAmPmText.setText(LockUtils.formatDate("a"));
		if (mIs24Hour) {
			mTimeText.setText(LockUtils.formatDate("HH:mm"));
		} else {
			// 12-hour format: for example, 13:05 shows as 01:05 beside the PM marker.
			mTimeText.setText(LockUtils.formatDate("hh:mm"));
		}
	}

	
	private void registerTimeTick() {
		// A new receiver is made on each call and replaces the field, so deactivateLock
		// unregisters the one from the latest showWindow.
		timeTickReceiver = new TimeTickReceiver(this);
		mContext.registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	
	public final void activateLock() {
		System.out.println("TimeLockView.activateLock()----------" + mPrefs.getBoolean("lock_enable", true));
		// Nothing is shown when the lock is disabled (it is enabled by default) or when no
		// password is saved (none is saved by default).
		if (!mPrefs.getBoolean("lock_enable", true)) {
			return;
		}
		if (!mPrefs.getBoolean("is_password_save", false)) {
			return;
		}

		try {
			init();
			// A system-level overlay that covers the screen, shows over the keyguard and is
			// opaque.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
					 WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN|WindowManager.LayoutParams.FLAG_FULLSCREEN
					 |WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					 PixelFormat.OPAQUE);
			
			TelephonyManager telManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			// The signal listener is only registered when the SIM is ready. One listener is kept, so
			// registering it again on the next activation replaces the earlier registration.
			if (telManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
				if (mSignalListener == null) {
					mSignalListener = new SignalStrengthListener(this);
				}
				telManager.listen(mSignalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
			}
			mForgotPassword.setVisibility(View.VISIBLE);
			// The window is added before the notification row is cleared, so stale icons are
			// removed while it is visible.
			showWindow(params);
			mHorizontalLayout.setVisibility(View.VISIBLE);
			mHorizontalLayout.removeAllViewsInLayout();
			mNotificationPackages.clear();
			// A new battery receiver is registered on each activation; deactivateLock unregisters
			// only this latest one.
			mBatteryReceiver = new BatteryReceiver(this);
			IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			mContext.registerReceiver(mBatteryReceiver, iFilter);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("catch block activate lock");
		}
	}

	public final void showWindow(WindowManager.LayoutParams params) {
		params.gravity = Gravity.TOP|Gravity.RIGHT;
		
		LockUtils.applyTheme(mContext, mBackground);
		mIs24Hour = mPrefs.getBoolean("is_24hour_format", false);

		// Clears any digits left over from an earlier unlock attempt before the window is shown.
		mPasswordField.setText("");
		updateTimeText();

		
		params.windowAnimations = android.R.style.Animation_Dialog;
		
		params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		// This later gravity is the one addView uses.
		params.gravity = Gravity.LEFT|Gravity.TOP;
		LockUtils.getWindowManager(mContext).addView(mRootView, params);
		// Registered after addView, so the clock starts refreshing each minute only once the
		// window is attached.
		registerTimeTick();
	}

	
	private void bindButtons() {
		// All ten digit buttons and the cancel button share the one click listener.
		mRootView.findViewById(R.id.btn_0).setOnClickListener(mClickListener);
		mRootView.findViewById(R.id.btn_1).setOnClickListener(mClickListener);
		mRootView.findViewById(R.id.btn_2).setOnClickListener(mClickListener);
		mRootView.findViewById(R.id.btn_3).setOnClickListener(mClickListener);
		mRootView.findViewById(R.id.btn_4).setOnClickListener(mClickListener);
		mRootView.findViewById(R.id.btn_5).setOnClickListener(mClickListener);
		mRootView.findViewById(R.id.btn_6).setOnClickListener(mClickListener);
		mRootView.findViewById(R.id.btn_7).setOnClickListener(mClickListener);
		mRootView.findViewById(R.id.btn_8).setOnClickListener(mClickListener);
		mRootView.findViewById(R.id.btn_9).setOnClickListener(mClickListener);
		mRootView.findViewById(R.id.btn_cancel).setOnClickListener(mClickListener);
	}

	
	public final void deactivateLock() {

		// If removeView throws, for example when the view was never added, the receivers are not
		// unregistered and the error is only printed.
		try {
			LockUtils.getWindowManager(mContext).removeView(mRootView);
			if (timeTickReceiver != null) {
				mContext.unregisterReceiver(timeTickReceiver);
			}
			if (mBatteryReceiver != null) {
				mContext.unregisterReceiver(mBatteryReceiver);
			}
		} catch (Exception e) {
			System.out.println("catch block executed");
		}
	}

	/**
	 * Leaves every view and the context null; init and the lock methods need the other
	 * constructor.
	 */
	public TimeLockView() {
	}

}
