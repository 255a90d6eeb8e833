/*
 * Writes and reads ActivityRecognitionResult in a tagged parcel format. Each field starts with an
 * int whose low 16 bits hold the field id and whose high 16 bits hold the body size, or 0xFFFF
 * there when a separate size int follows. createFromParcel reads fields up to the end position
 * returned by readHeader and skips unknown ids. Fields that are absent stay at zero or null, so
 * the ids and sizes written by writeResult must match those the reader expects.
 */
package app.lock;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.ActivityRecognitionResult;

import java.util.List;

public final class ActivityRecognitionResultCreator
  implements Parcelable.Creator
{
  public static void writeResult(ActivityRecognitionResult result, Parcel dest)
  {
    // object header: placeholder size, patched once the body is written
    dest.writeInt(-45243);
    dest.writeInt(0);
    // begin is the first byte after the length placeholder, so the final patch at begin - 4 stores
    // the body length exactly there.
    int begin = dest.dataPosition();
    List probableActivitiesList = result.probableActivities;
    if (probableActivitiesList != null)
    {
      // field 1 with an extended size, patched after the list
      dest.writeInt(-65535);
      dest.writeInt(0);
      int listBegin = dest.dataPosition();
      int size = probableActivitiesList.size();
      dest.writeInt(size);
      for (int i = 0; i < size; i++)
      {
        Parcelable parcelable = (Parcelable)probableActivitiesList.get(i);
        if (parcelable == null)
        {
          dest.writeInt(0);
        }
        else
        {
          ParcelHelper.ParcelFieldHelper.writeParcelable(dest, parcelable, 0);
        }
      }
      int listEnd = dest.dataPosition();
      // E.g. listBegin 100 and listEnd 140 store 40 at position 96, over the list's placeholder,
      // and writing then resumes at 140.
      dest.setDataPosition(listBegin - 4);
      dest.writeInt(listEnd - listBegin);
      dest.setDataPosition(listEnd);
    }
    // field 1000: version code
    dest.writeInt(263144);
    dest.writeInt(1);
    long timeMillis = result.timeMillis;
    dest.writeInt(524290);
    dest.writeLong(timeMillis);
    long elapsedRealtimeMillis = result.elapsedRealtimeMillis;
    dest.writeInt(524291);
    dest.writeLong(elapsedRealtimeMillis);
    int end = dest.dataPosition();
    dest.setDataPosition(begin - 4);
    dest.writeInt(end - begin);
    dest.setDataPosition(end);
  }

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int header = ParcelHelper.ParcelFieldHelper.readHeader(parcel);
    long elapsedRealtimeMillis = 0;
    long timeMillis = 0;
    List probableActivities = null;
    int version = 0;
    while (parcel.dataPosition() < header)
    {
      int nameId = parcel.readInt();
      switch (65535 & nameId)
      {
      default:
        ParcelHelper.ParcelFieldHelper.skipUnknownField(parcel, nameId);

       break;
      case 1:
        int begin;
        if ((nameId & 0xFFFF0000) != -65536)
        {
            // E.g. nameId 0x00280001 gives size 40; a 0xFFFF high half means the size is the next
            // int instead.
            begin = (nameId >> 16) & 0x0000FFFF;
        } else {
            begin = parcel.readInt();
        }
        int pos = parcel.dataPosition();
        // Zero size means no list; otherwise the position is set to the field end, pos + size,
        // whatever the list reader actually consumed.
        if (begin == 0)
        {
          probableActivities = null;
        }
        else
        {
        probableActivities = parcel.createTypedArrayList(DetectedActivity.CREATOR);
        parcel.setDataPosition(pos + begin);
        }
       break;
	  case 2:
	        ParcelHelper.ParcelFieldHelper.validateFieldSize(parcel, nameId, 8);
	        timeMillis = parcel.readLong();

	      break;
	  case 3:
	        ParcelHelper.ParcelFieldHelper.validateFieldSize(parcel, nameId, 8);
	        elapsedRealtimeMillis  = parcel.readLong();

	      break;
      case 1000:
        ParcelHelper.ParcelFieldHelper.validateFieldSize(parcel, nameId, 4);
        version = parcel.readInt();

       break;
      }
    }
    // Reading past the declared end, for instance through a wrong field size, throws instead of
    // returning a partial object.
    if (parcel.dataPosition() != header)
    {
      throw new BaseFragment.ParcelOverreadException("Overread allowed size end=" + header, parcel);
    }
    ActivityRecognitionResult result = new ActivityRecognitionResult(version, probableActivities, timeMillis, elapsedRealtimeMillis);
    return result;
  }
  

  @Override
  public final Object[] newArray(int size)
  {
    return new ActivityRecognitionResult[size];
  }
}
