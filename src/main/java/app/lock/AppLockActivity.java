/*
 * Lists every app with a launcher entry except this one, lets the user search the list and mark
 * apps as locked, and writes each change to AppLockStore. onCreate builds the shared apps list and
 * hands it to AppListAdapter. The search box, item clicks and the lock-all action then act on that
 * adapter. Lock state lives in AppLockStore's lockedPackages list and is saved after each change,
 * and the adapter is told to redraw afterwards. Back closes an open search before it leaves with
 * RESULT_OK.
 */
package app.lock;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridelio.datepassword.R;

import java.util.ArrayList;
import java.util.List;

public class AppLockActivity extends Activity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener{
	
	EditText searchText;
	TextView header;
	View searchButton,backButton;
	/**
	 * Launcher activities shown in the list. The adapter and LockAllTask both read it, so
	 * removeOwnPackage must finish editing it before the adapter is built.
	 */
	private List<ResolveInfo> apps;
	private AppListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applock);
		
		// ACTION_MAIN plus CATEGORY_LAUNCHER matches activities that have a launcher entry.
		// queryIntentActivities returns one ResolveInfo per activity, so an app with two launcher
		// activities appears twice.
		Intent mainIntent = new Intent(Intent.ACTION_MAIN);
	    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

	    PackageManager pm = getPackageManager();
	    apps = pm.queryIntentActivities(mainIntent, 0);
	    // Runs before AppListAdapter is created, so the adapter never holds this app's own entry.
	    removeOwnPackage();
	    
	    ListView appList = (ListView)findViewById(R.id.app_list);
	    appList.setOnItemClickListener(this);
	    
	    adapter = new AppListAdapter(this, apps);
	    appList.setAdapter(adapter);
	    
	    searchText = (EditText)findViewById(R.id.search_text);
	    searchText.addTextChangedListener(this);
	    
	    header = (TextView)findViewById(R.id.header);
	    
	    searchButton = findViewById(R.id.ic_search);
	    
	    backButton = findViewById(R.id.ic_back);
	    
	    backButton.setOnClickListener(this);
	    searchButton.setOnClickListener(this);
	}
	
	/**
	 * Shows the back button and the search field, focuses the field and forces the soft keyboard
	 * up. The search button and header share one slide animation, and SearchOpenAnimationListener
	 * is attached to that animation.
	 */
	private void openSearch() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		Animation textAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
		backButton.startAnimation(textAnimation);
		backButton.setVisibility(View.VISIBLE);

		searchText.setVisibility(View.VISIBLE);
		searchText.clearFocus();
		searchText.setFocusable(true);
		searchText.requestFocus();

		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(searchText, InputMethodManager.SHOW_FORCED);
		searchButton.startAnimation(animation);
		header.startAnimation(animation);
		animation.setAnimationListener(new SearchOpenAnimationListener(this));
		searchText.setAnimation(textAnimation);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ic_search:
			openSearch();
			break;
			
		case R.id.ic_back:
			closeSearch();
			break;
		// Acts as a toggle. If any package is locked, it replaces the list with an empty one and
		// saves, which unlocks everything. Only when nothing is locked does it start LockAllTask.
		// For example, with 3 apps locked one tap unlocks all 3, and a second tap locks every
		// listed app.
		case R.id.ic_lock_all:
			if(AppLockStore.getInstance(this).lockedPackages.size()>0){
				AppLockStore.getInstance(this).lockedPackages = new ArrayList<String>();
				AppLockStore.save();
				adapter.notifyDataSetChanged();
				return;
			}else{
				new LockAllTask().execute(new Void[0]);
			}
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// While the search field is on screen, back only closes the search. A second press then
		// leaves the activity.
		if (searchText.isShown()) {
			closeSearch();
		} else {
			setResult(RESULT_OK);
			super.onBackPressed();
		}
	}

	/**
	 * Hides the keyboard, empties the search text and filters with an empty string so the full
	 * list comes back, then runs the closing animations. SearchCloseAnimationListener is attached
	 * to slideUp.
	 */
	private void closeSearch() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
	
		searchButton.setVisibility(View.VISIBLE);
		header.setVisibility(View.VISIBLE);
		searchText.setText("");
		adapter.getFilter().filter("");

		Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		Animation slideDown = AnimationUtils.loadAnimation(this, R.anim.slide_down);

		searchButton.startAnimation(slideDown);

		backButton.setVisibility(View.VISIBLE);
		searchText.setVisibility(View.VISIBLE);
		searchText.setFocusable(true);
		backButton.startAnimation(slideUp);
		searchText.startAnimation(slideUp);
		slideUp.setAnimationListener(new SearchCloseAnimationListener(this));
		header.setAnimation(slideDown);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override public void beforeTextChanged(CharSequence s, int start, int before, int count) { }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Refilters on every keystroke. afterTextChanged and beforeTextChanged do nothing.
		adapter.getFilter().filter(s.toString());
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Looks the row up through the adapter, the same source the ListView indexes.
		ResolveInfo app = (ResolveInfo)adapter.getItem(position);
		String packageName = app.activityInfo.applicationInfo.packageName;
		// toggle the lock state of the clicked app
		if(adapter.lockedPackages.contains(packageName)){
			// Membership is read from the adapter's lockedPackages, while the change is written to
			// AppLockStore's list and saved straight away.
			AppLockStore.getInstance(adapter.activity).lockedPackages.remove(packageName);
			AppLockStore.save();
		}else{
			AppLockStore.getInstance(adapter.activity).lockedPackages.add(packageName);
			AppLockStore.save();
		}
		adapter.notifyDataSetChanged();
	}
	/**
	 * Compares package names ignoring case and removes only the first match. The break also stops
	 * the loop from stepping past the element that shifts into index i after the removal.
	 */
	private void removeOwnPackage(){
		for(int i =0;i<apps.size();i++){
			if(apps.get(i).activityInfo.applicationInfo.packageName.equalsIgnoreCase(getPackageName())){
				apps.remove(i);
				break;
			}
		}
	}
	 /**
	  * Shows a spinner that can't be cancelled, adds every listed package to the lock list off the
	  * UI thread, then dismisses the spinner and redraws the list on completion.
	  */
	 final class LockAllTask extends AsyncTask {
			
			private ProgressDialog progressDialog;
			@Override
			protected final void onPreExecute() {
				super.onPreExecute();
				progressDialog = new ProgressDialog(AppLockActivity.this);
				progressDialog.setCancelable(false);
				progressDialog.setTitle("Processing...");
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.show();
			}

			@Override
			protected final Object doInBackground(Object... params) {
				for(int i =0;i<apps.size();i++){
					// The contains check keeps a package from being added twice when some apps are
					// already locked.
					if(!AppLockStore.getInstance(AppLockActivity.this).lockedPackages.contains(apps.get(i).activityInfo.applicationInfo.packageName))
						AppLockStore.getInstance(AppLockActivity.this).lockedPackages.add(apps.get(i).activityInfo.applicationInfo.packageName);
					AppLockStore.save();
				}
				return null;
			}
		
			@Override
			protected final void onPostExecute(Object result) {
				super.onPostExecute(result);
				progressDialog.dismiss();
				adapter.notifyDataSetChanged();
			}
			
			@Override
			protected final void onProgressUpdate(Object... values) {
				super.onProgressUpdate(values);
			}
		}
}
