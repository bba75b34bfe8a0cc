/*
 * Parcelable record of one audio item: its file, tag strings, duration, size, album, optional
 * cover Uri, a mutable isAdded flag and an optional lastModified string. writeToParcel and the
 * Parcel constructor walk the fields in the same fixed order. A new field has to be added at the
 * same position in both methods, or every later read returns the wrong data. AudioFolderModel
 * nests these records by calling writeToParcel and createFromParcel directly.
 */
package app.audio.model2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import java.io.File

data class AudioModel(
    val id: Long,
    val file: File,
    val title: String,
    val artist: String,
    val data: String,
    val duration: Int,
    val display_name: String,
    val size: Long,
    val extension: String,
    val metadata: String,
    val albumId: Long,
    val coverImage: Uri?,
    var isAdded: Boolean,
    val lastModified: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readSerializable() as File,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readParcelable(Uri::class.java.classLoader),
        parcel.readInt() == 1,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeSerializable(file)
        parcel.writeString(title)
        parcel.writeString(artist)
        parcel.writeString(data)
        parcel.writeInt(duration)
        parcel.writeString(display_name)
        parcel.writeLong(size)
        parcel.writeString(extension)
        parcel.writeString(metadata)
        parcel.writeLong(albumId)
        parcel.writeParcelable(coverImage, flags)
        parcel.writeInt(if (isAdded) 1 else 0)
        parcel.writeString(lastModified)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AudioModel> {
        override fun createFromParcel(parcel: Parcel): AudioModel = AudioModel(parcel)
        override fun newArray(size: Int): Array<AudioModel?> = arrayOfNulls(size)
    }
}
