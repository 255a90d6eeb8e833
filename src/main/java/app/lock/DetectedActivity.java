package app.lock;

import android.os.Parcel;

/**
 * The version is fixed at construction; type and confidence are plain ints.
 */
public final class DetectedActivity
  implements ParcelItem
{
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
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("DetectedActivity [type=");
    int tempType = mType;
    // Types above 6 are printed as 4; the stored mType stays unchanged.
    if (tempType > 6) {
      tempType = 4;
    }
    localStringBuilder.append(tempType);
    localStringBuilder.append(", confidence=");
    localStringBuilder.append(mConfidence);
    localStringBuilder.append("]");
    return localStringBuilder.toString();
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags)
  {
    // Serialization lives in DetectedActivityCreator, which has to stay in step with its CREATOR
    // for reading.
    DetectedActivityCreator.writeDetectedActivity(this, dest);
  }
}
