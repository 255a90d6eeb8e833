/*
 * Writes AdSize objects to a Parcel, and reads them back, in a tagged, length-prefixed layout.
 * writeAdSize writes a header tag and a length placeholder, then each field as an int tag followed
 * by its value, and back-patches the lengths once the body is written. createFromParcel reads tags
 * up to the end offset, dispatches on the field id, skips unknown ids, and leaves absent fields at
 * their defaults. Children are a nested AdSize array, written one element at a time and read back
 * through createTypedArray with AdSize.CREATOR.
 */
package app.lock;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdSizeCreator implements android.os.Parcelable.Creator {

    public AdSizeCreator() {
        super();
    }

    /**
     * The zero written after the header tag is a placeholder; the block at the end overwrites it
     * with the body size.
     */
    static void writeAdSize(AdSize adsize, Parcel parcel, int flags) {
        parcel.writeInt(0xffff4f45);
        parcel.writeInt(0);
        int begin = parcel.dataPosition();
        int version = adsize.version;

        // A fixed-size tag holds the byte count in its high 16 bits and the field id in its low 16
        // bits, so createFromParcel decodes 0x40001 as size 4, id 1.
        parcel.writeInt(0x40001);
        parcel.writeInt(version);
        String name = adsize.name;
        {
            // A null name is not written at all, so the reader keeps its default of null.
            if (name != null) {
                // A high half of 0xffff marks a variable-length field whose size is held in the
                // next int; that int is written as 0 and patched after the string.
                parcel.writeInt(0xffff0002);
                parcel.writeInt(0);
                int nameBegin = parcel.dataPosition();
                parcel.writeString(name);
                int nameEnd = parcel.dataPosition();
                // Overwrites the length int just before nameBegin with the string's byte count,
                // then returns to the end.
                parcel.setDataPosition(nameBegin - 4);
                parcel.writeInt(nameEnd - nameBegin);
                parcel.setDataPosition(nameEnd);
            }
        }
        int width = adsize.width;

        parcel.writeInt(0x40003);
        parcel.writeInt(width);
        int height = adsize.height;

        parcel.writeInt(0x40004);
        parcel.writeInt(height);
        boolean visible = adsize.visible;

        parcel.writeInt(0x40005);
        // Stored as 1 or 0; the reader treats any non-zero value as true.
        parcel.writeInt(visible ? 1 : 0);
        int gravity = adsize.gravity;

        parcel.writeInt(0x40006);
        parcel.writeInt(gravity);
        int padding = adsize.padding;

        parcel.writeInt(0x40007);
        parcel.writeInt(padding);
        AdSize[] children = adsize.children;
        {
            // A null children array is omitted, just as a null name is.
            if (children != null) {
                parcel.writeInt(0xffff0008);
                parcel.writeInt(0);
                int listBegin = parcel.dataPosition();
                int count = children.length;
                parcel.writeInt(count);
                for (int i = 0; i < count; i++) {
                    AdSize child = children[i];
                    // A 0 marker stands for a null element, which createTypedArray reads back as
                    // null.
                    if (child == null) {
                        parcel.writeInt(0);
                    } else {
                        ParcelHelper.ParcelFieldHelper.writeParcelable(parcel, child, flags);
                    }
                }
                int listEnd = parcel.dataPosition();
                // Patches the list's length int in the same way as for the name.
                parcel.setDataPosition(listBegin - 4);
                parcel.writeInt(listEnd - listBegin);
                parcel.setDataPosition(listEnd);
            }
        }
        int end = parcel.dataPosition();
        // Patches the outer placeholder so the reader's end offset covers every field written
        // above.
        parcel.setDataPosition(begin - 4);
        parcel.writeInt(end - begin);
        parcel.setDataPosition(end);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The value returned here is used as the end offset of this object's body, and fields are
        // read until the position reaches it.
        int end = ParcelHelper.ParcelFieldHelper.readHeader(parcel);
        // These defaults stand for any field that does not appear in the parcel.
        int version = 0;
        String name = null;
        int width = 0;
        int height = 0;
        boolean visible = false;
        int gravity = 0;
        int padding = 0;
        AdSize[] children = null;
        while (parcel.dataPosition() < end) {
            int tag = parcel.readInt();
            // Dispatch uses the low 16 bits, the field id; ids not listed here are passed to
            // skipUnknownField.
            switch (tag & 0xffff) {
                default: {
                    ParcelHelper.ParcelFieldHelper.skipUnknownField(parcel, tag);
                    break;
                }
                case 1: {
                    ParcelHelper.ParcelFieldHelper.validateFieldSize(parcel, tag, 4);
                    version = parcel.readInt();
                    break;
                }
                case 2: {
                    int size = 0;
                    // The size is taken from the tag's high half unless that half is 0xffff, in
                    // which case the next int holds it; for example, tag 0xffff0002 reads a
                    // following length.
                    if ((tag & 0xffff0000) != 0xffff0000)
                        size = tag >> 16 & 0xffff;
                    else
                        size = parcel.readInt();

                    int pos = parcel.dataPosition();
                    // A size of 0 yields null. Otherwise, after reading, the position jumps to pos
                    // + size, so the read ends at the declared boundary however many bytes
                    // readString consumed.
                    if (size == 0) {
                        name = null;

                    } else {
                        name = parcel.readString();

                        parcel.setDataPosition(pos + size);

                    }
                    break;
                }
                case 3: {
                    ParcelHelper.ParcelFieldHelper.validateFieldSize(parcel, tag, 4);
                    width = parcel.readInt();
                    break;
                }
                case 4: {
                    ParcelHelper.ParcelFieldHelper.validateFieldSize(parcel, tag, 4);
                    height = parcel.readInt();
                    break;
                }
                case 5: {
                    ParcelHelper.ParcelFieldHelper.validateFieldSize(parcel, tag, 4);
                    visible = parcel.readInt() != 0;
                    break;
                }
                case 6: {
                    ParcelHelper.ParcelFieldHelper.validateFieldSize(parcel, tag, 4);
                    gravity = parcel.readInt();
                    break;
                }
                case 7: {
                    ParcelHelper.ParcelFieldHelper.validateFieldSize(parcel, tag, 4);
                    padding = parcel.readInt();
                    break;
                }
                case 8: {
                    AdSizeCreator creator = AdSize.CREATOR;
                    int size = 0;
                    if ((tag & 0xffff0000) != 0xffff0000) {
                        size = tag >> 16 & 0xffff;
                    } else {
                        size = parcel.readInt();
                    }
                    int pos = parcel.dataPosition();

                    Object array[] = null;
                    if (size == 0) {
                        array = null;
                    } else {
                        // AdSize.CREATOR is an AdSizeCreator, so each nested child goes through
                        // this same method.
                        array = parcel.createTypedArray(creator);
                        parcel.setDataPosition(pos + size);
                    }
                    children = (AdSize[]) array;
                    break;
                }
            }
        }
        // The loop exits only once the position is at or past end, so any position other than end
        // means a field ran over the declared body.
        if (parcel.dataPosition() != end) {
            throw new BaseFragment.ParcelOverreadException((new StringBuilder())
                    .append("Overread allowed size end=").append(end).toString(), parcel);
        } else {
            return new AdSize(version, name, width, height, visible, gravity, padding, children);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdSize[size];
    }
}
