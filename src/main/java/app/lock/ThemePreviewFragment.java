/*
 * Shows one of eight bundled backgrounds as a preview, chosen by the index passed to newInstance.
 * The image is decoded at a power-of-two reduction so it stays close to screen size, which saves
 * memory. A content string is kept across saved state under its own key.
 */
package app.lock;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bridelio.datepassword.R;

public final class ThemePreviewFragment extends BaseFragment {
    private String content = "???";
    private int themeIndex;
	private BitmapDrawable previewDrawable;

    public static ThemePreviewFragment newInstance(int index) {
        ThemePreviewFragment f = new ThemePreviewFragment();
        f.themeIndex = index;
        return f;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores content only when the key written in onSaveInstanceState is present; otherwise
        // the default stays.
        if (savedInstanceState != null && savedInstanceState.containsKey("HelpFragment:Content")) {
            this.content = savedInstanceState.getString("HelpFragment:Content");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater) {
    	
        View layout = layoutInflater.inflate(R.layout.theme_item_layout, null);
        
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        ImageView previewImage = (ImageView) layout.findViewById(R.id.preview_image);
        // Indexes 0 to 7 map to bg1 through bg8. Any other index leaves previewDrawable as it was,
        // which is null on first use, so the image view shows nothing.
        switch (themeIndex) {
		case 0:
			previewDrawable = new BitmapDrawable(getResources(), decodeSampledBitmap(getResources(), R.drawable.bg1, metrics.widthPixels, metrics.heightPixels));
			break;
		case 1:
			previewDrawable = new BitmapDrawable(getResources(), decodeSampledBitmap(getResources(), R.drawable.bg2, metrics.widthPixels, metrics.heightPixels));
			break;
		case 2:
			previewDrawable = new BitmapDrawable(getResources(), decodeSampledBitmap(getResources(), R.drawable.bg3, metrics.widthPixels, metrics.heightPixels));
			break;
		case 3:
			previewDrawable = new BitmapDrawable(getResources(), decodeSampledBitmap(getResources(), R.drawable.bg4, metrics.widthPixels, metrics.heightPixels));
			break;
		case 4:
			previewDrawable = new BitmapDrawable(getResources(), decodeSampledBitmap(getResources(), R.drawable.bg5, metrics.widthPixels, metrics.heightPixels));
			break;
		case 5:
			previewDrawable = new BitmapDrawable(getResources(), decodeSampledBitmap(getResources(), R.drawable.bg6, metrics.widthPixels, metrics.heightPixels));
			break;
		case 6:
			previewDrawable = new BitmapDrawable(getResources(), decodeSampledBitmap(getResources(), R.drawable.bg7, metrics.widthPixels, metrics.heightPixels));
			break;
		case 7:
			previewDrawable = new BitmapDrawable(getResources(), decodeSampledBitmap(getResources(), R.drawable.bg8, metrics.widthPixels, metrics.heightPixels));
			break;
		}
        previewImage.setImageDrawable(previewDrawable);

        return layout;
    }
    
    private static Bitmap decodeSampledBitmap(Resources res, int resId, int width, int height) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only reads the image's size into outWidth and outHeight, without
		// allocating any pixels.
		options.inJustDecodeBounds = true;
		options.inPurgeable = true;
		// RGB_565 asks for 2 bytes per pixel instead of 4, with no alpha channel.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = calculateInSampleSize(options, width, height);
		// The second pass decodes the actual pixels, shrunk by the computed sample size.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// An image that already fits within the requested size on both sides is decoded at full
		// size, with a factor of 1.
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			// Doubles the factor while both halved sides, divided by it, still exceed the target.
			// For example, a 4320x7680 image with a 1080x1920 target: 3840/1 > 1920 and 2160/1 >
			// 1080, so the factor becomes 2. Then 1920/2 > 1920 fails, so 2 is returned and the
			// image decodes at 2160x3840.
			while (halfHeight / inSampleSize > reqHeight
					&& halfWidth / inSampleSize > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreate checks.
        outState.putString("HelpFragment:Content", content);
    }
}
