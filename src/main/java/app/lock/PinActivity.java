/*
 * Collects a numeric PIN of 2 or 4 digits in two passes, entry and confirmation, using a keypad
 * and up to four digit boxes that turn into stars as digits are entered. The first Done with a
 * full-length PIN moves it into confirmPin. The second Done compares the two entries, and a
 * mismatch resets both. A match either saves the PIN and shows ThemeDialog when changing the PIN,
 * opens SlotSelectionDialog for a 2-digit PIN, or saves it and returns it to the caller. The
 * dialogs go through the deprecated showDialog and onCreateDialog ids 1 and 50.
 */
package app.lock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bridelio.datepassword.R;

public class PinActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Read from the pin_length extra, defaulting to 4. The digit boxes and refreshDigitViews
	 * handle lengths up to 4.
	 */
	private static int pinLength;
	private String enteredPin = "";
	/**
	 * Stays empty during the first pass. Once filled, it holds the PIN that the second entry must
	 * repeat.
	 */
	private String confirmPin = "";
	private View digitView1,digitView2,digitView3,digitView4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pin);
		
		pinLength = getIntent().getIntExtra("pin_length", 4);
		
		findViewById(R.id.btn_0).setOnClickListener(this);
		findViewById(R.id.btn_1).setOnClickListener(this);
		findViewById(R.id.btn_2).setOnClickListener(this);
		findViewById(R.id.btn_3).setOnClickListener(this);
		findViewById(R.id.btn_4).setOnClickListener(this);
		findViewById(R.id.btn_5).setOnClickListener(this);
		findViewById(R.id.btn_6).setOnClickListener(this);
		findViewById(R.id.btn_7).setOnClickListener(this);
		findViewById(R.id.btn_8).setOnClickListener(this);
		findViewById(R.id.btn_9).setOnClickListener(this);
		findViewById(R.id.btn_clear).setOnClickListener(this);
		findViewById(R.id.btn_done).setOnClickListener(this);
		
		digitView1 = findViewById(R.id.editText1);
		digitView2 = findViewById(R.id.editText2);
		digitView3 = findViewById(R.id.editText3);
		digitView4 = findViewById(R.id.editText4);
		
		// For a 2-digit PIN only the first two boxes stay visible.
		if(pinLength==2){
			digitView3.setVisibility(View.GONE);
			digitView4.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_1:
			appendDigit(1);
			System.out.println(""+enteredPin.length());
			break;
			
		case R.id.btn_2:
			appendDigit(2);
			System.out.println(""+enteredPin.length());
			break;
			
		case R.id.btn_3:
			appendDigit(3);
			System.out.println(""+enteredPin.length());
			break;
			
		case R.id.btn_4:
			appendDigit(4);
			System.out.println(""+enteredPin.length());
			break;
			
		case R.id.btn_5:
			appendDigit(5);
			System.out.println(""+enteredPin.length());
			break;
			
		case R.id.btn_6:
			appendDigit(6);
			System.out.println(""+enteredPin.length());
			break;
			
		case R.id.btn_7:
			appendDigit(7);
			System.out.println(""+enteredPin.length());
			break;
			
		case R.id.btn_8:
			appendDigit(8);
			System.out.println(""+enteredPin.length());
			break;
			
		case R.id.btn_9:
			appendDigit(9);
			System.out.println(""+enteredPin.length());
			break;
			
		case R.id.btn_0:
			appendDigit(0);
			System.out.println(""+enteredPin.length());
			break;
		
		case R.id.btn_done:
			// A Done press with too few digits only shows a toast, and both entries are kept.
			if(enteredPin.length()==pinLength){
				if(confirmPin.length()==pinLength){
					if(confirmPin.equals(enteredPin)){
						Toast.makeText(this, "password matched", Toast.LENGTH_SHORT).show();
						// save the pin
						SharedPreferences prefs = getSharedPreferences("date_password_lock", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						
						boolean isStartedForChangingPin = getIntent().getBooleanExtra("is_start_for_change_pin", false);
						// When changing an existing PIN, it saves and shows dialog 50, the
						// ThemeDialog. That dialog's PinDismissListener later finishes the
						// activity.
						if(isStartedForChangingPin){
							editor.putString("pin", enteredPin);
							editor.commit();
							showDialog(50);
							return;
						}
						
						// A 2-digit PIN is not saved here. It is passed to SlotSelectionDialog
						// through dialog id 1.
						if(pinLength==2){
							showDialog(1);
						}else{
							editor.putString("pin", enteredPin);
							editor.commit();
							Intent intent = new Intent();
							intent.putExtra("pin", enteredPin);
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
					}else{
						Toast.makeText(this, "password does not match", Toast.LENGTH_SHORT).show();
						enteredPin = "";
						confirmPin = "";
						showPrompt("Enter PIN");
					}
				}else{
					// First pass: with pinLength 4, entering 1234 and pressing Done stores
					// confirmPin "1234" and clears enteredPin. The second entry is then compared
					// against it.
					confirmPin = enteredPin;
					enteredPin = "";
					showPrompt("Confirm PIN");
				}
			}else{
				Toast.makeText(this, "Please enter "+pinLength+" digit PIN", Toast.LENGTH_SHORT).show();
			}
			break;
		
		case R.id.btn_clear:
			// Clearing empties the box of the last entered digit and drops that digit. For
			// example, with 3 digits entered, box 3 loses its star and enteredPin shrinks to 2
			// characters.
			if(enteredPin.length()>0){
				switch (enteredPin.length()) {
				case 4:
					digitView4.setBackgroundResource(R.drawable.pin_txt_bg);
					enteredPin = enteredPin.subSequence(0, enteredPin.length()-1).toString();
					break;
					
				case 3:
					digitView3.setBackgroundResource(R.drawable.pin_txt_bg);
					enteredPin = enteredPin.subSequence(0, enteredPin.length()-1).toString();
					break;
					
				case 2:
					digitView2.setBackgroundResource(R.drawable.pin_txt_bg);
					enteredPin = enteredPin.subSequence(0, enteredPin.length()-1).toString();
					break;
					
				case 1:
					digitView1.setBackgroundResource(R.drawable.pin_txt_bg);
					enteredPin = enteredPin.subSequence(0, enteredPin.length()-1).toString();
					break;
					
				default:
					break;
				}
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		boolean isStartedForChangingPin = getIntent().getBooleanExtra("is_start_for_change_pin", false);
		if(isStartedForChangingPin){
			setResult(Activity.RESULT_OK);
		}
		super.onBackPressed();
	}
	
	/**
	 * Digits beyond pinLength are ignored, but the boxes are still refreshed.
	 */
	private void appendDigit(int digit){
		if(enteredPin.length()<pinLength){
			enteredPin+=digit;
		}
		refreshDigitViews();
	}
	
	@Override
	@Deprecated
	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id) {
		// id 1 gets the confirmed PIN. id 50 passes this activity to the Activity constructor of
		// ThemeDialog, which shows the summary of the chosen lock.
		if(id==1){
			return new SlotSelectionDialog(PinActivity.this, enteredPin);
		}else if(id==50){
			ThemeDialog dialog = new ThemeDialog(this);
			dialog.setOnDismissListener(new PinDismissListener(this));
			return dialog;
		}else{
			return super.onCreateDialog(id);
		}
	}
	
	/**
	 * Changes the prompt text and resets all four boxes to their empty background.
	 */
	private void showPrompt(String text){
		((TextView)findViewById(R.id.enter_pin)).setText(text);
		digitView1.setBackgroundResource(R.drawable.pin_txt_bg);
		digitView2.setBackgroundResource(R.drawable.pin_txt_bg);
		digitView3.setBackgroundResource(R.drawable.pin_txt_bg);
		digitView4.setBackgroundResource(R.drawable.pin_txt_bg);
	}
	
	/**
	 * Stars only the box at the current length. Earlier boxes were starred on earlier presses. For
	 * example, a length of 3 stars box 3.
	 */
	private void refreshDigitViews() {
		switch (enteredPin.length()) {
		case 4:
			digitView4.setBackgroundResource(R.drawable.pin_txt_bg_star);
			break;
			
		case 3:
			digitView3.setBackgroundResource(R.drawable.pin_txt_bg_star);
			break;
			
		case 2:
			digitView2.setBackgroundResource(R.drawable.pin_txt_bg_star);
			break;
			
		case 1:
			digitView1.setBackgroundResource(R.drawable.pin_txt_bg_star);
			break;
			
		default:
			break;
		}
	}

}
