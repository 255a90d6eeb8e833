/*
 * Lets the user page through eight theme previews. The set-wallpaper button saves the drawable id
 * of the page shown under "theme_id" and finishes with RESULT_OK. Back also finishes with
 * RESULT_OK but adds an "is_backpressed" extra set to true, so a caller can tell the two outcomes
 * apart by that extra.
 */
package app.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bridelio.datepassword.R;

public class ThemeSelectionActivity extends BaseActivity implements View.OnClickListener{
    private ThemePager mThemePager;
    private SharedPreferences prefs;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_view);
        
        prefs = getSharedPreferences("date_password_lock", Context.MODE_PRIVATE);
        
        Button setWallpaper = (Button) findViewById(R.id.theme_setWallpaper);
        
        Typeface font = Typeface.createFromAsset(getAssets(), "Champagne_Limousines_Bold.ttf");
        
        setWallpaper.setTypeface(font);
        
        setWallpaper.setOnClickListener(this);
        
        ThemePagerAdapter adapter = new ThemePagerAdapter(fragmentManager);
        mThemePager = (ThemePager) findViewById(R.id.pager);
		mThemePager.setAdapter(adapter);
		mThemePager.setCurrentItem(0);
        
		PageIndicator mIndicator = (PageIndicator)findViewById(R.id.indicator);
        mIndicator.setViewPager(mThemePager);
    }
   
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		Intent back = new Intent();
		back.putExtra("is_backpressed", true);
		setResult(Activity.RESULT_OK, back);
		super.onBackPressed();
	}
    
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.theme_setWallpaper:
			
			// Pages count from zero, so the first page, 0, becomes 1 and selects bg1.
			int pageno = mThemePager.currentPage+1;
			
			SharedPreferences.Editor editor = prefs.edit();
			
			// bg1 stays the fallback when the page number falls outside 1 to 8.
			int id = R.drawable.bg1;
			
			switch(pageno){
				case 1 : id = R.drawable.bg1;break;
				case 2 : id = R.drawable.bg2;break;
				case 3 : id = R.drawable.bg3;break;
				case 4 : id = R.drawable.bg4;break;
				case 5 : id = R.drawable.bg5;break;
				case 6 : id = R.drawable.bg6;break;
				case 7 : id = R.drawable.bg7;break;
				case 8 : id = R.drawable.bg8;break;	
			}
			
			// The resource id of the background is what gets stored, not the page number.
			editor.putInt("theme_id", id).commit();
			
			setResult(Activity.RESULT_OK);
			
			finish();
			
			break;
		}
	}
    
}
