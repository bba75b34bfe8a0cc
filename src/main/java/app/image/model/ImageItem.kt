/*
 * Describes one image by numeric id, File, title, path string and optional last-modified text, and
 * makes it Parcelable. writeToParcel writes the five fields in declaration order, and CREATOR
 * reads them back in that same order. ImageFolder relies on this to embed items inline in its own
 * parcel, calling both sides directly. Equality and hashCode cover all five fields.
 */
package app.image.model

import android.os.Parcel
import android.os.Parcelable
import java.io.File

class ImageItem(
    val imageId: Long,
    val file: File,
    val title: String,
    val data: String,
    val lastModified: String?
) : Parcelable {
    /** The image's file path (data). */
    val path: String get() = data

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageItem) return false

        if (imageId != other.imageId) return false
        if (file != other.file) return false
        if (title != other.title) return false
        if (data != other.data) return false
        if (lastModified != other.lastModified) return false

        return true
    }

    override fun hashCode(): Int {
        var result = imageId.hashCode()
        result = 31 * result + file.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + data.hashCode()
        // A null lastModified adds 0, so hashCode never throws, and two items whose lastModified
        // are both null still hash alike.
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ImageModel(id=$imageId, file=$file, title=$title, data=$data, lastModified=$lastModified)"
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeLong(imageId)
        // The File is stored through Java serialization rather than as a plain path string.
        parcel.writeSerializable(file)
        parcel.writeString(title)
        parcel.writeString(data)
        parcel.writeString(lastModified)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageItem> {
            override fun createFromParcel(parcel: Parcel): ImageItem = run {
                // Reads must follow the write order exactly. Title and data use !!, so a null read
                // throws, and a null File fails the cast; only lastModified may come back null.
                ImageItem(
                    imageId = parcel.readLong(),
                    file = parcel.readSerializable() as File,
                    title = parcel.readString()!!,
                    data = parcel.readString()!!,
                    lastModified = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ImageItem?> = arrayOfNulls(size)
        }
    }
}
