package app.video.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import java.io.File

/**
 * One video from MediaStore, as the video loaders build it (LoadVideosCoroutine) and ParcelCreator
 * reads it back: id, file, title, path, duration, size, extension, the "duration | size | ext"
 * line, and lastModified.
 */
data class ImageAlbum(
    val id: Long,
    val file: File,
    val title: String,
    val path: String,
    val duration: Int,
    val size: Long,
    val extension: String,
    val durationSizeText: String,
    val lastModified: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    // Write order is the read order of ParcelCreator's ImageAlbum branch.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // The File goes through Java serialization rather than as a path string, so the reader
        // must take it back with readSerializable.
        parcel.writeSerializable(file)
        parcel.writeString(title)
        parcel.writeString(path)
        parcel.writeInt(duration)
        parcel.writeLong(size)
        parcel.writeString(extension)
        parcel.writeString(durationSizeText)
        // lastModified may be null; writeString keeps the null, so the reader gets null back.
        parcel.writeString(lastModified)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageAlbum> = ParcelCreator<ImageAlbum>(29)
    }
}
