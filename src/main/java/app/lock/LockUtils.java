/*
 * Static helpers for the lock screen: a bundled font, an image loader that turns a Uri into a
 * screen-sized bitmap that covers the screen and is centred, date formatting, and the key the lock
 * expects. applyTheme and getLockKey read the date_password_lock preferences that LockTypeActivity
 * writes. getLockKey combines the stored pin with parts of today's date according to
 * selected_lock_type and selected_date_slot. Further helpers format the clock views, fetch the
 * WindowManager and read the status-bar height.
 */
package app.lock;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridelio.datepassword.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LockUtils {
    /**
     * Loads the asset again on every call; createFromAsset fails at runtime if the font file is
     * missing.
     */
    public static Typeface loadFont(Context c) {
        AssetManager am = c.getAssets();
        return Typeface.createFromAsset(am, "Champagne_Limousines_Bold.ttf");
    }

    /**
     * Decodes in two passes that each open the Uri afresh, because the first stream has already
     * been consumed: the first pass reads bounds only, the second reads pixels with a sample size.
     * Returns null if either open fails or if decoding yields no bitmap.
     */
    public static Bitmap decodeBitmap(Context activity, Uri uri) {
        System.out.println("ImageCropFromUri.decodeBitmap()-------------" + uri);
        Bitmap bitmap = null;
        BitmapFactory.Options options = null;
        InputStream in = null;
        int windowHeight = (activity.getResources().getDisplayMetrics()).heightPixels;
        int windowWidth = (activity.getResources().getDisplayMetrics()).widthPixels;
        ContentResolver cr = activity.getContentResolver();
        try {
            in = cr.openInputStream(uri);
            options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            options.inPurgeable = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            BitmapFactory.decodeStream(in, null, options);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return null;
        }
        try {
            in.close();
        } catch (IOException e) {
            System.out.println("SetImageCrop.decodeBitmap():   close file");
            e.printStackTrace();
        }
        try {
            in = cr.openInputStream(uri);
        } catch (FileNotFoundException e) {
            System.out.println("SetImageCrop.decodeBitmap(): OPEN INPUT STREAM");
            e.printStackTrace();
            return null;
        }
        int height = options.outHeight;
        int width = options.outWidth;
        int scale = 1;
        // The sample size comes from the smaller side's ratio. A 4000x3000 image on a 1080x1920
        // screen is wider than tall, so scale = round(3000/1920) = 2. An image that fits inside
        // the screen keeps scale 1, and a ratio that rounds to 0 is treated by BitmapFactory as 1.
        if (height > windowHeight || width > windowWidth) {
            if (width > height) {
                scale = Math.round((float) height / (float) windowHeight);
            } else {
                scale = Math.round((float) width / (float) windowWidth);
            }
        }
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeStream(in, null, options);
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("SetImageCrop.decodeBitmap():   close file");
        }
        // Below SDK 19 the decoded image is turned 90 degrees before it is fitted.
        if (bitmap != null && Build.VERSION.SDK_INT < 19) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        }
        if (bitmap == null) {
            return null;
        }
        // scale the image to cover the screen and center it
        float dx = 0;
        float dy = 0;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int visibleWidth = windowWidth;
        int visibleHeight = windowHeight;
        if (visibleWidth <= 0)
            visibleHeight = visibleWidth;
        float bitmapScale;
        // Compares aspect ratios by cross-multiplying. For a 2000x1500 image on a 1080x1920
        // screen, 2000*1920 > 1080*1500, so scale = 1920/1500 = 1.28, the scaled width is 2560,
        // and dx = (1080-2560)/2 = -740, which crops the sides evenly.
        if (bitmapWidth * visibleHeight > visibleWidth * bitmapHeight) {
            bitmapScale = (float) visibleHeight / bitmapHeight;
            dx = (visibleWidth - bitmapWidth * bitmapScale) * 0.5f;
        } else {
            bitmapScale = (float) visibleWidth / bitmapWidth;
            dy = (visibleHeight - bitmapHeight * bitmapScale) * 0.5f;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(bitmapScale, bitmapScale);
        matrix.postTranslate(dx, dy);

        // The output is exactly screen-sized, in RGB_565. The source is recycled after drawing, so
        // only the returned bitmap stays usable.
        Bitmap newbitmap = Bitmap.createBitmap(visibleWidth, visibleHeight, Bitmap.Config.RGB_565);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        Canvas canvas = new Canvas(newbitmap);
        canvas.drawBitmap(bitmap, matrix, paint);
        bitmap.recycle();
        System.out.println(newbitmap.getHeight() + " " + newbitmap.getWidth());
        return newbitmap;
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static String formatDate(String pattern) {
        // Formats the current moment in the device locale, using SimpleDateFormat pattern letters.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date().getTime());
    }

    public static void applyTheme(Context ctx, ImageView view) {
        SharedPreferences prefs = ctx.getSharedPreferences("date_password_lock", Context.MODE_PRIVATE);
        // theme_selected_from chooses the source: 0 is the system wallpaper, 1 and 2 are an image
        // Uri stored in theme_path, and 3 is a drawable id in theme_id that defaults to bg1. Any
        // other value leaves the view unchanged.
        switch (prefs.getInt("theme_selected_from", 0)) {
            case 0:
                WallpaperManager wm = WallpaperManager.getInstance(ctx);
                view.setImageDrawable(wm.getDrawable());
                break;
            case 1:
                view.setImageBitmap(decodeBitmap(ctx, Uri.parse(prefs.getString("theme_path", ""))));
                break;
            case 2:
                view.setImageBitmap(decodeBitmap(ctx, Uri.parse(prefs.getString("theme_path", ""))));
                break;
            case 3:
                view.setImageBitmap(BitmapFactory.decodeResource(ctx.getResources(), prefs.getInt("theme_id", R.drawable.bg1)));
                break;
        }
    }

    /**
     * Builds the input the lock expects. For example, type 3 with pin 12 and slot 4 on the 5th of
     * a month gives 1205. With nothing stored, the type defaults to 3 and the slot to 8, the full
     * date. An unknown type returns an empty string.
     */
    public static String getLockKey(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("date_password_lock", Context.MODE_PRIVATE);
        switch (prefs.getInt("selected_lock_type", 3)) {
            case 1: // date only
                return formatDateSlot(prefs.getInt("selected_date_slot", 8));
            case 2: // pin only
                return prefs.getString("pin", "");
            case 3: // pin followed by date
                String pin = prefs.getString("pin", "");
                int dateSlot = prefs.getInt("selected_date_slot", 8);
                pin += formatDateSlot(dateSlot);
                return pin;
        }
        return "";
    }

    /**
     * Maps slots to parts of today's date: 8 is ddMMyyyy, 4 the day, 5 the month, 6 the year; any
     * other value returns null.
     */
    private static String formatDateSlot(int dateSlot) {
        switch (dateSlot) {
            case 8:
                return formatDate("ddMMyyyy");
            case 4:
                return formatDate("dd");
            case 5:
                return formatDate("MM");
            case 6:
                return formatDate("yyyy");
            default:
                return null;
        }
    }

    public static void updateTimeViews(LockActivity ctx, TextView tvTimePeriod, TextView tvTime, TextView tvDate) {
        SharedPreferences prefs = ctx.getSharedPreferences("date_password_lock", Context.MODE_PRIVATE);
        boolean is24Hour = prefs.getBoolean("is_24hour_format", false);
        // In 12-hour mode the AM/PM marker is shown in its own view; in 24-hour mode that view is
        // set to GONE so it takes no space.
        if (!is24Hour) {
            tvTimePeriod.setVisibility(View.VISIBLE);
            tvTimePeriod.setText(new SimpleDateFormat("a", Locale.getDefault()).format(new Date().getTime()));
            tvTime.setText(new SimpleDateFormat("hh:mm", Locale.getDefault()).format(new Date().getTime()));
        } else {
            tvTimePeriod.setVisibility(View.GONE);
            tvTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date().getTime()));
        }
        tvDate.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date().getTime()));
    }

    public static int getStatusBarHeight(Context mContext) {
        // Looks up the platform dimension status_bar_height by name; a missing resource gives id
        // 0, and the method then returns 0.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            return mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

}
