/*
 * Rebuilds the app's audio, image and video models from a Parcel, either through a supplied reader
 * or by picking a constructor from the type code. Parcel fields are read by position, so each
 * branch must read in the same order its object was written. Folder types read a count and then
 * that many entries through the nested item class's CREATOR. newArray picks the array class that
 * matches the same type code.
 */
package app.parcel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.audio.model.LibraryItemModel
import app.audio.model2.AudioFolderModel
import app.audio.model2.AudioModel
import app.image.model.ImageFolder
import app.image.model.ImageItem
import app.video.model.ImageAlbum
import app.video.model.VideoFolder
import java.io.File

// Parcelable.Creator shared by the app's parcelable classes; type selects the class that is created
// (23-28 and above). The library parcelables that R8 had merged in here (types 0-22) carry their own
// creators in their libraries. A creator may also be given its reader directly.
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(@JvmField val type: Int, private val reader: ((Parcel) -> T)? = null) : Parcelable.Creator<T> {

    /**
     * Uses type -1, so createFromParcel always goes through the reader and newArray returns an
     * Array<Any?>.
     */
    constructor(reader: (Parcel) -> T) : this(-1, reader)

    /**
     * A non-null reader wins over type; any type outside 23-28 without a reader, -1 included,
     * falls through to ImageAlbum.
     */
    override fun createFromParcel(source: Parcel): T = (if (reader != null) reader.invoke(source) else when(type) {
        23 -> LibraryItemModel(source.readLong(), source.readString(), source.readParcelable<Uri>(LibraryItemModel::class.java.classLoader), source.readString(), source.readString(), source.readString(), source.readString(), source.readString())
        // Reads the name, an int count, that many AudioModel records and then a long; with count
        // 3, three whole AudioModel records are consumed before the trailing long.
        24 -> AudioFolderModel(
            source.readString()!!,
            MutableList(source.readInt()) { AudioModel.CREATOR.createFromParcel(source) },
            source.readLong()
        )
        // The serialized value must be a File or the cast throws; the int after the Uri becomes a
        // boolean, where any nonzero value means true.
        25 -> AudioModel(source.readLong(), source.readSerializable() as File, source.readString()!!, source.readString()!!, source.readString()!!, source.readInt(), source.readString()!!, source.readLong(), source.readString()!!, source.readString()!!, source.readLong(), source.readParcelable<Uri>(AudioModel::class.java.classLoader), source.readInt() != 0, source.readString())
        26 -> ImageFolder(
            name = source.readString()!!,
            data = MutableList(source.readInt()) { ImageItem.CREATOR.createFromParcel(source) },
            lastModified = source.readLong()
        )
        27 -> ImageItem(source.readLong(), source.readSerializable() as File, source.readString()!!, source.readString()!!, source.readString())
        // Unlike types 24 and 26, the name is read without !!, so a null name is kept.
        28 -> VideoFolder(
            name = source.readString(),
            items = MutableList(source.readInt()) { ImageAlbum.CREATOR.createFromParcel(source) },
            albumId = source.readLong()
        )
        else -> ImageAlbum(source.readLong(), source.readSerializable() as File, source.readString()!!, source.readString()!!, source.readInt(), source.readLong(), source.readString()!!, source.readString()!!, source.readString())
    }) as T

    override fun newArray(size: Int): Array<T?> {
        val array: Array<*> = when (type) {
        23 -> kotlin.arrayOfNulls<LibraryItemModel>(size)
        24 -> kotlin.arrayOfNulls<AudioFolderModel>(size)
        25 -> kotlin.arrayOfNulls<AudioModel>(size)
        26 -> kotlin.arrayOfNulls<ImageFolder>(size)
        27 -> kotlin.arrayOfNulls<ImageItem>(size)
        28 -> kotlin.arrayOfNulls<VideoFolder>(size)
        -1 -> kotlin.arrayOfNulls<Any>(size)
        else -> kotlin.arrayOfNulls<ImageAlbum>(size)
        }
        // The cast is unchecked under erasure, so it only holds when T matches the class chosen by
        // type.
        return array as Array<T?>
    }
}
