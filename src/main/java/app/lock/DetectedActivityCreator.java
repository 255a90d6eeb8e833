/*
 * Writes DetectedActivity as a sized object of tagged int fields and reads it back field by field.
 * The writer reserves a slot for the size, writes the fields, then seeks back to fill the slot in.
 * The reader takes the end position from the header and dispatches on the low 16 bits of each tag.
 * It skips unknown fields and checks that it stops exactly at the end.
 */
package app.lock;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads and writes DetectedActivity in the ParcelHelper layout: type (field 1), confidence
 * (field 2) and version (field 1000), each a 4-byte int.
 */
public final class DetectedActivityCreator implements Parcelable.Creator<DetectedActivity> {
	static void writeDetectedActivity(DetectedActivity activity, Parcel parcel) {
		parcel.writeInt(0xffff4f45);
		// The object's size, patched once the body is written.
		parcel.writeInt(0);
		int begin = parcel.dataPosition();
		// Each tag holds the field number in its low 16 bits and the field size, 4 bytes, in its
		// high 16 bits: 0x40001 is field 1 of size 4.
		parcel.writeInt(0x40001);
		parcel.writeInt(activity.mType);
		parcel.writeInt(0x40002);
		parcel.writeInt(activity.mConfidence);
		parcel.writeInt(0x403e8);
		parcel.writeInt(activity.mVersion);
		int end = parcel.dataPosition();
		// begin - 4 is where the size placeholder was written.
		parcel.setDataPosition(begin - 4);
		// Three tags and three values make 24 bytes, so 24 is written.
		parcel.writeInt(end - begin);
		parcel.setDataPosition(end);
	}

	@Override
	public DetectedActivity createFromParcel(Parcel parcel) {
		int end = ParcelHelper.ParcelFieldHelper.readHeader(parcel);
		// Fields missing from the parcel stay 0.
		int type = 0;
		int confidence = 0;
		int version = 0;
		while (parcel.dataPosition() < end) {
			int tag = parcel.readInt();
			// Only the low 16 bits choose the field, so tag 0x40001 selects case 1.
			switch (tag & 0xffff) {
				case 1:
					ParcelHelper.ParcelFieldHelper.validateFieldSize(parcel, tag, 4);
					type = parcel.readInt();
					break;
				case 2:
					ParcelHelper.ParcelFieldHelper.validateFieldSize(parcel, tag, 4);
					confidence = parcel.readInt();
					break;
				case 1000:
					ParcelHelper.ParcelFieldHelper.validateFieldSize(parcel, tag, 4);
					version = parcel.readInt();
					break;
				default:
					// Stepping over unknown fields lets objects with extra fields still be read.
					ParcelHelper.ParcelFieldHelper.skipUnknownField(parcel, tag);
					break;
			}
		}
		// A field that ran past the object's size leaves the position beyond end.
		if (parcel.dataPosition() != end) {
			throw new BaseFragment.ParcelOverreadException("Overread allowed size end=" + end, parcel);
		}
		return new DetectedActivity(version, type, confidence);
	}

	@Override
	public DetectedActivity[] newArray(int size) {
		return new DetectedActivity[size];
	}
}
