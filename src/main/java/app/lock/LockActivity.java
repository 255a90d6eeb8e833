/*
 * Full-screen lock screen. onCreate reads the lock preferences to pick a background, sets an asset
 * font on the clock views and wires the keypad to one listener. It then registers a LockReceiver
 * for minute ticks and fills the clock once right away. The receiver stays registered until
 * onDestroy. A RESULT_OK from an activity this one started is passed back and closes the lock, and
 * back presses do nothing.
 */
package app.lock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridelio.datepassword.R;

public class LockActivity extends Activity {
	private SharedPreferences preferences;
	private LockReceiver timeTickReceiver;
	TextView dateView;
	TextView timeView;
	TextView amPmView;

	EditText passwordField;

	/**
	 * This single instance serves all ten digit buttons, the cancel button and, outside preview
	 * mode, the forgot-password link.
	 */
	@SuppressLint("InlinedApi")
	private PasswordKeypadListener keypadListener = new PasswordKeypadListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_lock);
		
		preferences = getSharedPreferences("date_password_lock", Context.MODE_PRIVATE);
		ImageView bg = (ImageView) findViewById(R.id.bg);
		// A value of 0 uses the system wallpaper, 1 and 2 decode the image at the saved theme_path
		// URI, and 3 loads a bundled drawable by its saved id. Any other value leaves the layout's
		// own image.
		switch (preferences.getInt("theme_selected_from", 0)) {
		case 0:
			bg.setImageDrawable(getWallpaper());
			break;
		case 1:
			bg.setImageBitmap(LockUtils.decodeBitmap(this, Uri.parse(preferences.getString("theme_path", ""))));
			break;
		case 2:
			bg.setImageBitmap(LockUtils.decodeBitmap(this, Uri.parse(preferences.getString("theme_path", ""))));
			break;
		case 3:
			// Falls back to bg1 when no theme id has been saved.
			int id = preferences.getInt("theme_id", R.drawable.bg1);
			bg.setImageBitmap(BitmapFactory.decodeResource(getResources(), id));
			break;
		}
		
		dateView = (TextView) findViewById(R.id.date);
		timeView = (TextView) findViewById(R.id.time);
		amPmView = (TextView) findViewById(R.id.am_pm);
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "Champagne_Limousines_Bold.ttf");
		dateView.setTypeface(tf);
		timeView.setTypeface(tf);
		amPmView.setTypeface(tf);
		
		passwordField = (EditText) findViewById(R.id.password);
		// The field takes 60% of the screen width; for example, 720 px gives 432 px. It is set in
		// onCreate, before the first layout pass reads the params.
		passwordField.getLayoutParams().width = (int) (getResources().getDisplayMetrics().widthPixels * .60);

		((TextView)findViewById(R.id.attempt)).setText("");
		

		findViewById(R.id.btn_0).setOnClickListener(keypadListener);
		findViewById(R.id.btn_1).setOnClickListener(keypadListener);
		findViewById(R.id.btn_2).setOnClickListener(keypadListener);
		findViewById(R.id.btn_3).setOnClickListener(keypadListener);
		findViewById(R.id.btn_4).setOnClickListener(keypadListener);
		findViewById(R.id.btn_5).setOnClickListener(keypadListener);
		findViewById(R.id.btn_6).setOnClickListener(keypadListener);
		findViewById(R.id.btn_7).setOnClickListener(keypadListener);
		findViewById(R.id.btn_8).setOnClickListener(keypadListener);
		findViewById(R.id.btn_9).setOnClickListener(keypadListener);
		
		findViewById(R.id.btn_cancel).setOnClickListener(keypadListener);
		
		// When the activity is started for preview, the forgot-password link gets no click
		// listener.
		if(!getIntent().getBooleanExtra("is start for preview", false)){
			findViewById(R.id.forgot_password).setOnClickListener(keypadListener);
		}

		// TIME_TICK arrives once a minute and is delivered only to receivers registered in code,
		// so it cannot be declared in the manifest instead.
		timeTickReceiver = new LockReceiver(this);
		registerReceiver(timeTickReceiver, new IntentFilter("android.intent.action.TIME_TICK"));
		// Fills the clock now rather than leaving it blank for up to a minute until the first
		// tick.
		LockUtils.updateTimeViews(this, amPmView, timeView, dateView);

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		System.out.println("LockPreviewActivity.onStart()");
	}

	// Short vibration feedback, only when vibration is enabled in the settings
	static void vibrateIfEnabled(LockActivity lockActivity) {
		// Vibration counts as on when the preference has never been written.
		if (lockActivity.getSharedPreferences("date_password_lock", Context.MODE_PRIVATE).getBoolean("date_password_vibration", true)) {
			((Vibrator) lockActivity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(10L);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK ends the lock and is reported to this activity's own caller; any other
		// result keeps the lock shown.
		if (resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate; a receiver left registered at
		// destruction is reported as leaked.
		if (timeTickReceiver != null) {
			unregisterReceiver(timeTickReceiver);
		}
	}
}
