/*
 * Collects a security question and its answer. A spinner lists questions from a string-array
 * resource, and in onCreate the spinner, the answer field and the custom-question field are handed
 * to two listener classes, one for item selection and one for the done button. This activity
 * itself only decides the result it reports on a back press and when a child started with request
 * code 40 returns.
 */
package app.lock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bridelio.datepassword.R;

public class SecurityQuestionActivity extends Activity {


	
    /**
     * Spinner adapter whose closed view uses a bold font loaded from the app's assets, while
     * drop-down rows keep the layout's default typeface.
     */
    final class FontSpinnerAdapter extends ArrayAdapter<String> 
    {
    	private SecurityQuestionActivity host;
    	
    	public FontSpinnerAdapter(SecurityQuestionActivity host, int resource, String objects[])
    	{
    		super(host, R.layout.spinner_item_view, objects);
    		this.host = SecurityQuestionActivity.this;
    	}
    	
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            View row;
            // A recycled row is reused; only a null convertView inflates a new one.
            if(convertView == null)
                row = LayoutInflater.from(host).inflate(R.layout.spinner_item_view, null);
            else
                row = convertView;
            // The typeface is created from the asset file on every getView call.
            Typeface currentTypeFace = Typeface.createFromAsset(host.getAssets(),"Champagne_Limousines_Bold.ttf");
            ((TextView)row.findViewById(R.id.spinner_item)).setTypeface(currentTypeFace);
            ((TextView)row.findViewById(R.id.spinner_item)).setText(getItem(position));
            return row;
        }
        public final View getDropDownView(int position, View convertView, ViewGroup parent)
        {
            View row;
            if(convertView == null)
                row = LayoutInflater.from(host).inflate(R.layout.spinner_item_view, null);
            else
                row = convertView;
            ((TextView)row.findViewById(R.id.spinner_item)).setText(getItem(position));
            return row;
        }

    	
    	
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password);
		EditText otherQuestion = (EditText) findViewById(R.id.other_security_question);
		EditText answer = (EditText) findViewById(R.id.answer);
		Button doneButton = (Button) findViewById(R.id.done);
		Spinner questionSpinner = (Spinner) findViewById(R.id.spinner_security_question);
		FontSpinnerAdapter questionAdapter = new FontSpinnerAdapter(
				SecurityQuestionActivity.this, R.layout.spinner_item_view,getResources()
						.getStringArray(R.array.security_question));
		questionAdapter.setDropDownViewResource(R.layout.spinner_item_view);
		questionSpinner.setAdapter(questionAdapter);
		questionSpinner
				.setOnItemSelectedListener(new OtherOptionSpinnerListener(
						SecurityQuestionActivity.this,
						questionSpinner, answer,
						otherQuestion));
		// The done listener gets the same three inputs as the selection listener, plus this
		// activity.
		doneButton.setOnClickListener(new SecurityQuestionSaveListener(
				SecurityQuestionActivity.this, otherQuestion,
				questionSpinner, answer));
	}
	
	public void onBackPressed() {
		Intent intent = getIntent();
		// Opened to change an existing question, back counts as success; otherwise back reports
		// RESULT_CANCELED with is_backpressed set to true.
		boolean isChangingQuestion = intent.getBooleanExtra("is_start_for_change_question", false);
		if(isChangingQuestion){
			setResult(RESULT_OK);	
		}else{
			Intent returnIntent = new Intent();
			returnIntent.putExtra("is_backpressed",true);
			setResult(RESULT_CANCELED, returnIntent);
		}
		// The result must be set before super.onBackPressed, which finishes the activity and
		// delivers that result.
		super.onBackPressed();
	}
	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Whatever the child started with code 40 returns, this activity finishes at once and
		// reports OK or CANCELED to match; the child's data is not passed on.
		if (requestCode == 40) {
		    if (resultCode == RESULT_OK) {
		    	setResult(RESULT_OK);
		    	finish();
		    }
		    else
		    {
		    	setResult(RESULT_CANCELED);
		    	finish();
		    }
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	

}
