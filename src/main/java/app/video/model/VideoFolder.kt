package app.video.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

/**
 * A folder of videos: its name, the videos in it and a time (the folder's last-modified time, or
 * 0). albumId and lastModified are the same value; items and videos the same list.
 */
class VideoFolder(val albumId: Long, val name: String, val items: MutableList<ImageAlbum>) : Parcelable {

    val lastModified: Long get() = albumId

    val videos: List<ImageAlbum> get() = items

    override fun describeContents(): Int = 0

    /** Write order is name, item count, items, albumId; ParcelCreator type 28 reads in this order. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // The count comes first so the reader knows how many ImageAlbum records follow; an empty
        // folder writes 0 and no items.
        parcel.writeInt(items.size)
        for (item in items) {
            // Each item is written inline in ImageAlbum's own field order, with no type marker, so
            // the reader must read it in that order.
            item.writeToParcel(parcel, flags)
        }
        parcel.writeLong(albumId)
    }

    override fun toString(): String = "VideoFolder(name=$name, items=$items, albumId=$albumId)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(28)
    }
}
