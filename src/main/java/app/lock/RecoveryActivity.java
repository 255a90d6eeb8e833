/*
 * Shows the stored security question above an answer field, hides the back image and relabels the
 * confirm button to "Submit". Checking the answer is handed to RecoveryAnswerClickListener along
 * with the same preferences.
 */
package app.lock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridelio.datepassword.R;

public class RecoveryActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recover_password);
		TextView question = (TextView) findViewById(R.id.recovery_question_text);
        SharedPreferences preferences = getSharedPreferences("date_password_lock", MODE_PRIVATE);
        // When no question is stored, the default empty string is shown.
        String lockquestion = preferences.getString("security_question", "");
        if (lockquestion != null) {
        	question.setText(lockquestion);
        }
        EditText answer = (EditText) findViewById(R.id.recovery_answer);
        
        ((ImageView) findViewById(R.id.back)).setVisibility(View.GONE);
        
        Button buttonok = (Button)findViewById(R.id.recovery_ok);
        buttonok.setText("Submit");
        
        // The listener reads the answer field when it is clicked, so it sees what the user typed
        // by then.
        buttonok.setOnClickListener(new RecoveryAnswerClickListener(this, answer, preferences));
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
