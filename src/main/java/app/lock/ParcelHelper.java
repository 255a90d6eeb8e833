/*
 * Reads and checks the framing of a tagged parcel layout. A reader calls readHeader first to learn
 * where the object ends, then reads each field's tag. It passes the tag either to
 * validateFieldSize before reading a known value or to skipUnknownField to step over an unknown
 * one. readSize is the shared step that turns a tag into a byte count. writeParcelable covers the
 * writing side for elements of typed arrays and lists.
 */
package app.lock;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The tagged parcel layout of AdSizeCreator and its neighbours: an object header 0xffff4f45, the
 * object's byte size, then fields. A field tag has the field id in its low 16 bits and the field's
 * byte size in its high 16 bits, or 0xffff there with the size in the int that follows.
 */
final class ParcelHelper {
	private ParcelHelper() {
	}

	static final class ParcelFieldHelper {
		private static final int OBJECT_HEADER = 0x4f45;

		private ParcelFieldHelper() {
		}

		/** The byte size of the field that tag opens; reads the extra size int when there is one. */
		private static int readSize(Parcel parcel, int tag) {
			// A short tag carries the size in its high half: tag 0x00080002 gives size 8 for field
			// id 2. Only a high half of 0xffff means the size follows as a separate int.
			if ((tag & 0xffff0000) != 0xffff0000) {
				// The mask undoes the sign extension of >> for tags whose top bit is set.
				return tag >> 16 & 0xffff;
			}
			return parcel.readInt();
		}

		/**
		 * Reads an object header and returns the position where the object's fields end. Throws
		 * ParcelOverreadException for another header or a size that runs past the parcel.
		 */
		static int readHeader(Parcel parcel) {
			int tag = parcel.readInt();
			int size = readSize(parcel, tag);
			// start is taken after the size has been read, so the object's size always counts from
			// its first field tag, whether the size was in the tag or in the extra int.
			int start = parcel.dataPosition();
			if ((tag & 0xffff) != OBJECT_HEADER) {
				throw new BaseFragment.ParcelOverreadException(
						"Expected object header. Got 0x" + Integer.toHexString(tag), parcel);
			}
			int end = start + size;
			// size < 0 can only come from an extra size int. For example, start 20 with size 100
			// in a 64-byte parcel gives end 120, which is past the parcel and throws.
			if (size < 0 || end > parcel.dataSize()) {
				throw new BaseFragment.ParcelOverreadException(
						"Size read is invalid start=" + start + " end=" + end, parcel);
			}
			return end;
		}

		/** Moves past the value of a field the reader does not know. */
		static void skipUnknownField(Parcel parcel, int tag) {
			int size = readSize(parcel, tag);
			// Jumps over size bytes without reading them, so the next read is the following
			// field's tag.
			parcel.setDataPosition(parcel.dataPosition() + size);
		}

		/** Reads the field's size and throws ParcelOverreadException unless it is expected. */
		static void validateFieldSize(Parcel parcel, int tag, int expected) {
			int size = readSize(parcel, tag);
			if (size != expected) {
				throw new BaseFragment.ParcelOverreadException("Expected size " + expected + " got "
						+ size + " (0x" + Integer.toHexString(size) + ")", parcel);
			}
		}

		/**
		 * Writes one non-null element of a typed array or list: the int 1 that marks it present,
		 * then the element, as Parcel.createTypedArray and createTypedArrayList read it.
		 */
		static void writeParcelable(Parcel parcel, Parcelable item, int flags) {
			parcel.writeInt(1);
			item.writeToParcel(parcel, flags);
		}
	}
}
