/*
 * Parcelable folder group holding a name, its audio items and a last-modified time. writeToParcel
 * writes the name, the item count, each AudioModel through its own writeToParcel, and then the
 * time. The Parcel constructor reads them back in that exact order, so both sides must change
 * together.
 */
package app.audio.model2

import android.os.Parcel
import android.os.Parcelable

data class AudioFolderModel(
    val name: String,
    val data: List<AudioModel>,
    val lastModified: Long
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        mutableListOf<AudioModel>().apply {
            // The count written first bounds the loop, so a folder with zero items reads no
            // AudioModel.
            repeat(parcel.readInt()) {
                // Items are written with writeToParcel directly, without a class header
                add(AudioModel.createFromParcel(parcel))
            }
        },
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(data.size)
        data.forEach {
            it.writeToParcel(parcel, flags)
        }
        // lastModified follows the items, so the reader has to consume every item before it can
        // read this value.
        parcel.writeLong(lastModified)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AudioFolderModel> {
        override fun createFromParcel(parcel: Parcel): AudioFolderModel {
            return AudioFolderModel(parcel)
        }

        override fun newArray(size: Int): Array<AudioFolderModel?> {
            return arrayOfNulls(size)
        }
    }
}
