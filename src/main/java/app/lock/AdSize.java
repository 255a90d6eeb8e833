/*
 * Holds a parcelable ad layout description that is fixed at construction, with an optional array
 * of child sizes. Two static helpers size a banner from the display metrics. Writing to a parcel
 * goes through AdSizeCreator, which is also shared as CREATOR for reading.
 */
package app.lock;

import android.os.Parcel;
import android.util.DisplayMetrics;

public final class AdSize implements ParcelItem {

    public final int version;
    public final String name;
    public final int width;
    public final int height;
    public final boolean visible;
    public final int gravity;
    public final int padding;
    /**
     * Null when there are no children, as with the default constructor.
     */
    public final AdSize[] children;
    public static final AdSizeCreator CREATOR = new AdSizeCreator();

    /**
     * Defaults: version 2, zero width and height, visible, no gravity or padding, and no children.
     */
    public AdSize() {
        this(2, "interstitial_mb", 0, 0, true, 0, 0, null);
    }

    AdSize(int version, String name, int width, int height, boolean visible,
                int gravity, int padding, AdSize[] children) {
        this.version = version;
        this.name = name;
        this.width = width;
        this.height = height;
        this.visible = visible;
        this.gravity = gravity;
        this.padding = padding;
        this.children = children;
    }

    /**
     * Banner height chosen by screen height in dp: up to 400dp gives 32dp, up to 720dp gives 50dp,
     * otherwise 90dp, returned in pixels. Example: 1920px at density 3 is 640dp, so 150px.
     */
    public static int getAdHeight(DisplayMetrics displayMetrics)
    {
        // The dp height is truncated to a whole number, so 400.9dp counts as 400 and still gets
        // the smallest banner.
        int i = (int)((float)displayMetrics.heightPixels / displayMetrics.density);
        if(i <= 400)
            return (int)(32F * displayMetrics.density);
        if(i <= 720)
            return (int)(50F * displayMetrics.density);
        else
            return (int)(90F * displayMetrics.density);
    }

    public static int getScreenWidth(DisplayMetrics displayMetrics)
    {
        // Returns raw pixels, with no dp conversion, unlike getAdHeight.
        return displayMetrics.widthPixels;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        AdSizeCreator.writeAdSize(this, parcel, flags);
    }
}
