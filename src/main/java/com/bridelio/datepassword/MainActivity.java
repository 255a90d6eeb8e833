/*
 * Runs the settings screen of the date-based lock: it mirrors preferences from the
 * date_password_lock file into checkboxes and labels, sends every row tap to one
 * MainMenuClickListener, and drives the rest through numbered dialogs and request codes. On first
 * launch it chains LockTypeActivity (17) and SecurityQuestionActivity (18) until both succeed,
 * then marks setup done and starts MonitorService. After setup, onStart shows LockActivity (11)
 * while the static lockScreenPending flag is set, and child-activity results clear that flag. For
 * users without buypro, a shared BillingHelper singleton is created whose callbacks persist
 * buypro, and onDestroy tears the singleton down.
 */
package com.bridelio.datepassword;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMSDK;

import java.io.File;

import app.lock.AlarmActions;
import app.lock.BillingHelper;
import app.lock.IabHelper;
import app.lock.BillingListener;
import app.lock.Inventory;
import app.lock.LockActivity;
import app.lock.LockTypeActivity;
import app.lock.MainDialogClickListener;
import app.lock.MainMenuClickListener;
import app.lock.MonitorService;
import app.lock.ObjectFileStore;
import app.lock.PurchaseDialog;
import app.lock.RateUsHelper;
import app.lock.ReviewClickListener;
import app.lock.SecurityQuestionActivity;
import app.lock.SlotSelectionDialog;
import app.lock.ThemeDialog;
import app.lock.ThemeSelectionActivity;
import app.lock.TimePartDialog;

public class MainActivity extends Activity implements DialogInterface.OnDismissListener,
		RateUsHelper.FinishRequestListener, BillingListener, AlarmActions {

	/**
	 * Output file URI given to the camera intent in btnClick and read back when request 101
	 * returns, to be stored as the theme path.
	 */
	private Uri cameraImageUri;
	

	private SharedPreferences prefs;
	/**
	 * Static, so every instance shares it; while true, onStart opens LockActivity. Result handlers
	 * clear it, and onStart and onStop set it back to true.
	 */
	public static boolean lockScreenPending = true;
	private TextView lockTypeName;
	private View changePinLayout;
	private View dateSlotLayout;

	private String adApid = "YOUR_APID";
	private PurchaseDialog buyProDialog;
	private BillingHelper billingHelper;
	/**
	 * SKU compared in both billing callbacks and passed to purchase from btnClick.
	 */
	private String proProductId = "datepassword";
	/**
	 * Set when the rating dialog is shown from onBackPressed and cleared by either of its buttons
	 * in btnClick.
	 */
	private boolean reviewPending;

	/**
	 * One listener shared by every clickable row registered in onCreate; it is given this activity
	 * when constructed.
	 */
	private MainMenuClickListener clickListener=new MainMenuClickListener(this);

	

	/**
	 * These static accessors take the activity explicitly so code outside the class can read its
	 * private fields; prefs is still null until onCreate has run.
	 */
	public static SharedPreferences getPrefs(MainActivity activity) {
		return activity.prefs;
	}

	public static BillingHelper getBillingHelper(MainActivity activity) {
		return activity.billingHelper;
	}

	public static String getProProductId(MainActivity activity) {
		return activity.proProductId;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// This is the same file and lock_enable key that AppBroadcastReceiver reads, so the
		// lockscreen checkbox state also decides whether that receiver restarts MonitorService.
		prefs = getSharedPreferences("date_password_lock", Context.MODE_PRIVATE);
		// The camera's output location outlives this activity being recreated while the camera is open.
		if (savedInstanceState != null) {
			cameraImageUri = savedInstanceState.getParcelable("camera_image_uri");
		}

		//Initialize for vibration
		boolean enable = prefs.getBoolean("date_password_vibration", true);
		// Missing keys default to vibration on, lock on and 12-hour format.
		CheckBox vibrationBox = (CheckBox) findViewById(R.id.checkbox_vibration);

		//Initialize for lockScreen
		boolean isLockEnabled = prefs.getBoolean("lock_enable", true);
		CheckBox lockScreenBox = (CheckBox) findViewById(R.id.checkbox_lockscreen);
		vibrationBox.setChecked(enable);
		lockScreenBox.setChecked(isLockEnabled);
		
		//Initialize for 24 hour format
		boolean isTimeSet=prefs.getBoolean("is_24hour_format", false);
		CheckBox hourFormat = (CheckBox) findViewById(R.id.checkbox_24hour_format);
		hourFormat.setChecked(isTimeSet);
		
		
		boolean isFirstLaunch = prefs.getBoolean("is_first_launch",true);
		boolean isPassSaved = prefs.getBoolean("is_password_save", false);

		// Setup runs only while is_first_launch is still true and no password is saved; request 17
		// starts the chain continued in onActivityResult. Otherwise the monitor service is started
		// on every creation.
		if (isFirstLaunch && !isPassSaved) {
			Intent intent = new Intent(this, LockTypeActivity.class);
			startActivityForResult(intent, 17);
		} else {
			startService(new Intent(this, MonitorService.class));
		}
		lockTypeName = (TextView) findViewById(R.id.locktype_name);
		dateSlotLayout = findViewById(R.id.select_date_slot_layout);

		changePinLayout = findViewById(R.id.change_pin);
		changePinLayout.setOnClickListener(clickListener);

		findViewById(R.id.text_applock).setOnClickListener(clickListener);
		findViewById(R.id.time_format_layout).setOnClickListener(clickListener);
		findViewById(R.id.lockscreen_enable).setOnClickListener(clickListener);
		findViewById(R.id.vibration_enable).setOnClickListener(clickListener);
		findViewById(R.id.text_lockpreview).setOnClickListener(clickListener);
		findViewById(R.id.locktype_layout).setOnClickListener(clickListener);
		findViewById(R.id.text_change_theme).setOnClickListener(clickListener);
		findViewById(R.id.remove_default_lockscreen).setOnClickListener(
				clickListener);
		findViewById(R.id.show_notification_layout).setOnClickListener(
				clickListener);
		dateSlotLayout.setOnClickListener(clickListener);
		findViewById(R.id.feedback).setOnClickListener(clickListener);
		findViewById(R.id.text_buy_pro).setOnClickListener(clickListener);
		findViewById(R.id.share).setOnClickListener(clickListener);
		findViewById(R.id.rate_us).setOnClickListener(clickListener);
		findViewById(R.id.more_app).setOnClickListener(clickListener);
		findViewById(R.id.text_security_question).setOnClickListener(
				clickListener);

		// Billing is set up only while buypro is false, so for pro users billingHelper stays null.
		// The helper is a static singleton that a recreated activity reuses, and init failures are
		// only printed so the screen still opens.
		boolean buypro = prefs.getBoolean("buypro", false);
		if (!buypro) {
			if (BillingHelper.instance == null) {
				BillingHelper.instance = new BillingHelper(this, this);
			}
			billingHelper = BillingHelper.instance;

			if (billingHelper != null) {
				try {
					billingHelper.init(this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public final void reportPurchase(String sku) {
		System.out.println(sku + " pre---" + proProductId + "    "
				+ proProductId.equals(sku));
		if (proProductId.equals(sku)) {
			prefs.edit().putBoolean("buypro", true).commit();
			updateBuyProVisibility();
		}
	}

	@Override
	public final void reportInventory(Inventory inv) {
		System.out.println(proProductId + " restore---" + proProductId + "    "
				+ inv.purchases.containsKey(proProductId));
		if (inv.purchases.containsKey(proProductId)) {
			prefs.edit().putBoolean("buypro", true).commit();
			updateBuyProVisibility();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		System.out.println("MainActivity.onStart()-----------"
				+ ((prefs.getBoolean("is_first_launch", true))
						&& lockScreenPending) + "   "
				+ prefs.getBoolean("is_first_launch", false) + "    "
				+ lockScreenPending);

		// LockActivity is shown only when setup is finished, lockScreenPending is still set and
		// the activity is not finishing; its result arrives as request 11. After the check the
		// flag is set back to true.
		if (!prefs.getBoolean("is_first_launch", true)
				&& lockScreenPending && !isFinishing()) {
			System.out.println("MainActivity.onStart()");
			Intent intent = new Intent(this, LockActivity.class);
			startActivityForResult(intent, 11);
		}
		lockScreenPending = true;
	}

	@Override
	public void onBackPressed() {
		// Counts back presses in Review_pref_data, incrementing only while the count is 3 or less,
		// so it stops at 4. Example: the first press moves 0 to 1 and the activity simply exits;
		// the second moves 1 to 2, and with a network the rating dialog appears.
		int count = getSharedPreferences("Review_pref_data", MODE_PRIVATE).getInt("count", 0);
		if (count <= 3) {
			SharedPreferences preferences = getSharedPreferences("Review_pref_data", MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("count", preferences.getInt("count", 0) + 1);
			editor.commit();
		}

		boolean goingToReview = false;
		
		// Once ReviewDone is set, no further prompts appear; otherwise the prompt needs an active
		// network that is connected or connecting and a count of at least 2.
		if (getSharedPreferences("Review_pref_data", MODE_PRIVATE).getBoolean("ReviewDone", false))
			goingToReview = false;
		else {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

			if (isConnected) {
				if (getSharedPreferences("Review_pref_data", MODE_PRIVATE).getInt("count", 0) >= 2)
					goingToReview = true;
				else
					goingToReview = false;
			} else
				goingToReview = false;
		}
		// When the dialog is shown the back press is consumed, and the dialog's buttons decide
		// whether the activity finishes.
		if (goingToReview) {
			showDialog(100);
			reviewPending= true;
		}
		else
			super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateLockTypeView();
		updateBuyProVisibility();
		// The ON or OFF label comes from system secure settings, so it is rechecked on every
		// resume.
		if (isAccessibilityEnabled()) {
			((TextView) findViewById(R.id.notification_status)).setText("ON");
		} else {
			((TextView) findViewById(R.id.notification_status)).setText("OFF");
		}
	}

	/**
	 * Hides the buy row and its divider once buypro is set; called from onResume and from both
	 * billing callbacks.
	 */
	private void updateBuyProVisibility() {
		if (prefs.getBoolean("buypro", false)) {
			findViewById(R.id.text_buy_pro).setVisibility(View.GONE);
			findViewById(R.id.buy_pro_divider).setVisibility(View.GONE);
		}
		else {
			findViewById(R.id.text_buy_pro).setVisibility(View.VISIBLE);
			findViewById(R.id.buy_pro_divider).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("camera_image_uri", cameraImageUri);
	}

	private void updateLockTypeView() {
		// Lock type 1, the default, needs neither PIN nor slot rows; 2 shows only the PIN change
		// row; 3 shows both and refreshes the slot label. Any other stored value leaves the views
		// unchanged.
		switch (prefs.getInt("selected_lock_type", 1)) {
		case 1:
			lockTypeName.setText("Full Date");
			changePinLayout.setVisibility(View.GONE);
			dateSlotLayout.setVisibility(View.GONE);
			findViewById(R.id.date_slot_divider).setVisibility(View.GONE);
			findViewById(R.id.change_pin_divider).setVisibility(View.GONE);
			break;

		case 2:
			lockTypeName.setText("PIN Only");
			dateSlotLayout.setVisibility(View.GONE);
			changePinLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.date_slot_divider).setVisibility(View.GONE);
			findViewById(R.id.change_pin_divider).setVisibility(View.VISIBLE);
			break;
		case 3:
			lockTypeName.setText("PIN+Date");
			changePinLayout.setVisibility(View.VISIBLE);
			dateSlotLayout.setVisibility(View.VISIBLE);

			updateDateSlotText();

			findViewById(R.id.date_slot_divider).setVisibility(View.VISIBLE);
			findViewById(R.id.change_pin_divider).setVisibility(View.VISIBLE);
			break;
		}
	}

	private void updateDateSlotText() {
		// Slot codes 4, 5, 6 and 8 map to labels, with 8 (full date) as the default; any other
		// stored value shows an empty label.
		int type = prefs.getInt("selected_date_slot", 8);
		String name = "";
		switch (type) {
		case 4:
			name = "Date Only";
			break;
		case 5:
			name = "Month Only";
			break;
		case 6:
			name = "Year Only";
			break;
		case 8:
			name = "Full Date";
			break;
		}
		((TextView) findViewById(R.id.dateslot_name)).setText(name);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Guarantees the lock shows on the next start after the activity leaves the screen,
		// whatever a result handler cleared.
		lockScreenPending = true;
	}


	/**
	 * Handles buttons inside the rating dialog (100), the theme dialog (10) and the purchase
	 * dialog, dispatched by view id.
	 */
	public void btnClick(View v) {
		switch (v.getId()) {
		// Rating accepted: ReviewDone stops future prompts from onBackPressed,
		// RateUsHelper.rateApp is called, and the activity finishes, completing the back press
		// that raised the dialog.
		case R.id.ok:
			SharedPreferences.Editor ed= getSharedPreferences("Review_pref_data", MODE_PRIVATE).edit();
			ed.putBoolean("ReviewDone", true);
			ed.commit();
			RateUsHelper.rateApp(this);
			reviewPending=false;
			finish();
			break;
		// Later leaves ReviewDone unset, so a later back press can prompt again.
		case R.id.later:
			dismissDialog(100);
			reviewPending=false;
			finish();
			break;
		case R.id.button_camera:
			PackageManager pm=getPackageManager();
			if(pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)){
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		        // Each capture goes to the fixed file screen_lock.jpg under Pictures/Screenlock,
		        // so it overwrites the previous one; mkdirs creates the folder when it is missing.
		        File file = new File(Environment.getExternalStoragePublicDirectory(
		                Environment.DIRECTORY_PICTURES), "Screenlock");
		        file.mkdirs();
		        cameraImageUri = Uri.fromFile(new File(file, "screen_lock.jpg" ));
		        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
				cameraIntent.putExtra("return-data", true);
				startActivityForResult(cameraIntent, 101);
			}else{
				Toast.makeText(this, "Camera not available in your device.", Toast.LENGTH_SHORT).show();
			}
			// The theme dialog is dismissed whether or not a camera exists.
			dismissDialog(10);
			break;
		case R.id.button_gallery:
			dismissDialog(10);
			// Picks from the external media store; the result (102) is accepted only when its URI
			// authority is media.
			Intent gallery = new Intent(Intent.ACTION_PICK, Uri.parse("content://media/external/images/media"));
			gallery.setType("image/*");
			startActivityForResult(Intent.createChooser(gallery, "Select Image"),102);
			
			break;
		case R.id.button_themes:
			dismissDialog(10);
			startActivityForResult(new Intent(this, ThemeSelectionActivity.class),103);
			break;
		case R.id.button_default:
			dismissDialog(10);
			Toast.makeText(this, "Your current wallpaper is your lock theme.", Toast.LENGTH_SHORT).show();
			// theme_selected_from records the lock background source: 0 for the current wallpaper,
			// 1 for camera, 2 for gallery, 3 for a built-in theme.
			prefs.edit().putInt("theme_selected_from", 0).commit();
			break;
		case R.id.button_buy_pro:
			// Relies on billingHelper from onCreate, which is only created while buypro is false.
			billingHelper.purchase(this, proProductId, this);
			if (buyProDialog != null)
				buyProDialog.dismiss();
			break;

		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog ids: 10 and 50 are the theme dialog, 11 the time part dialog, 20 and 104 the
		// purchase dialog, 105 slot selection and 100 rating. Dialogs 104 and 105 report their
		// dismissal to onDismiss.
		switch (id) {
		case 10:
			return new ThemeDialog(this);
		case 11:
			return new TimePartDialog(this);
		case 20:
			// Kept in a field so the buy button in btnClick can dismiss it.
			buyProDialog = new PurchaseDialog(this);
			return buyProDialog;
		case 50:
			return new ThemeDialog((Activity) this);
		case 104:
			PurchaseDialog dialog= new PurchaseDialog((Activity) this);
			dialog.setOnDismissListener(this);
			return dialog;

            case 105:
                SlotSelectionDialog slotDialog = new SlotSelectionDialog(MainActivity.this, "");
                slotDialog.setOnDismissListener(this);
                return slotDialog;

		case 100:
			AlertDialog.Builder builder;
			// The Holo light dialog theme needs API 11, so older versions use the default builder.
			if (Build.VERSION.SDK_INT < 11)
				builder = new AlertDialog.Builder(this);
			else
				builder = new AlertDialog.Builder(this,
						android.R.style.Theme_Holo_Light_Dialog);
			builder.setTitle(RateUsHelper.getDialogTitle(this));
			builder.setMessage(
					"Hope your experience with ScreenLock-Date Password was good. Rate us on Google Play if you really liked it.")
					.setCancelable(false)
					.setPositiveButton("Rate it",
							new ReviewClickListener(MainActivity.this, this))
					.setNegativeButton("Later", new MainDialogClickListener(this));

			AlertDialog alertReview = builder.create();
			alertReview.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			return alertReview;
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		System.out.println("OnActivityResult() : " +resultCode+"   " + requestCode);

		// Request 100 is handed to the billing helper first; it then matches no case and reaches
		// the superclass through the default branch.
		if (requestCode == 100)
			billingHelper.handleActivityResult(requestCode, resultCode, data);
		
		// Cases that return skip super.onActivityResult, while cases that break fall through to
		// it.
		switch (requestCode) {

		case 9:
			lockScreenPending = false;
			break;
		case 10:
			lockScreenPending = false;
			break;
		case 11:
			// Lock screen result: success keeps the activity and clears lockScreenPending; any
			// other result finishes the activity, so the settings are never left open behind a
			// failed unlock.
			if (resultCode == RESULT_OK) {
				lockScreenPending = false;
				// Non-pro users see an interstitial ad after unlocking
				if (!prefs.getBoolean("buypro", false)) {
					MMSDK.initialize(this);
					MMInterstitial interstitial = new MMInterstitial(this);
					interstitial.setApid(adApid);
					interstitial.fetch();
					interstitial.display();
					interstitial.fetch();
				}
				return;
			}
			finish();
			return;
		case 17:
			// Lock type chosen, so the flow moves on to the security question (18). On failure the
			// chooser is reopened unless it reported is_backpressed, in which case the activity
			// closes, so setup cannot be skipped.
			if (resultCode == RESULT_OK) {
				Intent in = new Intent(this, SecurityQuestionActivity.class);
				startActivityForResult(in, 18);
			} else {
				if (data != null
						&& data.getBooleanExtra("is_backpressed", false)) {
					finish();
				} else {
					Intent in = new Intent(this, LockTypeActivity.class);
					startActivityForResult(in, 17);
				}
			}
			break;
		case 18:
			// Setup completes only here: both flags are written together so onCreate stops running
			// setup and onStart starts locking, and the monitor service is started.
			if (resultCode == RESULT_OK) {
				SharedPreferences.Editor ed = prefs.edit();
				ed.putBoolean("is_first_launch", false);
				ed.putBoolean("is_password_save", true);
				ed.commit();
				startService(new Intent(MainActivity.this, MonitorService.class));
				lockScreenPending = false;
			} else {
				if (data != null
						&& data.getBooleanExtra("is_backpressed",
								false)) {
					finish();
				} else {
					Intent intent = new Intent(MainActivity.this,
							SecurityQuestionActivity.class);
					startActivityForResult(intent, 18);
				}
			}
                break;

		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 19:
			// Requests 12 to 16 and 19 only decide whether the next start relocks: a success
			// clears lockScreenPending.
			if (resultCode != RESULT_OK) {
				lockScreenPending =true;
			} else {
				lockScreenPending = false;
			}
			break;

		case 101:
			if (resultCode == RESULT_OK) {
				// Camera success is accepted only if the output URI set in btnClick is still
				// present; the image itself is not read, only its URI is stored as theme_path.
				if (cameraImageUri == null) {
					Toast.makeText(this, "Not Capture Image from camera", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				SharedPreferences.Editor ed = prefs.edit();
				ed.putString("theme_path", cameraImageUri.toString());
				ed.putInt("theme_selected_from", 1);
				ed.commit();
			}
			return;

		case 102:
			if (resultCode == RESULT_OK) {
				if (data != null && data.getData() != null){
					// Only media store URIs are stored as theme_path, and others are rejected with
					// a toast; a cancelled pick breaks through to super.
					if(data.getData().getAuthority().equalsIgnoreCase("media")){
                    SharedPreferences.Editor ed= prefs.edit();
					ed.putString("theme_path" , data.getData().toString());
					ed.putInt("theme_selected_from", 2);
					ed.commit();
					System.out.println("MainActivity.onActivityResult() gallery uri---------- "+ data.getData());
					}else{
						Toast.makeText(this, "Only picture select from mobile gallery not permission:"+data.getData().getAuthority(), Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(this, "Image Empty", Toast.LENGTH_SHORT).show();
				}
				return;
			}
			break;
		case 103:
			if(resultCode== RESULT_OK){
				// Any OK result from the theme chooser clears lockScreenPending, but
				// theme_selected_from becomes 3 only when the chooser did not report
				// is_backpressed.
				if(data!=null && data.getBooleanExtra("is_backpressed", false)){
					lockScreenPending=false;
				}else{
					prefs.edit().putInt("theme_selected_from", 3).commit();
					lockScreenPending=false;
				}
			}
			return;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Returns true only when accessibility is switched on (value 1) and the colon-separated
	 * enabled-services list holds this app's NotificationService component, compared ignoring
	 * case; a missing setting gives false. Example:
	 * a/b:com.bridelio.datepassword/com.bridelio.datepassword.service.NotificationService matches
	 * on its second entry.
	 */
	private boolean isAccessibilityEnabled() {
		int accessibilityEnabled = 0;
		final String service = "com.bridelio.datepassword/com.bridelio.datepassword.service.NotificationService";
		try {
			accessibilityEnabled = Settings.Secure.getInt(
					getContentResolver(),
					android.provider.Settings.Secure.ACCESSIBILITY_ENABLED);
			Log.d("Screenlock", "ACCESSIBILITY: " + accessibilityEnabled);
		} catch (Settings.SettingNotFoundException e) {
			Log.d("Screenlock",
					"Error finding setting, default accessibility to not found: "
							+ e.getMessage());
			return false;
		}
		TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(
				':');

		if (accessibilityEnabled == 1) {
			Log.d("Screenlock", "***ACCESSIBILIY IS ENABLED***: ");
			String settingValue = Settings.Secure.getString(
					getContentResolver(),
					Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
			Log.d("Screenlock", "Setting: " + settingValue);
			if (settingValue != null) {
				mStringColonSplitter.setString(settingValue);
				while (mStringColonSplitter.hasNext()) {
					String accessibilityService = mStringColonSplitter.next();

					Log.d("Screenlock", "Setting: " + accessibilityService);
					if (accessibilityService.equalsIgnoreCase(service)) {
						Log.d("Screenlock",
								"We've found the correct setting - accessibility is switched on!");
						return true;
					}
				}
			}

			Log.d("Screenlock", "***END***");
		} else {
			Log.d("Screenlock", "***ACCESSIBILIY IS DISABLED***");
		}

		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Tears the shared billing singleton down by hand: it unbinds the service through the
		// helper's own context and drops its references. It then nulls BillingHelper.instance so
		// the next onCreate builds a fresh one, and saves unmanagedKeys to the unmanagedkeys file
		// before clearing initialized.
		if (billingHelper != null) {
			BillingHelper helper = billingHelper;
			// Release the billing service connection
			if (helper.iabHelper != null) {
				IabHelper iabHelper = helper.iabHelper;
				iabHelper.setupDone = false;
				if (iabHelper.serviceConnection != null) {
					if (iabHelper.context != null) {
						iabHelper.context.unbindService(iabHelper.serviceConnection);
					}
					iabHelper.serviceConnection = null;
					iabHelper.billingService = null;
					iabHelper.purchaseListener = null;
				}
			}
			helper.ready = false;
			helper.iabHelper = null;
			BillingHelper.instance = null;
			ObjectFileStore.writeToFile(helper.context, helper.unmanagedKeys, "unmanagedkeys");
			helper.initialized = false;
		}
		System.out.println("MainActivity.onDestroy()------------------");
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		updateLockTypeView();
		showDialog(50); 
	}

	@Override
	public final void onFinishRequested() {
		finish();
	}
}
