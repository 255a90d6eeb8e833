/*
 * A screen where the user picks a lock type from three buttons, each handled by its own click
 * listener. Results for request codes 7 and 8 store lock type 3 or 2 in the date_password_lock
 * preferences and then show the theme dialog. Pressing back returns RESULT_OK when the screen was
 * started to change the lock type; otherwise it returns RESULT_CANCELED with an is_backpressed
 * extra.
 */
package app.lock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.bridelio.datepassword.R;

public class LockTypeActivity extends Activity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lock_type);
        findViewById(R.id.pin_time).setOnClickListener(new TwoDigitPinClickListener(LockTypeActivity.this));
        findViewById(R.id.only_time).setOnClickListener(new SystemDateLockListener(LockTypeActivity.this));
        findViewById(R.id.pin_only).setOnClickListener(new PinSetupClickListener(LockTypeActivity.this));
    }

    @Override
    public void onBackPressed() {
        // The caller's intent flag decides the result: when an existing lock type is being
        // changed, backing out counts as success, and otherwise the caller can tell from
        // is_backpressed.
        if(getIntent().getBooleanExtra("is_start_for_locktype_change", false)) {
            setResult(Activity.RESULT_OK);
        } else {
            Intent intent = new Intent();
            intent.putExtra("is_backpressed", true);
            setResult(Activity.RESULT_CANCELED, intent);
        }
        super.onBackPressed();
    }

    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        final Dialog dialog;
        // The ids used with showDialog are 1 for the purchase dialog and 50 for the theme dialog;
        // any other id goes to the platform default.
        switch (id) {
            case 1:
                dialog = new PurchaseDialog(this);
                break;
            case 50:
                dialog = new ThemeDialog(this);
                // The theme dialog's dismissal is handled by LockTypeDismissListener, which
                // receives this activity.
                dialog.setOnDismissListener(new LockTypeDismissListener(LockTypeActivity.this));
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // Code 7 stores type 3, which getLockKey treats as pin followed by date; code 8 stores
            // type 2, which it treats as pin only.
            case 7: {
                if (resultCode == Activity.RESULT_OK) {
                    SharedPreferences.Editor editor = getSharedPreferences("date_password_lock", Context.MODE_PRIVATE).edit();
                    editor.putInt("selected_lock_type", 3);
                    // commit writes synchronously, so the stored type is in place before the theme
                    // dialog opens.
                    editor.commit();
                    showDialog(50);
                }
                break;
            }
            case 8: {
                if (resultCode == Activity.RESULT_OK) {
                    SharedPreferences.Editor editor = getSharedPreferences("date_password_lock", Context.MODE_PRIVATE).edit();
                    editor.putInt("selected_lock_type", 2);
                    editor.commit();
                    showDialog(50);
                }
                break;
            }

        }
    }
}
