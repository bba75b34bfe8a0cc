/*
 * Holds one library entry and flattens it into a Parcel, and ParcelCreator builds it back.
 */
package app.audio.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import app.parcel.ParcelCreator

data class LibraryItemModel(
    val id: Long,
    var title: String?,
    val uri: Uri?,
    val metadata: String?,
    var path: String?,
    val extension: String?,
    val size: String?,
    var time: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Readers must consume id, title, uri and then the five strings in exactly this order, since a
     * Parcel carries no field names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(title)
        out.writeParcelable(uri, flags)
        out.writeString(metadata)
        out.writeString(path)
        out.writeString(extension)
        out.writeString(size)
        out.writeString(time)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LibraryItemModel> = ParcelCreator<LibraryItemModel>(23)
    }

}
