package app.parcel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.e2_2
import androidx.recyclerview.widget.f2_2
import androidx.recyclerview.widget.k0_2
import androidx.versionedparcelable.ParcelImpl
import app.audio.model.LibraryItemModel
import app.audio.model2.AudioFolderModel
import app.audio.model2.AudioModel
import app.image.model.ImageFolder
import app.image.model.ImageItem
import app.video.model.ImageAlbum
import app.video.model.VideoFolder
import java.io.File
import oc.q0_2

// Parcelable.Creator shared by several parcelable classes; type selects the class that is created
class ParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {

    /**
     * Each branch must read fields in exactly the order the matching writeToParcel writes them; a
     * mismatch shifts every later read and corrupts the object.
     */
    override fun createFromParcel(source: Parcel): Any = when(type) {
        0 -> c3.g_2(source)
        1 -> c3.l_2(source)
        2 -> c3.m_2(source)
        3 -> c3.n_2(source)
        // Both non-null assertions throw when the parcel holds null for the first string or the
        // string array; the second string may be null.
        4 -> c3.o_2(source.readString()!!, source.readString(), q0_2.m(source.createStringArray()!!))
        5 -> c3.p_2(source)
        6 -> d3.a_2(source)
        // The list is filled in place by readList, using the class loader of d3.b_2 to rebuild its
        // elements.
        7 -> d3.c_2(
            ArrayList<d3.b_2>().apply { source.readList(this, d3.b_2::class.java.classLoader) }
        )
        8 -> d3.b_2(source.readLong(), source.readLong(), source.readInt())
        9 -> d3.d_2(source)
        10 -> e3.a_2(source)
        11 -> e3.e_2(source)
        // Type 12 reads nothing from the parcel, so its writer must write nothing either.
        12 -> e3.f_2()
        13 -> e3.i_2(source)
        14 -> e3.j_2(source.readLong(), source.readLong())
        15 -> f3.a_2(source)
        16 -> w3.j_2(source)
        17 -> k0_2(source)
        18 -> e2_2(source)
        19 -> f2_2(source)
        20 -> p4.k_2(source)
        21 -> ParcelImpl(source)
        22 -> n5.h_2(source)
        23 -> LibraryItemModel(source.readLong(), source.readString(), source.readParcelable<Uri>(LibraryItemModel::class.java.classLoader), source.readString(), source.readString(), source.readString(), source.readString(), source.readString())
        // Item count comes first as an int, then that many AudioModel records, then albumId; a
        // count of zero yields an empty list.
        24 -> AudioFolderModel(
            name = source.readString(),
            items = MutableList(source.readInt()) { AudioModel.CREATOR.createFromParcel(source) },
            albumId = source.readLong()
        )
        // The boolean is stored as an int; any non-zero value reads back as true.
        25 -> AudioModel(source.readLong(), source.readSerializable() as File?, source.readString(), source.readString(), source.readString(), source.readInt(), source.readString(), source.readLong(), source.readString(), source.readString(), source.readLong(), source.readParcelable<Uri>(AudioModel::class.java.classLoader), source.readInt() != 0, source.readString())
        26 -> ImageFolder(
            name = source.readString(),
            items = MutableList(source.readInt()) { ImageItem.CREATOR.createFromParcel(source) },
            albumId = source.readLong()
        )
        27 -> ImageItem(source.readLong(), source.readSerializable() as File?, source.readString(), source.readString(), source.readString())
        28 -> VideoFolder(
            name = source.readString(),
            items = MutableList(source.readInt()) { ImageAlbum.CREATOR.createFromParcel(source) },
            albumId = source.readLong()
        )
        else -> ImageAlbum(source.readLong(), source.readSerializable() as File?, source.readString(), source.readString(), source.readInt(), source.readLong(), source.readString(), source.readString(), source.readString())
    }

    /**
     * Type codes must match createFromParcel one for one; the else branch covers every value above
     * 28, as in createFromParcel, so both default to ImageAlbum.
     */
    override fun newArray(size: Int): Array<out Any?> = when(type) {
        0 -> kotlin.arrayOfNulls<c3.g_2>(size)
        1 -> kotlin.arrayOfNulls<c3.l_2>(size)
        2 -> kotlin.arrayOfNulls<c3.m_2>(size)
        3 -> kotlin.arrayOfNulls<c3.n_2>(size)
        4 -> kotlin.arrayOfNulls<c3.o_2>(size)
        5 -> kotlin.arrayOfNulls<c3.p_2>(size)
        6 -> kotlin.arrayOfNulls<d3.a_2>(size)
        7 -> kotlin.arrayOfNulls<d3.c_2>(size)
        8 -> kotlin.arrayOfNulls<d3.b_2>(size)
        9 -> kotlin.arrayOfNulls<d3.d_2>(size)
        10 -> kotlin.arrayOfNulls<e3.a_2>(size)
        11 -> kotlin.arrayOfNulls<e3.e_2>(size)
        12 -> kotlin.arrayOfNulls<e3.f_2>(size)
        13 -> kotlin.arrayOfNulls<e3.i_2>(size)
        14 -> kotlin.arrayOfNulls<e3.j_2>(size)
        15 -> kotlin.arrayOfNulls<f3.a_2>(size)
        16 -> kotlin.arrayOfNulls<w3.j_2>(size)
        17 -> kotlin.arrayOfNulls<k0_2>(size)
        18 -> kotlin.arrayOfNulls<e2_2>(size)
        19 -> kotlin.arrayOfNulls<f2_2>(size)
        20 -> kotlin.arrayOfNulls<p4.k_2>(size)
        21 -> kotlin.arrayOfNulls<ParcelImpl>(size)
        22 -> kotlin.arrayOfNulls<n5.h_2>(size)
        23 -> kotlin.arrayOfNulls<LibraryItemModel>(size)
        24 -> kotlin.arrayOfNulls<AudioFolderModel>(size)
        25 -> kotlin.arrayOfNulls<AudioModel>(size)
        26 -> kotlin.arrayOfNulls<ImageFolder>(size)
        27 -> kotlin.arrayOfNulls<ImageItem>(size)
        28 -> kotlin.arrayOfNulls<VideoFolder>(size)
        else -> kotlin.arrayOfNulls<ImageAlbum>(size)
    }
}
