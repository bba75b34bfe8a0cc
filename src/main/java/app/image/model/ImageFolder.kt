/*
 * Represents a named folder of images with a last-modified time, and makes it Parcelable.
 * writeToParcel writes the name, the item count, each ImageItem through its own writeToParcel, and
 * then the time. CREATOR reads back in exactly that order, so the two sides must change together.
 * Equality and hashing use the same three fields.
 */
package app.image.model

import android.os.Parcel
import android.os.Parcelable

class ImageFolder(val lastModified: Long, val name: String, val data: List<ImageItem>) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageFolder) return false

        if (name != other.name) return false
        // List equality compares items pairwise through ImageItem.equals, so order matters.
        if (data != other.data) return false
        if (lastModified != other.lastModified) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + lastModified.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageFolderModel(name=$name, data=$data, lastModified=$lastModified)"
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(name)
        // The count goes first so the reader knows how many items to rebuild before reaching the
        // trailing lastModified.
        parcel.writeInt(data.size)
        for (imageData in data) {
            imageData.writeToParcel(parcel, p1)
        }
        parcel.writeLong(lastModified)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageFolder> {
            override fun createFromParcel(Parcel: Parcel): ImageFolder = run {
                val name = Parcel.readString()
                val dataSize = Parcel.readInt()
                // The list is presized from the count; a count of zero leaves it empty and the
                // loop never runs.
                val data: MutableList<ImageItem> = ArrayList(dataSize)
                for (i in 0 until dataSize) {
                    data.add(ImageItem.CREATOR.createFromParcel(Parcel))
                }
                // Named arguments evaluate in source order, so readLong runs after the item loop,
                // matching the write order; name!! throws if the parcel held null.
                ImageFolder(
                    name = name!!,
                    data = data,
                    lastModified = Parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<ImageFolder?> = arrayOfNulls(size)
        }
    }
}
