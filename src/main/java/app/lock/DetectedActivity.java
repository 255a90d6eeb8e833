/*
 * Holds one detected activity as a version, type and confidence, parceled through
 * DetectedActivityCreator and read back by its CREATOR.
 */
package app.lock;

import android.os.Parcel;

public final class DetectedActivity
  implements ParcelItem
{
  /**
   * ActivityRecognitionResultCreator uses this to read its list elements.
   */
  public static final DetectedActivityCreator CREATOR = new DetectedActivityCreator();

  int mConfidence;
  int mType;
  final int mVersion;

  public DetectedActivity(int version, int type, int confidence)
  {
    mVersion = version;
    mType = type;
    mConfidence = confidence;
  }

  @Override
  public final int describeContents()
  {
    return 0;
  }

  @Override
  public final String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("DetectedActivity [type=");
    int tempType = mType;
    // Types above 6 print as 4, e.g. type 9 gives type=4; the stored type is unchanged.
    if (tempType > 6) {
      tempType = 4;
    }
    builder.append(tempType);
    builder.append(", confidence=");
    builder.append(mConfidence);
    builder.append("]");
    return builder.toString();
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags)
  {
    DetectedActivityCreator.writeDetectedActivity(this, dest);
  }
}
